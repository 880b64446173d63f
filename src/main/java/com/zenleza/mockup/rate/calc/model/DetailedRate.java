/*
 * Extends RateResult with one extra Rate. Its builder copies that Rate onto the instance after the
 * base builder has filled the shared fields.
 */
package com.zenleza.mockup.rate.calc.model;

import com.zenleza.mockup.limits.calc.Rate;

/**
 * Rate result carrying a detail rate.
 */
public class DetailedRate extends RateResult {

    Rate detail;

    public Rate getDetail() {
        return detail;
    }

    public static class DetailedRateBuilder extends RateResult.RateResultBuilder<DetailedRate> {

        Rate detail;

        @Override
        public DetailedRate build() {
            DetailedRate result = super.build();
            result.detail = detail;
            return result;
        }

        @Override
        DetailedRate createInstance() {
            return new DetailedRate();
        }

        /**
         * Returns the concrete builder, so call it before the base setters in a chain, because
         * those return RateResultBuilder, which lacks setDetail.
         */
        public DetailedRateBuilder setDetail(Rate detail) {
            this.detail = detail;
            return this;
        }

    }

}
