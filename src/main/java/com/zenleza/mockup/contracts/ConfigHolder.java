/*
 * Exposes a non-null RemoteConfig through getConfig, alongside a reset operation.
 */
package com.zenleza.mockup.contracts;

import com.zenleza.mockup.core.domain.model.common.RemoteConfig;

import org.jetbrains.annotations.NotNull;

public interface ConfigHolder {

    void reset();

    @NotNull
    RemoteConfig getConfig();

}
