package com.zenleza.mockup.limits.calc;

import java.math.RoundingMode;

public class HalfEvenRounder extends BaseCalculator<Object> {

    @Override
    RoundingMode defaultRounding() {
        return RoundingMode.HALF_EVEN;
    }

}
