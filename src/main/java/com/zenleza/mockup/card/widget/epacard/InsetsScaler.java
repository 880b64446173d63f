/*
 * Holds four float factors and multiplies a pixel size by one of them, rounding to the nearest
 * int, to give scaled inset positions.
 */
package com.zenleza.mockup.card.widget.epacard;

import kotlin.math.MathKt;

public final class InsetsScaler {
    private final float left;
    private final float right;
    private final float top;
    private final float bottom;

    public InsetsScaler(float left, float right, float top, float bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    /**
     * Kotlin's roundToInt rounds halves up, so bottom 0.25 with original 10 gives 2.5, which
     * becomes 3. A NaN product throws.
     */
    public final int scaledYEnd(int original) {
        return MathKt.roundToInt(bottom * original);
    }

    public final int scaledXStart(int original) {
        return MathKt.roundToInt(left * original);
    }

    public final int scaledXEnd(int original) {
        return MathKt.roundToInt(top * original);
    }

    public final int scaledYStart(int original) {
        return MathKt.roundToInt(right * original);
    }
}
