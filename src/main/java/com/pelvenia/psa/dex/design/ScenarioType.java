/*
 * Lists the six authorization scenarios as enum constants.
 */
package com.pelvenia.psa.dex.design;

public enum ScenarioType {
    OK,
    OKAY,
    PIN,
    TAN,
    BIOMETRIC_OK,
    BIOMETRIC_FALLBACK_PIN,
}
