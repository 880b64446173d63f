/*
 * Gson model for a set of exchange rates plus their expiry, given both as a duration and as a
 * point in time. Each Rate pairs a source and target currency with a numeric rate and a hash.
 * Every field is nullable and has a setter, so code can fill or overwrite values after parsing.
 * Nothing here keeps expireIn and expireAt consistent, so a caller that sets one must update the
 * other itself.
 */
package com.zenleza.mockup.core.domain.model.common;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class Rates {
    /**
     * Boxed Long, so an absent expireIn stays null instead of defaulting to 0.
     */
    @SerializedName("expireIn")
    @Nullable
    private Long expireIn;
    /**
     * Gson parses this Date with its configured date format, and an unparseable string fails
     * deserialization.
     */
    @SerializedName("expireAt")
    @Nullable
    private Date expireAt;
    @SerializedName("rates")
    @Nullable
    private List<Rate> rates;

    @Nullable
    public final Long getExpireIn() {
        return expireIn;
    }

    @Nullable
    public final Date getExpireAt() {
        return expireAt;
    }

    @Nullable
    public final List<Rate> getRates() {
        return rates;
    }

    public final void setExpireAt(@Nullable Date date) {
        this.expireAt = date;
    }

    public final void setExpireIn(@Nullable Long expireIn) {
        this.expireIn = expireIn;
    }

    /**
     * The list is stored as given, so later changes made through the caller's reference also show
     * through getRates.
     */
    public final void setRates(@Nullable List<Rate> rates) {
        this.rates = rates;
    }

    /**
     * One conversion entry, in which the boxed rate reads as null, not 0.0, when the number is
     * missing.
     */
    public static final class Rate {
        @SerializedName("hash")
        @Nullable
        private String hash;
        @SerializedName("from")
        @Nullable
        private CurrencyCode from;
        @SerializedName("to")
        @Nullable
        private CurrencyCode to;
        @SerializedName("rate")
        @Nullable
        private Double rate;

        @Nullable
        public final String getHash() {
            return hash;
        }

        @Nullable
        public final CurrencyCode getFrom() {
            return from;
        }

        @Nullable
        public final CurrencyCode getTo() {
            return to;
        }

        @Nullable
        public final Double getRate() {
            return rate;
        }

        public final void setFrom(@Nullable CurrencyCode currencyCode) {
            this.from = currencyCode;
        }

        public final void setHash(@Nullable String hash) {
            this.hash = hash;
        }

        public final void setRate(@Nullable Double rate) {
            this.rate = rate;
        }

        public final void setTo(@Nullable CurrencyCode currencyCode) {
            this.to = currencyCode;
        }
    }
}
