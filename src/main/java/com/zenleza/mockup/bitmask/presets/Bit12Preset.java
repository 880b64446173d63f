package com.zenleza.mockup.bitmask.presets;

import com.zenleza.mockup.bitmask.BitFlags;
import com.zenleza.mockup.navigation.rules.FlagSet;

/**
 * Class Bit12Preset holds single flag ID value.
 */
public final class Bit12Preset extends FlagSet {
    public Bit12Preset() {
        super();
        // Adds bit 12, which is 2 << 11 = 4096, the same as Bit12OnlyPreset.
        addFlags(BitFlags.INSTANCE.getBit12());
    }
}
