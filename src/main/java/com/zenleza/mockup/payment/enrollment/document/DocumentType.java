/*
 * Document kinds, each carrying a value that repeats its @SerializedName string, so the JSON name
 * and toString agree.
 */
package com.zenleza.mockup.payment.enrollment.document;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public enum DocumentType {
    @SerializedName("Passport")
    PASSPORT("Passport"),
    @SerializedName("InternationalPassport")
    INTERNATIONAL_PASSPORT("InternationalPassport"),
    @SerializedName("IdentityCard")
    IDENTITY_CARD("IdentityCard"),
    @SerializedName("DriverLicense")
    DRIVER_LICENSE("DriverLicense"),
    @SerializedName("RegistrationPassport")
    REGISTRATION_PASSPORT("RegistrationPassport"),
    @SerializedName("UtilityBill")
    UTILITY_BILL("UtilityBill"),
    @SerializedName("BankStatement")
    BANK_STATEMENT("BankStatement"),
    @SerializedName("TemporaryRegistration")
    TEMPORARY_REGISTRATION("TemporaryRegistration"),
    @SerializedName("RentalAgreement")
    RENTAL_AGREEMENT("RentalAgreement"),
    @SerializedName("AddressReference")
    ADDRESS_REFERENCE("AddressReference"),
    @SerializedName("RegistrationDriverLicense")
    REGISTRATION_DRIVER_LICENSE("RegistrationDriverLicense"),
    @SerializedName("RegistrationIdentityCard")
    REGISTRATION_IDENTITY_CARD("RegistrationIdentityCard");


    private final String value;

    /**
     * Returns the wire string rather than the constant name, so concatenation or String.valueOf
     * gives "DriverLicense" for DRIVER_LICENSE. name() still gives "DRIVER_LICENSE", and valueOf
     * expects that form, not this value.
     */
    @NotNull
    @Override
    public String toString() {
        return value;
    }

    DocumentType(String value) {
        this.value = value;
    }
}
