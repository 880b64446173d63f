/*
 * Selects between DELETED and ACTIVE entries; no other filter value exists.
 */
package com.zenleza.mockup.affiliate;

public enum PaymentFilter {
    DELETED,
    ACTIVE
}
