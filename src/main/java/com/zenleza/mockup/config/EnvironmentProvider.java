/*
 * Contract for reporting the environment name; AppConfig and ProductionEnvironment implement it.
 */
package com.zenleza.mockup.config;

import org.jetbrains.annotations.NotNull;

public interface EnvironmentProvider {

    @NotNull
    String getEnvironment();
}
