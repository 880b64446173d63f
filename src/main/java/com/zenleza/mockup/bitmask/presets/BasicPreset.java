package com.zenleza.mockup.bitmask.presets;

import com.zenleza.mockup.bitmask.presets.base.BasePresetAlpha;

/**
 * Class BasicPreset holds the flags of {@link BasePresetAlpha} only.
 */
public final class BasicPreset extends BasePresetAlpha {
}
