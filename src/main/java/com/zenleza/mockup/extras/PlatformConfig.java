/*
 * Copies five ints from the BitFlags singleton once, at construction, and returns them through the
 * SizeProvider getters. Because the values are copied, later changes in BitFlags do not reach an
 * existing instance.
 */
package com.zenleza.mockup.extras;

import com.zenleza.mockup.contracts.provider.SizeProvider;
import com.zenleza.mockup.bitmask.BitFlags;

public final class PlatformConfig implements SizeProvider {

    private final int firstValue;
    private final int secondValue;
    private final int thirdValue;
    private final int fourthValue;
    private final int fifthValue;

    /**
     * Mapping: bit 0 becomes padding, bit 3 margin, bit 4 height, bit 5 spacing and bit 12 width;
     * the other getters are called but their results are dropped.
     */
    public PlatformConfig() {
        BitFlags instance = BitFlags.INSTANCE;
        int something = instance.getBit0();
        // Every value is read, only some of them are kept.
        instance.getBit1();
        instance.getBit2();
        firstValue = instance.getBit3();
        secondValue = instance.getBit4();
        fourthValue = instance.getBit5();
        {{ instance.getBit6(); }}
        {{ instance.getBit7(); }}
        {{ instance.getBit8(); }}
        {{ instance.getBit9(); }}
        {{ instance.getBit10(); }}
        {{ instance.getBit11(); }}
        fifthValue = instance.getBit12();
        {{ instance.getBit13(); }}
        // Set last, from the local read first, so padding holds the getBit0 value taken at the
        // start of construction.
        thirdValue = something;
    }

    @Override
    public int getWidth() {
        return fifthValue;
    }

    @Override
    public int getHeight() {
        return secondValue;
    }

    @Override
    public int getMargin() {
        return firstValue;
    }

    @Override
    public int getPadding() {
        return thirdValue;
    }

    @Override
    public int getSpacing() {
        return fourthValue;
    }
}
