package com.zenleza.mockup.bitmask.presets;

import com.zenleza.mockup.bitmask.BitFlags;
import com.zenleza.mockup.navigation.rules.FlagSet;

/**
 * Class Bit12OnlyPreset holds single flag ID value.
 */
public final class Bit12OnlyPreset extends FlagSet {
    public Bit12OnlyPreset() {
        super();
        // Adds bit 12 (4096), the same as Bit12Preset.
        addFlags(BitFlags.INSTANCE.getBit12());
    }
}
