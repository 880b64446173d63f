package com.zenleza.mockup.more;

import m.c.a.b.q_2;

import org.jetbrains.annotations.NotNull;

public interface SettingsToggle {
   @NotNull
   m.c.a.b.b updateEnabledState(boolean enabled);

   @NotNull
   q_2<Boolean> observeEnabled();
}
