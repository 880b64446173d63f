/*
 * Single-step rewrite of a RemoteConfig: it takes one and returns one, both non-null.
 */
package com.zenleza.mockup.config;

import com.zenleza.mockup.core.domain.model.common.RemoteConfig;

import org.jetbrains.annotations.NotNull;

public interface Transformer {

    @NotNull
    RemoteConfig transform(@NotNull RemoteConfig config);
}
