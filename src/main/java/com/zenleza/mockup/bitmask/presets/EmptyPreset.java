package com.zenleza.mockup.bitmask.presets;

import com.zenleza.mockup.navigation.rules.FlagSet;

/**
 * Class EmptyPreset adds no flags of its own.
 */
public final class EmptyPreset extends FlagSet {
}
