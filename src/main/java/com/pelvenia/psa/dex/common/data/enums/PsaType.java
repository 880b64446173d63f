/*
 * The two PSA types, BASE and OKAY.
 */
package com.pelvenia.psa.dex.common.data.enums;

import androidx.annotation.Keep;

/**
 * Keeps this enum and its constant names through code shrinking.
 */
@Keep
public enum PsaType {
    BASE,
    OKAY
}
