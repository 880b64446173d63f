package com.zenleza.mockup.bitmask.presets;

import com.zenleza.mockup.bitmask.presets.base.BasePresetBeta;

/**
 * Class BorderedPreset holds the flags of {@link BasePresetBeta} only.
 */
public final class BorderedPreset extends BasePresetBeta {
}
