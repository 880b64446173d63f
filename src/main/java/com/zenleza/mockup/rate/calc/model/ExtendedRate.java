/*
 * Adds no fields, and its builder only supplies the ExtendedRate instance that the base build()
 * fills.
 */
package com.zenleza.mockup.rate.calc.model;

public class ExtendedRate extends RateResult {

    public static class ExtendedRateBuilder extends RateResultBuilder<ExtendedRate> {

        @Override
        ExtendedRate createInstance() {
            return new ExtendedRate();
        }

    }

}
