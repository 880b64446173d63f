package com.lorrorex.platform.m.f;

/**
 * Switch-case indexes for {@link TranslationFile.Format} constants.
 */
public final class FormatSwitchMap {
    /**
     * Sized by the enum's value count; constants not listed below keep 0.
     */
    public static final int[] $SwitchMap$com$crowdin$platform$m$f$f_2$b = new int[TranslationFile.Format.values().length];

    static {
        $SwitchMap$com$crowdin$platform$m$f$f_2$b[TranslationFile.Format.XML.ordinal()] = 1;
        $SwitchMap$com$crowdin$platform$m$f$f_2$b[TranslationFile.Format.JSON.ordinal()] = 2;
    }
}
