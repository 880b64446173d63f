/*
 * Holds one computed rate entry, made up of a limit, interval bounds, a rounding, a currency and
 * two flags, and creates it through a generic builder. Each subclass builder implements
 * createInstance to return its own type. build() then fills that fresh instance from the builder's
 * fields. The fields are package-private so that build() can assign them directly without setters
 * on the result.
 */
package com.zenleza.mockup.rate.calc.model;

import com.zenleza.mockup.core.domain.model.common.CurrencyCode;
import com.zenleza.mockup.core.domain.model.common.Limit;
import com.zenleza.mockup.limits.calc.Limits;

public abstract class RateResult {


    /**
     * Limit for the currency.
     */
    Limit limit;

    /**
     * The builder has no setter for this field or for flagged, so build() copies false unless
     * package code assigns the builder field directly.
     */
    boolean enabled;

    boolean flagged;

    /**
     * Lower boundary of the interval, -1 unless set.
     */
    double lowerBound = -1;

    /**
     * Top boundary of the interval, -1 unless set.
     */
    double upperBound = -1;

    /**
     * Rounding that can be used in rate calculations.
     */
    Limits rounding;

    /**
     * Set by build(), but no getter on this class exposes it.
     */
    CurrencyCode currency;

    public boolean getEnabled() {
        return enabled;
    }

    public boolean getFlagged() {
        return flagged;
    }

    public double getLowerBound() {
        return lowerBound;
    }

    public Limits getRounding() {
        return rounding;
    }

    public Limit getLimit() {
        return limit;
    }

    public double getUpperBound() {
        return upperBound;
    }

    public static abstract class RateResultBuilder<T extends RateResult> {

        Limit limit;
        boolean enabled;
        boolean flagged;
        /**
         * Builder bounds default to -1, and build() copies them unconditionally, so a
         * bound never set reads -1 on the result.
         */
        double lowerBound = -1;
        double upperBound = -1;
        Limits rounding;
        CurrencyCode currency;

        public RateResultBuilder<T> setLowerBound(double lowerBound) {
            this.lowerBound = lowerBound;
            return this;
        }

        /**
         * Each call makes a new instance through createInstance, so one builder can produce
         * several results that share the same Limit and Limits references.
         */
        public T build() {
            T result = createInstance();
            result.rounding = rounding;
            result.limit = limit;
            result.lowerBound = lowerBound;
            result.upperBound = upperBound;
            result.currency = currency;
            result.flagged = flagged;
            result.enabled = enabled;

            return result;
        }

        public RateResultBuilder<T> setRounding(Limits rounding) {
            this.rounding = rounding;
            return this;
        }

        public RateResultBuilder<T> setCurrency(CurrencyCode currency) {
            this.currency = currency;
            return this;
        }

        public RateResultBuilder<T> setLimit(Limit limit) {
            this.limit = limit;
            return this;
        }

        public RateResultBuilder<T> setUpperBound(double upperBound) {
            this.upperBound = upperBound;
            return this;
        }

        /**
         * Subclass builders return a blank instance of their own type here, which is what lets
         * build() return T rather than RateResult.
         */
        abstract T createInstance();

    }
}
