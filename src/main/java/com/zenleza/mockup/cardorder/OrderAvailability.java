/*
 * Four order outcomes; only ALREADY_EXISTS has an entry in OrderErrorMap.
 */
package com.zenleza.mockup.cardorder;

public enum OrderAvailability {
    AVAILABLE,
    ALREADY_EXISTS,
    ANOTHER_CURRENCY_ORDERED_KYC1,
    UNAVAILABLE_KYC2
}
