package com.zenleza.mockup.bitmask.presets;

import com.zenleza.mockup.bitmask.presets.base.BasePresetBeta;

/**
 * Class ThirdBasePreset holds the flags of {@link BasePresetBeta} only.
 */
public final class ThirdBasePreset extends BasePresetBeta {
}
