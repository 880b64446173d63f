package com.lorrorex.platform.m.g.i;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import t.a0.m_2;
import t.a0.r_2;
import t.d;

/**
 * Path oauth/token has no leading slash, unlike the paths in b.
 */
public interface a {
    @m_2("oauth/token")
    @NotNull
    d<com.lorrorex.platform.m.e.d> a(@t.a0.a @NotNull Object body, @r_2("domain") @Nullable String domain);
}
