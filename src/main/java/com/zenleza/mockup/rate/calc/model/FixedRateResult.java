/*
 * A RateResult whose getFlagged always answers true, ignoring the flagged value that the builder
 * copies in.
 */
package com.zenleza.mockup.rate.calc.model;

/**
 * Rate result that is always flagged.
 */
public class FixedRateResult extends RateResult {

    @Override
    public boolean getFlagged() {
        return true;
    }

    public static class FixedRateBuilder extends RateResultBuilder<FixedRateResult> {

        @Override
        FixedRateResult createInstance() {
            return new FixedRateResult();
        }

    }

}
