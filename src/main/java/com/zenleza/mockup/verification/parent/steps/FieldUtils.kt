/*
 * Finds, groups and replaces entries in lists of VerificationField, matching single fields by
 * exact name and groups by the name lists held in VerificationFieldGroups.INSTANCE. The
 * single-field lookups return null when the name is absent, and the group filters keep the
 * receiver's order. mergeFields folds over replaceField, which copies the list and then calls
 * replaceInPlace on the copy, so only replaceInPlace changes its receiver. FieldUtils forwards to
 * these extensions as plain functions. Its mergeFieldLists puts incoming fields at the end and
 * keeps new ones, whereas mergeFields keeps each position and drops fields the receiver lacks.
 */
package com.zenleza.mockup.verification.parent.steps

import com.zenleza.mockup.payment.enrollment.document.VerificationField

/**
 * Changes the receiver itself: the list iterator walks it and puts the given instance where the
 * first element equal to field stood, by VerificationField's equals. With no equal element the
 * list is left as it was.
 */
internal fun MutableList<VerificationField>.replaceInPlace(field: VerificationField) {
    listIterator().run {
        while (hasNext()) {
            if (next() == field) {
                set(field)
                // Stopping here limits the swap to one element, so a later equal entry in the list
                // keeps its old instance.
                break
            }
        }
    }
}

/**
 * minus drops every occurrence of each matched field, and the matched fields are appended in the
 * order of fields. For example, receiver [A, B, C] with fields [C, D, A] gives [B, C, A]. D is
 * skipped because it is absent, and a field given twice is appended twice.
 */
internal fun List<VerificationField>.moveToEnd(fields: List<VerificationField>): List<VerificationField> {
    // Given fields that are already present in the list
    val fieldsToAdd = fields.filter { contains(it) }

    // Remove the old ones and append the given ones at the end
    return minus(fieldsToAdd) + fieldsToAdd
}

internal fun List<VerificationField>.replaceField(field: VerificationField): List<VerificationField> {
    // replaceInPlace runs on the copy made by toMutableList, so the caller's list is untouched.
    // mergeFields makes one such copy for each incoming field.
    return toMutableList().apply { replaceInPlace(field) }
}

/**
 * Each group filter returns a new list in the receiver's order. A field whose name sits in several
 * group lists shows up in each of those results, and an empty receiver gives an empty list.
 */
internal fun List<VerificationField>.residencyFields(): List<VerificationField> {
    return filter { it.name in VerificationFieldGroups.INSTANCE.residenceFields }
}

internal fun List<VerificationField>.identityFields(): List<VerificationField> {
    return filter { it.name in VerificationFieldGroups.INSTANCE.personalFields }
}

internal fun List<VerificationField>.proofOfIdentityFields(): List<VerificationField> {
    return filter { it.name in VerificationFieldGroups.INSTANCE.identityFields }
}

internal fun List<VerificationField>.proofOfResidenceFields(): List<VerificationField> {
    return filter { it.name in VerificationFieldGroups.INSTANCE.addressProofFields }
}

internal fun List<VerificationField>.purposeOfUseFullFields(): List<VerificationField> {
    return filter { it.name in VerificationFieldGroups.INSTANCE.financialFields }
}

/**
 * Each name lookup returns the first field whose name matches exactly, case included. Later fields
 * with the same name are never returned, and null comes back when none matches.
 */
internal fun List<VerificationField>.residenceCountry(): VerificationField? {
    return firstOrNull { it.name == "residenceCountry" }
}

internal fun List<VerificationField>.residenceAddress(): VerificationField? {
    return firstOrNull { it.name == "residenceAddress" }
}

internal fun List<VerificationField>.residenceRegion(): VerificationField? {
    return firstOrNull { it.name == "residenceRegion" }
}

internal fun List<VerificationField>.residencePostalCode(): VerificationField? {
    return firstOrNull { it.name == "residencePostalCode" }
}

internal fun List<VerificationField>.residenceCity(): VerificationField? {
    return firstOrNull { it.name == "residenceCity" }
}

internal fun List<VerificationField>.firstName(): VerificationField? {
    return firstOrNull { it.name == "firstName" }
}

internal fun List<VerificationField>.lastName(): VerificationField? {
    return firstOrNull { it.name == "lastName" }
}

internal fun List<VerificationField>.birthday(): VerificationField? {
    return firstOrNull { it.name == "dateOfBirth" }
}

internal fun List<VerificationField>.nationality(): VerificationField? {
    return firstOrNull { it.name == "nationality" }
}

internal fun List<VerificationField>.biometricalAgreement(): VerificationField? {
    return firstOrNull { it.name == "biometricalAgreement" }
}

internal fun List<VerificationField>.garsavexSession(): VerificationField? {
    return firstOrNull { it.name == "garsavexSession" }
}

/**
 * Reads the freelancerFields list, which is also what FieldUtils.additionalInfoFields returns.
 */
internal fun List<VerificationField>.additionalInfoFields(): List<VerificationField> {
    return filter { it.name in VerificationFieldGroups.INSTANCE.freelancerFields }
}

internal fun List<VerificationField>.occupationField(): VerificationField? {
    return firstOrNull { it.name == "occupation" }
}

internal fun List<VerificationField>.otherOccupationField(): VerificationField? {
    return firstOrNull { it.name == "otherOccupation" }
}

internal fun List<VerificationField>.addressProofFile(): VerificationField? {
    return firstOrNull { it.name == "addressProofFile" }
}

/**
 *  Returns true if any [VerificationField.isValid] is false
 */
internal fun List<VerificationField>.anyInvalid(): Boolean {
    // any stops at the first invalid field, and an empty list yields false.
    return any { !it.isValid }
}

internal fun List<VerificationField>.freelancerOtherIndustryType(): VerificationField? {
    return firstOrNull { it.name == "freelancerOtherIndustryType" }
}

internal fun List<VerificationField>.freelancerMonthlyIncome(): VerificationField? {
    // The looked-up name, freelancerMonthlyIncomingPayments, differs from the function name, so a
    // rename must change the string here.
    return firstOrNull { it.name == "freelancerMonthlyIncomingPayments" }
}

internal fun List<VerificationField>.freelancerIndustryType(): VerificationField? {
    return firstOrNull { it.name == "freelancerIndustryType" }
}

internal fun List<VerificationField>.freelancerPurposeOfUse(): VerificationField? {
    return firstOrNull { it.name == "freelancerPurposeOfUsing" }
}

internal fun List<VerificationField>.freelancerPurposeOfUseGoodsType(): VerificationField? {
    return firstOrNull { it.name == "freelancerPurposeOfUsingGoods" }
}

internal fun List<VerificationField>.freelancerPurposeOfUseEmployer(): VerificationField? {
    return firstOrNull { it.name == "freelancerPurposeOfUsingEmployer" }
}

internal fun List<VerificationField>.freelancerPurposeOfUseGoodsPlatform(): VerificationField? {
    return firstOrNull { it.name == "freelancerPurposeOfUsingPlatform" }
}

internal fun List<VerificationField>.freelancerPurposeOfUseOther(): VerificationField? {
    return firstOrNull { it.name == "freelancerPurposeOfUsingOther" }
}

internal fun List<VerificationField>.freelancerHowWillUse(): VerificationField? {
    // Matches only this exact spelling, including the doubled letter in Usee. A field spelled any
    // other way gives null.
    return firstOrNull { it.name == "freelancerHowWillYouUseePayments" }
}

internal fun List<VerificationField>.freelancerHowWillUseEmployer(): VerificationField? {
    return firstOrNull { it.name == "freelancerHowWillYouUseePaymentsEmployer" }
}

internal fun List<VerificationField>.freelancerExpectedMonthlyTurnover(): VerificationField? {
    return firstOrNull { it.name == "freelancerExpectedMonthlyTurnover" }
}

internal fun List<VerificationField>.documentTypeForAddressProof(): VerificationField? {
    return firstOrNull { it.name == "documentTypeForAddressProof" }
}

internal fun List<VerificationField>.sourceOfFunds(): VerificationField? {
    return firstOrNull { it.name == "sourceOfFunds" }
}

/**
 * Each given field takes the place of the same-named field; the order of the receiver stays and
 * fields it does not hold are left out.
 */
internal fun List<VerificationField>.mergeFields(fields: List<VerificationField>): List<VerificationField> =
    fields.fold(this) { merged, field -> merged.replaceField(field) }

/**
 * The call form the step builder and merger use: FieldUtils.group(fields) for the extensions above.
 */
internal object FieldUtils {
    /**
     * Each member only forwards to an extension above, so any change in behaviour belongs in the
     * extensions.
     */
    fun identityFields(fields: List<VerificationField>) = fields.identityFields()
    fun residencyFields(fields: List<VerificationField>) = fields.residencyFields()
    fun additionalInfoFields(fields: List<VerificationField>) = fields.additionalInfoFields()
    /**
     * Forwards to purposeOfUseFullFields, the financialFields group.
     */
    fun purposeOfUseFields(fields: List<VerificationField>) = fields.purposeOfUseFullFields()
    fun proofOfIdentityFields(fields: List<VerificationField>) = fields.proofOfIdentityFields()
    /**
     * Forwards to proofOfResidenceFields, the addressProofFields group.
     */
    fun proofOfResidencyFields(fields: List<VerificationField>) = fields.proofOfResidenceFields()
    /**
     * Returns a fresh list, and the passed list keeps its old instance.
     */
    fun replaceField(fields: List<VerificationField>, field: VerificationField) = fields.replaceField(field)

    /** True when the group has a field the server shows. */
    fun hasValidFields(fields: List<VerificationField>) = fields.any { it.isVisible }

    /** The incoming fields take the place of the same-named ones, at the end, as the state's fields do. */
    fun mergeFieldLists(fields: List<VerificationField>, newFields: List<VerificationField>) =
        fields.minus(newFields).plus(newFields)

    /** The purpose-of-use step's two dropdowns: the source of funds, then the expected turnover. */
    fun findFirst(fields: List<VerificationField>) = fields.sourceOfFunds()
    /**
     * Null when there is no freelancerExpectedMonthlyTurnover field, just as findFirst is null
     * without a sourceOfFunds field.
     */
    fun findSecond(fields: List<VerificationField>) = fields.freelancerExpectedMonthlyTurnover()

    /** The address-proof screen's lookups: the proof file and the residence address parts. */
    fun findProofFile(fields: List<VerificationField>) = fields.addressProofFile()
    /** The uploader's folder: the step's file field, whose document id the uploaded files go under. */
    fun findFolder(fields: List<VerificationField>) = fields.addressProofFile()
    /**
     * This finder and the ones below each return the first field with one fixed name, or null. A
     * caller building the address screen must therefore cope with any part being missing.
     */
    fun findRegionField(fields: List<VerificationField>) = fields.residenceRegion()
    fun findStreetField(fields: List<VerificationField>) = fields.residenceAddress()
    fun findCityField(fields: List<VerificationField>) = fields.residenceCity()
    fun findPostcodeField(fields: List<VerificationField>) = fields.residencePostalCode()
    fun findCountryField(fields: List<VerificationField>) = fields.residenceCountry()
    /**
     * Looks up documentTypeForAddressProof, which is not among the names the address finders above
     * use.
     */
    fun findDocumentTypeField(fields: List<VerificationField>) = fields.documentTypeForAddressProof()
}
