package com.zenleza.mockup.bitmask.presets;

import com.zenleza.mockup.bitmask.presets.base.BasePresetBeta;

/**
 * Class SecondBasePreset holds the flags of {@link BasePresetBeta} only.
 */
public final class SecondBasePreset extends BasePresetBeta {
}
