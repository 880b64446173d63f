package com.zenleza.mockup.bitmask.presets.base;

import com.zenleza.mockup.bitmask.BitFlags;

/**
 * Class BasePresetAlpha adds four flags on top of {@link BasePresetBeta}.
 */
public class BasePresetAlpha extends BasePresetBeta {
    // We can't make it final, because it is used in other classes
    public BasePresetAlpha() {
        // super() first adds bits 1, 4, 6, 11, 5 and 3. This constructor then adds bits 7, 9, 10
        // and 8 (128, 512, 1024 and 256).
        super();
        addFlags(BitFlags.INSTANCE.getBit7());
        addFlags(BitFlags.INSTANCE.getBit9());
        addFlags(BitFlags.INSTANCE.getBit10());
        addFlags(BitFlags.INSTANCE.getBit8());
    }
}
