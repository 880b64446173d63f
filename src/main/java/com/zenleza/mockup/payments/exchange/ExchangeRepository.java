/*
 * Contract that requests an ExchangeQuoteInfo for an exchange request and a boolean flag,
 * delivered through an RxJava Single. The nested helper fills in false when the caller leaves the
 * flag out.
 */
package com.zenleza.mockup.payments.exchange;

import com.zenleza.mockup.exchange.model.ExchangeQuoteInfo;
import com.zenleza.mockup.exchange.model.ExchangeRequest;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;

public interface ExchangeRepository {

    @NotNull
    Single<ExchangeQuoteInfo> exchange(@NotNull ExchangeRequest request, boolean onlyCalculateRates);


    final class ExchangeRepositoryDefaults {
        // Uses false when bit 2 of the mask marks the flag as omitted.
        public static Single exchange(ExchangeRepository scReferer, ExchangeRequest request, boolean onlyCalculateRates, int i, Object object) {
            // A non-null trailing object throws UnsupportedOperationException without calling the
            // repository.
            if (object != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in "
                        + "this target, function: exchange");
            } else {
                // Example: i = 2 forces false even when true was passed, while i = 0 forwards the
                // given value.
                if ((i & 2) != 0) {
                    onlyCalculateRates = false;
                }

                return scReferer.exchange(request, onlyCalculateRates);
            }
        }
    }
}
