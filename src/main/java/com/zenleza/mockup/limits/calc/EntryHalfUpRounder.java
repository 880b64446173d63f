/*
 * Plugs HALF_UP in as the default rounding for a BaseCalculator over ExtendedRate results.
 */
package com.zenleza.mockup.limits.calc;

import com.zenleza.mockup.rate.calc.model.ExtendedRate;

import java.math.RoundingMode;

public class EntryHalfUpRounder extends BaseCalculator<ExtendedRate> {

    @Override
    RoundingMode defaultRounding() {
        return RoundingMode.HALF_UP;
    }
}
