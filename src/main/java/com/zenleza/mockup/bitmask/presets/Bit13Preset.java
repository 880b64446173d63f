package com.zenleza.mockup.bitmask.presets;

import com.zenleza.mockup.bitmask.BitFlags;
import com.zenleza.mockup.bitmask.presets.base.BasePresetBeta;

/**
 * Class Bit13Preset adds a single flag on top of {@link BasePresetBeta}.
 */
public final class Bit13Preset extends BasePresetBeta {
    public Bit13Preset() {
        super();
        // Adds bit 13 (2 << 12 = 8192) after BasePresetBeta's bits.
        addFlags(BitFlags.INSTANCE.getBit13());
    }
}
