package com.zenleza.mockup.bitmask.presets;

import com.zenleza.mockup.bitmask.BitFlags;
import com.zenleza.mockup.navigation.rules.FlagSet;

/**
 * Class Bit5Preset holds single flag ID value.
 */
public final class Bit5Preset extends FlagSet {
    public Bit5Preset() {
        super();
        // Adds bit 5, which is 2 << 4 = 32.
        addFlags(BitFlags.INSTANCE.getBit5());
    }
}
