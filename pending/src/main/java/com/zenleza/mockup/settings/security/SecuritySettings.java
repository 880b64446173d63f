package com.zenleza.mockup.settings.security;

import m.c.a.b.q_2;

import org.jetbrains.annotations.NotNull;

/**
 * Sets, and lets callers observe, whether this setting is enabled.
 */
public interface SecuritySettings {

    @NotNull
    m.c.a.b.b setEnabled(boolean enabled);

    @NotNull
    q_2<Boolean> observeEnabled();
}
