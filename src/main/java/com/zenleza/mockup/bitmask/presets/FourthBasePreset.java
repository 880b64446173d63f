package com.zenleza.mockup.bitmask.presets;

import com.zenleza.mockup.bitmask.presets.base.BasePresetBeta;

/**
 * Class FourthBasePreset holds the flags of {@link BasePresetBeta} only.
 */
public final class FourthBasePreset extends BasePresetBeta {
}
