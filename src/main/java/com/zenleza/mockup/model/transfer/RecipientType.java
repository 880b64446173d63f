/*
 * Four recipient kinds, with NEW last at ordinal 3.
 */
package com.zenleza.mockup.model.transfer;

public enum RecipientType {
    WALLET,
    EMAIL,
    PHONE,
    NEW
}
