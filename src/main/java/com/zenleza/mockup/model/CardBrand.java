/*
 * Fixed set of five card brands, with UNKNOWN as ordinal 4.
 */
package com.zenleza.mockup.model;

public enum CardBrand {
    MASTERCARD,
    MAESTRO,
    MIR,
    VISA,
    UNKNOWN
}
