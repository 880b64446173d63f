/*
 * Describes a client profile as Gson maps it from the JSON keys named in each SerializedName:
 * identity, contact and verification flags, tariff, terms votes, wallets, cards, password state
 * and two-factor settings. Every constructor parameter has a default, so a User can be built with
 * no arguments; nullable fields then default to null, Booleans to false and tariffId to 0. Two
 * derived getters classify the client from its parsed enum fields.
 */
package com.zenleza.mockup.core.domain.model.common

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Fields such as mainContact, tariffName, promoCode and documentState are private with no getter
 * here, so outside code sees them only through the generated equals, hashCode, toString and copy.
 * agreedWithMemberTerms is the only var and can be changed after parsing; because it is a
 * constructor property, changing it also changes equals and hashCode.
 */
data class User(
    @SerializedName("id")
    val userId: String? = null,

    @SerializedName("state")
    val state: ClientStatus? = null,

    @SerializedName("stateEx")
    val stateEx: ComplianceStatus? = null,

    @SerializedName("firstName")
    val firstName: String? = null,

    @SerializedName("lastName")
    val lastName: String? = null,

    @SerializedName("mainContact")
    private val mainContact: String? = null,

    @SerializedName("email")
    val email: String? = null,

    @SerializedName("isEmailVerified")
    val isEmailVerified: Boolean = false,

    @SerializedName("mobilePhone")
    val mobilePhone: String? = null,

    @SerializedName("isMobilePhoneVerified")
    val isMobileVerified: Boolean = false,

    @SerializedName("isProfileVerified")
    val isProfileVerified: Boolean = false,

    @SerializedName("clientsType")
    val clientsType: ClientType? = null,

    @SerializedName("userCreated")
    val userCreated: Date? = null,

    @SerializedName("tariffId")
    val tariffId: Int = 0,

    @SerializedName("tariffName")
    private val tariffName: String? = null,

    @SerializedName("promoCode")
    private val promoCode: String? = null,

    @SerializedName("permissions")
    val permissions: List<SiteOperation>? = null,

    @SerializedName("restrictions")
    val restrictions: List<OperationKind>? = null,

    @SerializedName("language")
    private val language: String? = null,

    @SerializedName("hasDateOfBirth")
    private val hasDateOfBirth: Boolean? = null,

    @SerializedName("gender")
    private val gender: Gender? = null,

    @SerializedName("citizenshipCountryISO")
    val citizenshipCountryISO: String? = null,

    @SerializedName("countryOfResidenceISO")
    val countryOfResidenceISO: String? = null,

    @SerializedName("agreedWithSystemTerms")
    private val agreedWithSystemTerms: VoteStatus? = null,

    @SerializedName("agreedWithMemberTerms")
    var agreedWithMemberTerms: VoteStatus? = null,

    @SerializedName("documentState")
    private val documentState: VerificationStatus? = null,

    @SerializedName("verificationRequestStatus")
    val verificationRequestStatus: ApprovalStatus? = null,

    @SerializedName("questionaryComplete")
    val questionaryComplete: Boolean = false,

    @SerializedName("anketId")
    private val anketId: Int? = null,

    @SerializedName("partnerId")
    private val partnerId: Int? = null,

    @SerializedName("ewallets")
    val walletList: List<Wallet>? = null,

    @SerializedName("cards")
    val cards: List<Card>? = null,

    @SerializedName("passwordState")
    val passwordState: PasswordState? = null,

    @SerializedName("passwordExpireDate")
    val passwordExpireDate: Date? = null,

    @SerializedName("needReissueCard")
    val isNeedReissueCard: Boolean = false,

    @SerializedName("kycId")
    val kycId: KycLevel? = null,

    @SerializedName("company")
    val company: CompanyInfo? = null,

    @SerializedName("transactionConfirmationType")
    val transactionConfirmationType: VerificationMethod? = null,

    @SerializedName("trustedDeviceName")
    val trustedDeviceName: String? = null,

    @SerializedName("trusted2FADeviceName")
    val trusted2FADeviceName: String? = null,

    @SerializedName("twoFactorAuthMode")
    val twoFactorMode: ConfirmationPolicy? = null,
) {

    // Compares with ===, which works for enum constants because each one exists only once; a null
    // clientsType gives false.
    val isBusinessClient: Boolean
        get() = clientsType === ClientType.BUSINESS

    // True only when stateEx is exactly EnhancedToDueDiligence; null or any other compliance
    // status gives false, using the same reference check as isBusinessClient.
    val isEnhancedToDueDiligence: Boolean
        get() = stateEx === ComplianceStatus.EnhancedToDueDiligence
}
