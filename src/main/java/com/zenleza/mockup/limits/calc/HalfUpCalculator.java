/*
 * Reuses the base validation and fee flow for fixed-rate results, rounding with HALF_UP.
 */
package com.zenleza.mockup.limits.calc;

import com.zenleza.mockup.rate.calc.model.FixedRateResult;

import java.math.RoundingMode;

public class HalfUpCalculator extends BaseCalculator<FixedRateResult> {
    @Override
    RoundingMode defaultRounding() {
        return RoundingMode.HALF_UP;
    }
}
