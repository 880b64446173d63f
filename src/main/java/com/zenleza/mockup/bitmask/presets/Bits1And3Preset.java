/*
 * Flag set holding only bits 1 and 3 (values 2 and 8), which BitFlags names userApproved and
 * minVerifiedStatusKyc2.
 */
package com.zenleza.mockup.bitmask.presets;

import com.zenleza.mockup.bitmask.BitFlags;
import com.zenleza.mockup.navigation.rules.FlagSet;

/**
 * Class Bits1And3Preset holds 2 flags ID value.
 */
public final class Bits1And3Preset extends FlagSet {
    public Bits1And3Preset() {
        super();
        addFlags(BitFlags.INSTANCE.getBit1());
        addFlags(BitFlags.INSTANCE.getBit3());
    }
}
