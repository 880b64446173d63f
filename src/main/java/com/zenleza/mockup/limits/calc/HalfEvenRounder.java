/*
 * Plugs HALF_EVEN in as the default rounding for a BaseCalculator over RateResult values.
 */
package com.zenleza.mockup.limits.calc;

import com.zenleza.mockup.rate.calc.model.RateResult;

import java.math.RoundingMode;

public class HalfEvenRounder extends BaseCalculator<RateResult> {

    @Override
    RoundingMode defaultRounding() {
        return RoundingMode.HALF_EVEN;
    }

}
