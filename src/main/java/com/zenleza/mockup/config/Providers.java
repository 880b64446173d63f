/*
 * Builds the four configuration holders once, when the class is first used, and hands out those
 * same objects from static getters. The environment is declared before the endpoint holder because
 * the endpoint holder's constructor receives it; reversing that order would pass null.
 */
package com.zenleza.mockup.config;

import com.zenleza.mockup.feature.FeatureSettings;

public final class Providers {

    private static final ProductionEnvironment environment = new ProductionEnvironment();
    private static final FeatureSettings preferences = new FeatureSettings();
    private static final DebugConfigValues endpoints = new DebugConfigValues(environment);
    private static final DurationConfig durations = new DurationConfig();

    public static final FeatureSettings getPreferences() {
        return preferences;
    }

    public static final ProductionEnvironment getEnvironment() {
        return environment;
    }

    public static final DebugConfigValues getEndpoints() {
        return endpoints;
    }

    public static final DurationConfig getDurations() {
        return durations;
    }
}
