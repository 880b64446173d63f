/*
 * Kinds of authentication page content, each mapped to one design scenario.
 */
package com.pelvenia.psa.dex.auth.core.ui.pages.core.content;

public enum AuthContentType {
    AUTH_OK,
    AUTH_OKAY,
    AUTH_PIN,
    INFO_TAN,
    AUTH_BIOMETRIC_OK,
    AUTH_BIOMETRIC_FALLBACK_PIN
}
