package com.zenleza.mockup.bitmask.presets;

import com.zenleza.mockup.bitmask.presets.base.BasePresetBeta;

/**
 * Class FifthBasePreset holds the flags of {@link BasePresetBeta} only.
 */
public final class FifthBasePreset extends BasePresetBeta {
}
