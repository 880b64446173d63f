package com.zenleza.mockup.bitmask.presets;

import com.zenleza.mockup.bitmask.BitFlags;
import com.zenleza.mockup.navigation.rules.FlagSet;

/**
 * Class Bit4Preset holds single flag ID value.
 */
public final class Bit4Preset extends FlagSet {
    public Bit4Preset() {
        super();
        // Adds bit 4, which is 2 << 3 = 16.
        addFlags(BitFlags.INSTANCE.getBit4());
    }
}
