package com.zenleza.mockup.rate.calc.model;

/**
 * Adds no fields; its builder only supplies the concrete type.
 */
public class ScaledRate extends RateResult {

    public static class ScaledRateBuilder extends RateResultBuilder<ScaledRate> {

        @Override
        ScaledRate createInstance() {
            return new ScaledRate();
        }

    }

}
