package com.zenleza.mockup.bitmask.presets;

import com.zenleza.mockup.bitmask.BitFlags;
import com.zenleza.mockup.bitmask.presets.base.BasePreset;

/**
 * Class SingleFlagPreset adds a single flag on top of {@link BasePreset}.
 */
public final class SingleFlagPreset extends BasePreset {
    public SingleFlagPreset() {
        super();
        // Bit 3 (8) comes after BasePreset's bits, which matches BasePresetBeta's result.
        addFlags(BitFlags.INSTANCE.getBit3());
    }
}
