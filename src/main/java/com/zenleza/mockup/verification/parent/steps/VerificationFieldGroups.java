/*
 * Singleton that holds fixed groups of verification field names, with one string array per form
 * section: personal, residence, freelancer, financial, identity and address proof. Each getter
 * returns its static array itself, not a copy, so every caller shares the same array object. A
 * write to any element changes the group for all later readers. The data lives at class level, so
 * INSTANCE only gives access to it through the getters.
 */
package com.zenleza.mockup.verification.parent.steps;

import org.jetbrains.annotations.NotNull;

public final class VerificationFieldGroups {
    /**
     * Sole instance, because the constructor is private; it carries no state of its own.
     */
    public static final VerificationFieldGroups INSTANCE = new VerificationFieldGroups();

    // Personal info fields
    @NotNull
    private static final String[] personalFields = {
            "firstName",
            "lastName",
            "dateOfBirth",
            "nationality"
    };

    // Residence info fields
    @NotNull
    private static final String[] residenceFields = {
            "residenceCountry",
            "residencePostalCode",
            "residenceRegion",
            "residenceCity",
            "residenceAddress"
    };

    // User additional info fields
    @NotNull
    private static final String[] freelancerFields = {
            "freelancerPurposeOfUsing",
            "freelancerPurposeOfUsingEmployer",
            "freelancerPurposeOfUsingGoods",
            "freelancerPurposeOfUsingPlatform",
            "freelancerPurposeOfUsingOther",
            "freelancerHowWillYouUseePayments",
            "freelancerHowWillYouUseePaymentsEmployer",
            "freelancerMonthlyIncomingPayments",
            "freelancerIndustryType",
            "freelancerOtherIndustryType",
            "occupation",
            "otherOccupation"
    };

    // Financial info fields
    @NotNull
    private static final String[] financialFields = {
            "freelancerExpectedMonthlyTurnover",
            "sourceOfFunds"
    };

    // Identity proof fields
    @NotNull
    private static final String[] identityFields = {
            "biometricalAgreement",
            "garsavexSession"
    };

    // Address proof fields
    @NotNull
    private static final String[] addressProofFields = {
            "documentTypeForAddressProof",
            "addressProofFile"
    };

    /**
     * Four names, in declaration order: first name, last name, date of birth, nationality.
     */
    @NotNull
    public final String[] getPersonalFields() {
        return personalFields;
    }

    /**
     * Five names, ordered from country down to street address.
     */
    @NotNull
    public final String[] getResidenceFields() {
        return residenceFields;
    }

    @NotNull
    public final String[] getFreelancerFields() {
        // Twelve names, starting with the purpose-of-using entries and ending with the occupation
        // pair.
        return freelancerFields;
    }

    @NotNull
    public final String[] getFinancialFields() {
        // Two names: expected monthly turnover and source of funds.
        return financialFields;
    }

    @NotNull
    public final String[] getIdentityFields() {
        // Two names: the biometric agreement flag and a session entry.
        return identityFields;
    }

    @NotNull
    public final String[] getAddressProofFields() {
        // Two names: the document type chosen for address proof and the proof file itself.
        return addressProofFields;
    }

    private VerificationFieldGroups() {
    }
}
