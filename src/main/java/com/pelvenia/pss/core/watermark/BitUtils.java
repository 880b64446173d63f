package com.pelvenia.pss.core.watermark;

public final class BitUtils {

    private static final int FIRST_BIT_MASK = 1;

    private BitUtils() {
        // Throws even when the constructor is reached by reflection, so the class is never
        // instantiated.
        throw new IllegalAccessError();
    }

    /**
     * Update one bit in {@param input} number on the given {@param bitPosition}.
     *
     * Allowed {@param bit} value is 0 or 1.
     *
     * Returns updated value.
     */
    public static int updateBit(
            final int input,
            final int bit,
            final int bitPosition) {
        if (bit != 1 && bit != 0) {
            throw new IllegalArgumentException("Bit argument must be 1 or 0.");
        }
        // Java uses only the low 5 bits of the shift count, so position 32 acts as 0. Example:
        // updateBit(4, 1, 0) gives 5.
        int mask = 1 << bitPosition;
        int result;
        if (bit == 1) {
            result = input | mask;
        } else {
            result = input & ~mask;
        }
        return result;
    }

    /**
     * Returns single bit from {@param input} on the given {@param bitPosition}.
     */
    public static int fetchBit(
            final int input,
            final int bitPosition) {
        // The mask is applied after the signed shift, so bit 31 of a negative number reads as 1,
        // not -1.
        return (input >> bitPosition) & FIRST_BIT_MASK;
    }
}
