package com.zenleza.mockup.bitmask.presets;

import com.zenleza.mockup.bitmask.BitFlags;
import com.zenleza.mockup.navigation.rules.FlagSet;

/**
 * Class Bit5OnlyPreset holds single flag ID value.
 */
public final class Bit5OnlyPreset extends FlagSet {
    public Bit5OnlyPreset() {
        super();
        // Adds bit 5 (32), the same as Bit5Preset.
        addFlags(BitFlags.INSTANCE.getBit5());
    }
}
