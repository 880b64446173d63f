package com.zenleza.mockup.bitmask.presets.base;

import com.zenleza.mockup.bitmask.BitFlags;
import com.zenleza.mockup.navigation.rules.FlagSet;

/**
 * Class BasePreset holds the common flags that the other presets build on.
 */
public class BasePreset extends FlagSet {
    // We can't make it final, because it is used in other classes
    public BasePreset() {
        super();
        // Adds bits 1, 4, 6, 11 and 5 (2, 16, 64, 2048 and 32). Subclasses add their own bits
        // after super() returns.
        addFlags(BitFlags.INSTANCE.getBit1());
        addFlags(BitFlags.INSTANCE.getBit4());
        addFlags(BitFlags.INSTANCE.getBit6());
        addFlags(BitFlags.INSTANCE.getBit11());
        addFlags(BitFlags.INSTANCE.getBit5());
    }
}
