/*
 * Reasons an address fails validation: five empty-field cases plus an invalid postcode.
 */
package com.zenleza.mockup.payment.enrollment.address;

public enum  AddressValidationError {
    EMPTY_ADDRESS,
    EMPTY_REGION,
    EMPTY_CITY,
    EMPTY_POSTCODE,
    INVALID_POSTCODE,
    EMPTY_COUNTRY
}
