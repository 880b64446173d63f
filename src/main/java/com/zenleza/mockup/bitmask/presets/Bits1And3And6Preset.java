/*
 * Flag set holding bits 1, 3 and 6 (values 2, 8 and 64), which BitFlags names userApproved,
 * minVerifiedStatusKyc2 and noRestriction.
 */
package com.zenleza.mockup.bitmask.presets;

import com.zenleza.mockup.bitmask.BitFlags;
import com.zenleza.mockup.navigation.rules.FlagSet;

/**
 * Class Bits1And3And6Preset holds 3 flags ID value.
 */
public final class Bits1And3And6Preset extends FlagSet {
    public Bits1And3And6Preset() {
        super();
        addFlags(BitFlags.INSTANCE.getBit1());
        addFlags(BitFlags.INSTANCE.getBit3());
        addFlags(BitFlags.INSTANCE.getBit6());
    }
}
