/*
 * Flag set holding bits 3, 6 and 4 (values 8, 64 and 16), which BitFlags names
 * minVerifiedStatusKyc2, noRestriction and userHasPermission.
 */
package com.zenleza.mockup.bitmask.presets;

import com.zenleza.mockup.bitmask.BitFlags;
import com.zenleza.mockup.navigation.rules.FlagSet;

/**
 * Class ThreeFlagPreset holds 3 flags ID value.
 */
public final class ThreeFlagPreset extends FlagSet {
    public ThreeFlagPreset() {
        super();
        addFlags(BitFlags.INSTANCE.getBit3());
        addFlags(BitFlags.INSTANCE.getBit6());
        addFlags(BitFlags.INSTANCE.getBit4());
    }
}
