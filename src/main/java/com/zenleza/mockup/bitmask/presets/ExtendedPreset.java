package com.zenleza.mockup.bitmask.presets;

import com.zenleza.mockup.bitmask.presets.base.BasePresetAlpha;

/**
 * Class ExtendedPreset holds the flags of {@link BasePresetAlpha} only.
 */
public final class ExtendedPreset extends BasePresetAlpha {
}
