/*
 * Fixed EnvironmentProvider that always reports "Production". Providers builds one and hands it to
 * both AppConfig and the endpoint holder.
 */
package com.zenleza.mockup.config;

import org.jetbrains.annotations.NotNull;

public final class ProductionEnvironment implements EnvironmentProvider {

    @NotNull
    private final String name = "Production";

    @Override
    @NotNull
    public String getEnvironment() {
        return name;
    }
}
