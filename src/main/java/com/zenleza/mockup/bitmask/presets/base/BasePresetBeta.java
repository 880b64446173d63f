package com.zenleza.mockup.bitmask.presets.base;

import com.zenleza.mockup.bitmask.BitFlags;

/**
 * Class BasePresetBeta adds a single flag on top of {@link BasePreset}.
 */
public class BasePresetBeta extends BasePreset {
    // We can't make it final, because it is used in other classes
    public BasePresetBeta() {
        super();
        // Bit 3 (8) follows the five bits that super() adds from BasePreset.
        addFlags(BitFlags.INSTANCE.getBit3());
    }
}
