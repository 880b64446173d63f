/*
 * Applies the base validation and fee flow to scaled-rate results with HALF_UP rounding.
 */
package com.zenleza.mockup.limits.calc;

import com.zenleza.mockup.rate.calc.model.ScaledRate;

import java.math.RoundingMode;

public class TransferCalculator extends BaseCalculator<ScaledRate> {
    @Override
    RoundingMode defaultRounding() {
        return RoundingMode.HALF_UP;
    }
}
