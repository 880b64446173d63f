/*
 * Availability result with exactly two constants, available and unavailable.
 */
package com.zenleza.mockup.cardorder;

public enum CurrencyAvailability {
    AVAILABLE,
    UNAVAILABLE
}
