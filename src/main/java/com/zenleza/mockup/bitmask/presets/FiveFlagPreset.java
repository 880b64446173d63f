/*
 * Flag set holding bits 1, 4, 6, 3 and 5 (values 2, 16, 64, 8 and 32). It matches BasePreset
 * except that bit 3 takes the place of bit 11.
 */
package com.zenleza.mockup.bitmask.presets;

import com.zenleza.mockup.bitmask.BitFlags;
import com.zenleza.mockup.navigation.rules.FlagSet;

/**
 * Class FiveFlagPreset holds 5 flags ID value.
 */
public final class FiveFlagPreset extends FlagSet {
    public FiveFlagPreset() {
        super();
        addFlags(BitFlags.INSTANCE.getBit1());
        addFlags(BitFlags.INSTANCE.getBit4());
        addFlags(BitFlags.INSTANCE.getBit6());
        addFlags(BitFlags.INSTANCE.getBit3());
        addFlags(BitFlags.INSTANCE.getBit5());
    }
}
