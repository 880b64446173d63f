package com.zenleza.mockup.bitmask.presets;

import com.zenleza.mockup.bitmask.BitFlags;
import com.zenleza.mockup.bitmask.presets.base.BasePreset;

/**
 * Class Bits3And12Preset adds two flags to {@link BasePreset} from {@link #onFlagsChanged()}.
 */
public final class Bits3And12Preset extends BasePreset {
    /**
     * Bits 3 and 12 (8 and 4096) come from this hook, not from a constructor.
     */
    @Override
    protected void onFlagsChanged() {
        addFlags(BitFlags.INSTANCE.getBit3());
        addFlags(BitFlags.INSTANCE.getBit12());
    }
}
