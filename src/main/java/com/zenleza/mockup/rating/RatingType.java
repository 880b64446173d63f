/*
 * Ten rating states: DEFAULT, NEGATIVE and POSITIVE, plus variants of them suffixed OK, IGNORE or
 * CANCEL.
 */
package com.zenleza.mockup.rating;

public enum RatingType {
    DEFAULT,
    DEFAULT_IGNORE,
    NEGATIVE,
    NEGATIVE_OK,
    NEGATIVE_IGNORE,
    NEGATIVE_CANCEL,
    POSITIVE,
    POSITIVE_OK,
    POSITIVE_CANCEL,
    POSITIVE_IGNORE
}
