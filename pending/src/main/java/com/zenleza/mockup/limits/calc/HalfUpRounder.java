package com.zenleza.mockup.limits.calc;

import java.math.RoundingMode;

public class HalfUpRounder extends BaseCalculator<Object> {

    @Override
    RoundingMode defaultRounding() {
        return RoundingMode.HALF_UP;
    }
}
