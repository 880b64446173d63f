package com.lorrorex.platform.m.f;

/**
 * Switch-case indexes for {@link f_2.b} constants.
 */
public final class e_2 {
    /**
     * Sized by the enum's value count; constants not listed below keep 0.
     */
    public static final int[] $SwitchMap$com$crowdin$platform$m$f$f_2$b = new int[f_2.b.values().length];

    static {
        $SwitchMap$com$crowdin$platform$m$f$f_2$b[f_2.b.XML.ordinal()] = 1;
        $SwitchMap$com$crowdin$platform$m$f$f_2$b[f_2.b.JSON.ordinal()] = 2;
    }
}
