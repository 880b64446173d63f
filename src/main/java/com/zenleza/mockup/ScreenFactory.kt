/*
 * Maps a navigation id and an optional Bundle to a freshly built Cicerone Screen. All the work
 * happens in one when over ScreenType. Each listed id builds one target, passing the bundle on
 * when that target's constructor takes one and dropping it otherwise. Any id without a branch ends
 * in IllegalArgumentException. The factory keeps no state, so calls may come in any order and may
 * repeat. Most targets are nested classes imported from
 * com.zenleza.mockup.analytics3.ScreenFactory, many under local aliases. The two report-filter
 * screens come from com.zenleza.mockup.screens.phone instead.
 */
package com.zenleza.mockup

import android.os.Bundle
import com.zenleza.mockup.navigation4.ScreenFactory as ScreenProvider
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation4.ScreenType.*
import com.zenleza.mockup.analytics3.ScreenFactory.AboutScreen
import com.zenleza.mockup.analytics3.ScreenFactory.AccountCloseReasonsScreen
import com.zenleza.mockup.analytics3.ScreenFactory.AccountCloseResultScreen
import com.zenleza.mockup.analytics3.ScreenFactory.AccountCloseScreen
import com.zenleza.mockup.analytics3.ScreenFactory.AccountsScreen
import com.zenleza.mockup.analytics3.ScreenFactory.ActivitiesScreen
import com.zenleza.mockup.analytics3.ScreenFactory.ActivityHistoryScreen
import com.zenleza.mockup.analytics3.ScreenFactory.AdditionalInfoScreen
import com.zenleza.mockup.analytics3.ScreenFactory.AddressProofAcceptScreen
import com.zenleza.mockup.analytics3.ScreenFactory.AddressProofCameraScreen
import com.zenleza.mockup.analytics3.ScreenFactory.AddressProofConfirmScreen
import com.zenleza.mockup.analytics3.ScreenFactory.AddressProofDocTypeScreen
import com.zenleza.mockup.analytics3.ScreenFactory.AddressProofDocumentsScreen
import com.zenleza.mockup.analytics3.ScreenFactory.ArchiveScreen
import com.zenleza.mockup.analytics3.ScreenFactory.AuthCustomScreen
import com.zenleza.mockup.analytics3.ScreenFactory.BalanceScreen
import com.zenleza.mockup.analytics3.ScreenFactory.BusinessBankInputScreen
import com.zenleza.mockup.analytics3.ScreenFactory.BusinessBankPaymentScreen
import com.zenleza.mockup.analytics3.ScreenFactory.BusinessCardLoadScreen
import com.zenleza.mockup.analytics3.ScreenFactory.BusinessCardOcrScreen
import com.zenleza.mockup.analytics3.ScreenFactory.BusinessConfirmScreen
import com.zenleza.mockup.analytics3.ScreenFactory.BusinessContactsScreen
import com.zenleza.mockup.analytics3.ScreenFactory.BusinessExistingCardScreen
import com.zenleza.mockup.analytics3.ScreenFactory.BusinessFriendScreen
import com.zenleza.mockup.analytics3.ScreenFactory.BusinessNewCardScreen
import com.zenleza.mockup.analytics3.ScreenFactory.BusinessTemplatesScreen
import com.zenleza.mockup.analytics3.ScreenFactory.BusinessTransferPlainScreen
import com.zenleza.mockup.analytics3.ScreenFactory.BusinessTransferScreen
import com.zenleza.mockup.analytics3.ScreenFactory.BusinessVerificationScreen
import com.zenleza.mockup.analytics3.ScreenFactory.MiscScreen4 as CardDetailScreen
import com.zenleza.mockup.analytics3.ScreenFactory.CardInfoScreen
import com.zenleza.mockup.analytics3.ScreenFactory.CardActivationScreen as CardPinOperationScreen
import com.zenleza.mockup.analytics3.ScreenFactory.CardSettingsScreen
import com.zenleza.mockup.analytics3.ScreenFactory.CardTokenScreen
import com.zenleza.mockup.analytics3.ScreenFactory.CardWizardScreen
import com.zenleza.mockup.analytics3.ScreenFactory.CardWizardSubScreen
import com.zenleza.mockup.analytics3.ScreenFactory.CardsScreen
import com.zenleza.mockup.analytics3.ScreenFactory.CertificatesScreen
import com.zenleza.mockup.analytics3.ScreenFactory.ClientListScreen
import com.zenleza.mockup.analytics3.ScreenFactory.ClientScreen
import com.zenleza.mockup.analytics3.ScreenFactory.ConfirmationInfoScreen
import com.zenleza.mockup.analytics3.ScreenFactory.CountryCodeScreen
import com.zenleza.mockup.analytics3.ScreenFactory.CountryScreen
import com.zenleza.mockup.analytics3.ScreenFactory.MembershipScreen as CreateMembershipScreen
import com.zenleza.mockup.analytics3.ScreenFactory.DefaultScreen
import com.zenleza.mockup.analytics3.ScreenFactory.DefaultTokenScreen
import com.zenleza.mockup.analytics3.ScreenFactory.DevicesManagementScreen
import com.zenleza.mockup.analytics3.ScreenFactory.DocumentUploaderScreen
import com.zenleza.mockup.analytics3.ScreenFactory.CardPayWebScreen as ExtWebViewScreen
import com.zenleza.mockup.analytics3.ScreenFactory.ExternalTransferScreen
import com.zenleza.mockup.analytics3.ScreenFactory.ExtrasPathScreen
import com.zenleza.mockup.analytics3.ScreenFactory.FeeStatusScreen
import com.zenleza.mockup.analytics3.ScreenFactory.FeedbackScreen
import com.zenleza.mockup.analytics3.ScreenFactory.FreelancerBankChildScreen
import com.zenleza.mockup.analytics3.ScreenFactory.FreelancerBankLinkingScreen
import com.zenleza.mockup.analytics3.ScreenFactory.FreelancerBankListScreen
import com.zenleza.mockup.analytics3.ScreenFactory.FreelancerBankScreen
import com.zenleza.mockup.analytics3.ScreenFactory.FreelancerBankSecondScreen
import com.zenleza.mockup.analytics3.ScreenFactory.FreelancerBankVerificationUploadScreen
import com.zenleza.mockup.analytics3.ScreenFactory.FreelancerExtCardLinkingScreen
import com.zenleza.mockup.analytics3.ScreenFactory.FreelancerExtCardScreen
import com.zenleza.mockup.analytics3.ScreenFactory.FreelancerLinkingConfirmScreen
import com.zenleza.mockup.analytics3.ScreenFactory.FreelancerLinkingResultHolderScreen
import com.zenleza.mockup.analytics3.ScreenFactory.FreelancerLinkingResultScreen
import com.zenleza.mockup.analytics3.ScreenFactory.FreelancerListPlainScreen
import com.zenleza.mockup.analytics3.ScreenFactory.FreelancerListScreen
import com.zenleza.mockup.analytics3.ScreenFactory.FreelancerMobileLinkingScreen
import com.zenleza.mockup.analytics3.ScreenFactory.FreelancerMobileScreen
import com.zenleza.mockup.analytics3.ScreenFactory.FreelancerQiwiScreen
import com.zenleza.mockup.analytics3.ScreenFactory.FreelancerVkScreen
import com.zenleza.mockup.analytics3.ScreenFactory.FreelancerWebmoneyLinkingScreen
import com.zenleza.mockup.analytics3.ScreenFactory.FreelancerWebmoneyScreen
import com.zenleza.mockup.analytics3.ScreenFactory.FreelancerYandexScreen
import com.zenleza.mockup.analytics3.ScreenFactory.FullscreenPhotoIntent
import com.zenleza.mockup.analytics3.ScreenFactory.GroupTokenScreen
import com.zenleza.mockup.analytics3.ScreenFactory.MainActivityIntent
import com.zenleza.mockup.analytics3.ScreenFactory.MissedCallConfirmScreen
import com.zenleza.mockup.analytics3.ScreenFactory.MissedCallOfferScreen
import com.zenleza.mockup.analytics3.ScreenFactory.MoreHomeScreen
import com.zenleza.mockup.analytics3.ScreenFactory.TwoFactorLandingScreen as MoreMeScreen
import com.zenleza.mockup.analytics3.ScreenFactory.MoreMemberScreen
import com.zenleza.mockup.analytics3.ScreenFactory.OpenSourceLicensesScreen as MoreTvInfoScreen
import com.zenleza.mockup.analytics3.ScreenFactory.LicenseScreen as MoreTvScreen
import com.zenleza.mockup.analytics3.ScreenFactory.MiscLegacyScreen as NewProductScreen
import com.zenleza.mockup.analytics3.ScreenFactory.MoreMenuHostScreen as NewsDetailsScreen
import com.zenleza.mockup.analytics3.ScreenFactory.NotificationScreen
import com.zenleza.mockup.analytics3.ScreenFactory.NotificationsRedesignScreen
import com.zenleza.mockup.analytics3.ScreenFactory.MiscScreen6 as OldOnBoardingStatusUpdateDocumentScreen
import com.zenleza.mockup.analytics3.ScreenFactory.MiscScreen5 as OldOnBoardingUpdateDocumentScreen
import com.zenleza.mockup.analytics3.ScreenFactory.ParentVerificationScreen
import com.zenleza.mockup.analytics3.ScreenFactory.ParentVerificationSecondScreen
import com.zenleza.mockup.analytics3.ScreenFactory.PaymentStatusScreen
import com.zenleza.mockup.analytics3.ScreenFactory.PaymentsExchangeScreen
import com.zenleza.mockup.analytics3.ScreenFactory.PaymentsResultHolderScreen
import com.zenleza.mockup.analytics3.ScreenFactory.PaymentsResultScreen
import com.zenleza.mockup.analytics3.ScreenFactory.PaymentsStatusScreen
import com.zenleza.mockup.analytics3.ScreenFactory.PermissionsScreen
import com.zenleza.mockup.analytics3.ScreenFactory.PhotoAcceptScreen
import com.zenleza.mockup.analytics3.ScreenFactory.PhotoCheckerScreen
import com.zenleza.mockup.analytics3.ScreenFactory.PinAuthScreen
import com.zenleza.mockup.analytics3.ScreenFactory.PinSetScreen
import com.zenleza.mockup.analytics3.ScreenFactory.PrimaryScreen
import com.zenleza.mockup.analytics3.ScreenFactory.ProfileOwnScreen
import com.zenleza.mockup.analytics3.ScreenFactory.ProfileSettingsScreen
import com.zenleza.mockup.analytics3.ScreenFactory.ProofOfIdentityScreen
import com.zenleza.mockup.analytics3.ScreenFactory.PurposeOfUseScreen
import com.zenleza.mockup.analytics3.ScreenFactory.PushNotificationsScreen
import com.zenleza.mockup.analytics3.ScreenFactory.QiwiLinkingScreen
import com.zenleza.mockup.analytics3.ScreenFactory.ReceiveBankCommonScreen
import com.zenleza.mockup.analytics3.ScreenFactory.ReceiveBankHolderScreen
import com.zenleza.mockup.analytics3.ScreenFactory.ReceiveBankScreen
import com.zenleza.mockup.analytics3.ScreenFactory.ReceiveBankcardEditScreen
import com.zenleza.mockup.analytics3.ScreenFactory.ReceiveBankcardListScreen
import com.zenleza.mockup.analytics3.ScreenFactory.ReceiveBankcardScreen
import com.zenleza.mockup.analytics3.ScreenFactory.ReceiveCardUnloadScreen
import com.zenleza.mockup.analytics3.ScreenFactory.ReceiveListHolderScreen
import com.zenleza.mockup.analytics3.ScreenFactory.ReceiveListScreen
import com.zenleza.mockup.analytics3.ScreenFactory.ReceiveYandexDetailScreen
import com.zenleza.mockup.analytics3.ScreenFactory.ReceiveYandexScreen
import com.zenleza.mockup.analytics3.ScreenFactory.RecordsScreen
import com.zenleza.mockup.analytics3.ScreenFactory.RedesignAccountDetailedScreen
import com.zenleza.mockup.analytics3.ScreenFactory.RedesignBillScreen
import com.zenleza.mockup.analytics3.ScreenFactory.RedesignCardDetailScreen
import com.zenleza.mockup.analytics3.ScreenFactory.RedesignCardScreen
import com.zenleza.mockup.screens.phone.ReportFilterOperationTypeScreen
import com.zenleza.mockup.screens.phone.ReportFilterScreen
import com.zenleza.mockup.analytics3.ScreenFactory.RestoreAccessScreen
import com.zenleza.mockup.analytics3.ScreenFactory.RestoreAdditionalFieldsScreen
import com.zenleza.mockup.analytics3.ScreenFactory.RestoreConfirmationScreen
import com.zenleza.mockup.analytics3.ScreenFactory.RestoreSetPassScreen
import com.zenleza.mockup.analytics3.ScreenFactory.ReviewScreen
import com.zenleza.mockup.analytics3.ScreenFactory.RootScreen
import com.zenleza.mockup.analytics3.ScreenFactory.ScaDeviceOtherScreen
import com.zenleza.mockup.analytics3.ScreenFactory.ScaDeviceScreen
import com.zenleza.mockup.analytics3.ScreenFactory.ScaDeviceTwoScreen
import com.zenleza.mockup.analytics3.ScreenFactory.ScaLinkingActivityIntent
import com.zenleza.mockup.analytics3.ScreenFactory.ScaRestoreBindingScreen
import com.zenleza.mockup.analytics3.ScreenFactory.ScaScreen
import com.zenleza.mockup.analytics3.ScreenFactory.ScaWaitingPaymentScreen
import com.zenleza.mockup.analytics3.ScreenFactory.ScaWaitingScreen
import com.zenleza.mockup.analytics3.ScreenFactory.ScaWaitingTwoFactorScreen
import com.zenleza.mockup.analytics3.ScreenFactory.SecondaryScreen
import com.zenleza.mockup.analytics3.ScreenFactory.MiscScreen3 as SectionDetailScreen
import com.zenleza.mockup.analytics3.ScreenFactory.SecurityCardScreen
import com.zenleza.mockup.analytics3.ScreenFactory.SecurityScreen
import com.zenleza.mockup.analytics3.ScreenFactory.SettingsDetailScreen
import com.zenleza.mockup.analytics3.ScreenFactory.SettingsDevicesScreen
import com.zenleza.mockup.analytics3.ScreenFactory.SettingsGenericScreen
import com.zenleza.mockup.analytics3.ScreenFactory.SettingsMigrationScreen
import com.zenleza.mockup.analytics3.ScreenFactory.SettingsPinCodeScreen
import com.zenleza.mockup.analytics3.ScreenFactory.SettingsPinScreen
import com.zenleza.mockup.analytics3.ScreenFactory.SignInOptionsScreen
import com.zenleza.mockup.analytics3.ScreenFactory.SignInTransitionScreen
import com.zenleza.mockup.analytics3.ScreenFactory.SignInTwoFactorScreen
import com.zenleza.mockup.analytics3.ScreenFactory.SignUpCallConfirmScreen
import com.zenleza.mockup.analytics3.ScreenFactory.SignUpCallOfferScreen
import com.zenleza.mockup.analytics3.ScreenFactory.CardSignUpOrderScreen as SignUpCardScreen
import com.zenleza.mockup.analytics3.ScreenFactory.SignUpEmailConfirmScreen
import com.zenleza.mockup.analytics3.ScreenFactory.SignUpNpCardScreen
import com.zenleza.mockup.analytics3.ScreenFactory.SignUpPasswordScreen
import com.zenleza.mockup.analytics3.ScreenFactory.SignUpPhoneScreen
import com.zenleza.mockup.analytics3.ScreenFactory.SignUpSmsConfirmScreen
import com.zenleza.mockup.analytics3.ScreenFactory.SignUpStartScreen
import com.zenleza.mockup.analytics3.ScreenFactory.TokenDetailScreen
import com.zenleza.mockup.analytics3.ScreenFactory.TokenListScreen
import com.zenleza.mockup.analytics3.ScreenFactory.TppScreen
import com.zenleza.mockup.analytics3.ScreenFactory.TransactionDetailsScreen
import com.zenleza.mockup.analytics3.ScreenFactory.MiscScreen7 as TransactionInfoScreen
import com.zenleza.mockup.analytics3.ScreenFactory.TransactionsScreen
import com.zenleza.mockup.analytics3.ScreenFactory.TransferConfirmHostScreen
import com.zenleza.mockup.analytics3.ScreenFactory.TransferConfirmationV2Screen
import com.zenleza.mockup.analytics3.ScreenFactory.TwoFactorGaScreen
import com.zenleza.mockup.analytics3.ScreenFactory.TwoFactorMainScreen
import com.zenleza.mockup.analytics3.ScreenFactory.TwoFactorManagerScreen
import com.zenleza.mockup.analytics3.ScreenFactory.TwoFactorQrScreen
import com.zenleza.mockup.analytics3.ScreenFactory.TwoFactorResetScreen
import com.zenleza.mockup.analytics3.ScreenFactory.UserProfileRedesignScreen
import com.zenleza.mockup.analytics3.ScreenFactory.UserProfileScreen
import com.zenleza.mockup.analytics3.ScreenFactory.VerificationAddressScreen
import com.zenleza.mockup.analytics3.ScreenFactory.VerificationEmailConfirmScreen
import com.zenleza.mockup.analytics3.ScreenFactory.VerificationEmailScreen
import com.zenleza.mockup.analytics3.ScreenFactory.VerificationHowUsedScreen
import com.zenleza.mockup.analytics3.ScreenFactory.VerificationIdentityScreen
import com.zenleza.mockup.analytics3.ScreenFactory.VerificationMissedCallConfirmScreen
import com.zenleza.mockup.analytics3.ScreenFactory.VerificationMissedCallOfferScreen
import com.zenleza.mockup.analytics3.ScreenFactory.VerificationPhoneScreen
import com.zenleza.mockup.analytics3.ScreenFactory.VerificationSmsConfirmScreen
import com.zenleza.mockup.analytics3.ScreenFactory.VerificationStatusScreen
import com.zenleza.mockup.analytics3.ScreenFactory.VerificationSummaryScreen
import com.zenleza.mockup.analytics3.ScreenFactory.VerificationTypedScreen
import ru.terrakok.cicerone.Screen

/**
 * Implements getScreen from com.zenleza.mockup.navigation4.ScreenFactory. That type is imported as
 * ScreenProvider because its simple name is the same as this class's own name. It is named without
 * a constructor call, so Kotlin requires it to be an interface. The class has no fields and no
 * constructor arguments, so any two instances return the same kinds of screen for the same input.
 */
class ScreenFactory : ScreenProvider {

    /**
     * Returns the when result directly, with no caching, so asking twice for the same id yields
     * two separate objects. bundle may be null and is handed on unchanged, so how null is treated
     * depends on each target's constructor. For targets built without arguments the bundle is
     * simply ignored: getScreen(HOME, b) returns PrimaryScreen() and b goes nowhere. The only
     * failure path is the final else, which throws IllegalArgumentException. Its message quotes
     * id.name, so the offending constant can be read straight from the exception.
     */
    override fun getScreen(id: ScreenType, bundle: Bundle?): Screen {
        // Kotlin tests the branches top to bottom and takes the first equal constant. A constant
        // listed twice would therefore only ever reach its first branch. Adding a ScreenType
        // constant without adding a branch here lets that id fall into the throwing else at run
        // time.
        return when (id) {
            // TABS_ROOT and PHONE_TABS, near the end, both build DefaultScreen from the same
            // bundle, so the two ids give the same kind of screen. Each branch is edited
            // separately, so changing one does not change the other.
            TABS_ROOT -> DefaultScreen(bundle)

            // SignInOptionsScreen is built with no arguments, so any extras sent along with
            // WELCOME are dropped here.
            WELCOME -> SignInOptionsScreen()

            // Unlike WELCOME, this branch forwards the bundle. getScreen(SIGN_IN, b) returns
            // SignInTransitionScreen(b) with that same b, even when b is null.
            SIGN_IN -> SignInTransitionScreen(bundle)


            // From here down to TRANSFER_TO_VK, each transfer id has its own class and every one
            // forwards the bundle. A new transfer id needs its own branch, or getScreen throws for
            // it.
            TRANSFER_TO_MOBILE_PHONE -> FreelancerMobileScreen(bundle)


            ALL_TEMPLATES -> BusinessTemplatesScreen(bundle)


            CURRENCY_EXCHANGE -> PaymentsExchangeScreen(bundle)


            TRANSFER_TO_MY_EPA_CARD -> BusinessCardLoadScreen(bundle)


            TRANSFER_TO_CONTACT -> BusinessContactsScreen(bundle)


            TRANSFER_TO_FRIEND -> BusinessFriendScreen(bundle)


            TRANSFER_TO_EXTERNAL_CARD -> BusinessConfirmScreen(bundle)


            TRANSFER_TO_WEBMONEY -> FreelancerWebmoneyScreen(bundle)


            TRANSFER_TO_BANK_ACCOUNT -> BusinessBankInputScreen(bundle)


            TRANSFER_TO_BANK -> BusinessBankPaymentScreen(bundle)


            TRANSFER_TO_YANDEX -> FreelancerYandexScreen(bundle)


            TRANSFER_TO_QIWI -> FreelancerQiwiScreen(bundle)


            TRANSFER_TO_VK -> FreelancerVkScreen(bundle)


            // OPERATION_RESULT_NO_ANIMATION builds the Holder class and
            // OPERATION_RESULT_WITH_ANIMATION builds PaymentsResultScreen, both from the same
            // bundle. The same pairing, where the no-animation id gets the Holder class, recurs
            // for TRANSFER_IN, RECHARGE_BY_BANK and LINK_PAYMENT_RESULT.
            OPERATION_RESULT_NO_ANIMATION -> PaymentsResultHolderScreen(bundle)


            OPERATION_RESULT_WITH_ANIMATION -> PaymentsResultScreen(bundle)


            RECHARGE_BY_YANDEX -> ReceiveYandexScreen(bundle)


            RECHARGE_BY_YANDEX_WEB_VIEW -> ReceiveYandexDetailScreen(bundle)


            PAYMENT_OPERATION_STATUS -> PaymentsStatusScreen(bundle)


            TRANSFER_IN_NO_ANIM -> ReceiveListHolderScreen(bundle)


            TRANSFER_IN -> ReceiveListScreen(bundle)


            // HOME, TRANSACTION, the four TRANSFER_OUT_* ids and MORE form a run of constructors
            // that take no arguments, so the bundle is dropped for every one of them.
            HOME -> PrimaryScreen()


            TRANSACTION -> SecondaryScreen()


            // This pair differs from the Holder pairs above. The NO_ANIM id gets
            // BusinessTransferScreen and the plain id gets BusinessTransferPlainScreen. The
            // freelancer pair below follows the same layout with FreelancerListScreen and
            // FreelancerListPlainScreen.
            TRANSFER_OUT_BUSINESS_NO_ANIM -> BusinessTransferScreen()


            TRANSFER_OUT_BUSINESS -> BusinessTransferPlainScreen()


            TRANSFER_OUT_FREELANCER_NO_ANIM -> FreelancerListScreen()


            TRANSFER_OUT_FREELANCER -> FreelancerListPlainScreen()


            MORE -> MoreHomeScreen()


            // V2_PUSH_PAYMENT_CONFIRMATION, further down, builds TransferConfirmHostScreen and not
            // this class, so the two confirmation ids lead to different targets. Both forward the
            // bundle.
            V2_PAYMENT_CONFIRMATION -> TransferConfirmationV2Screen(bundle)


            CARD_UNLOAD -> ReceiveCardUnloadScreen(bundle)


            // RECHARGE_BY_EXTERNAL_CARD, ANTIFROD and RECHARGE_BY_EXT_CARD_3DS each build a
            // different ReceiveBankcard* class: the list, the edit and the plain variant
            // respectively. All three receive the bundle.
            RECHARGE_BY_EXTERNAL_CARD -> ReceiveBankcardListScreen(bundle)


            ANTIFROD -> ReceiveBankcardEditScreen(bundle)


            // WEB_VIEW and EXT_WEB_VIEW build different classes: FeeStatusScreen here, and further
            // down the ExtWebViewScreen alias, which stands for the imported CardPayWebScreen.
            WEB_VIEW -> FeeStatusScreen(bundle)


            RECHARGE_BY_BANK -> ReceiveBankScreen(bundle)


            RECHARGE_BY_BANK_NO_ANIM -> ReceiveBankHolderScreen(bundle)


            RECHARGE_BY_EXT_CARD_3DS -> ReceiveBankcardScreen(bundle)


            // CountryCodeScreen is built without the bundle, whereas PICK_COUNTRY further down
            // builds CountryScreen with it. Any input for the phone-code picker therefore cannot
            // travel in the bundle.
            PICK_COUNTRY_PHONE_CODE -> CountryCodeScreen()


            // Every SIGN_UP_* branch in this file forwards the bundle, including
            // SIGN_UP_SET_PASSWORD and SIGN_UP_CARD, which appear out of this run.
            SIGN_UP_START -> SignUpStartScreen(bundle)


            SIGN_UP_EMAIL_CONFIRMATION -> SignUpEmailConfirmScreen(bundle)


            SIGN_UP_SMS_CONFIRMATION -> SignUpSmsConfirmScreen(bundle)


            SIGN_UP_MISSED_CALL_CONFIRMATION -> SignUpCallConfirmScreen(bundle)


            SIGN_UP_PHONE -> SignUpPhoneScreen(bundle)


            SIGN_UP_MISSED_CALL_OFFER -> SignUpCallOfferScreen(bundle)


            SIGN_UP_NP_CARD -> SignUpNpCardScreen(bundle)


            // SET_PIN and AUTH_BY_PIN both pass the bundle on, each to its own class.
            SET_PIN -> PinSetScreen(bundle)


            AUTH_BY_PIN -> PinAuthScreen(bundle)


            RESTORE_ACCESS -> RestoreAccessScreen(bundle)


            // OTP forwards the bundle, but RESET_OTP two branches later builds
            // TwoFactorResetScreen with no arguments. Anything a caller puts in the bundle for
            // RESET_OTP is therefore never delivered. OTP_RESET_RESULT does forward its bundle, to
            // SignInTwoFactorScreen.
            OTP -> TwoFactorMainScreen(bundle)


            SIGN_UP_SET_PASSWORD -> SignUpPasswordScreen(bundle)


            RESET_OTP -> TwoFactorResetScreen()


            OTP_MISSED_CALL_OFFER -> MissedCallOfferScreen(bundle)


            OTP_MISSED_CALL_CONFIRMATION -> MissedCallConfirmScreen(bundle)


            ADDITIONAL_FIELDS_RECOVERY_ACCESS -> RestoreAdditionalFieldsScreen(bundle)


            OTP_RESET_RESULT -> SignInTwoFactorScreen(bundle)


            RESTORE_ACCESS_CONFIRMATION -> RestoreConfirmationScreen(bundle)


            RESTORE_ACCESS_SET_PASSWORD -> RestoreSetPassScreen(bundle)


            // All six VERIFICATION_EMAIL* and VERIFICATION_PHONE* ids, down to the missed-call
            // confirmation, forward the bundle.
            VERIFICATION_EMAIL -> VerificationEmailScreen(bundle)


            VERIFICATION_EMAIL_CONFIRMATION -> VerificationEmailConfirmScreen(bundle)


            VERIFICATION_PHONE -> VerificationPhoneScreen(bundle)


            VERIFICATION_PHONE_CONFIRMATION -> VerificationSmsConfirmScreen(bundle)


            VERIFICATION_PHONE_MISSED_CALL_OFFER -> VerificationMissedCallOfferScreen(bundle)


            VERIFICATION_PHONE_MISSED_CALL_CONFIRMATION -> VerificationMissedCallConfirmScreen(bundle)


            // VERIFICATION_MAIN and VERIFICATION_PARENT build ParentVerificationScreen and
            // ParentVerificationSecondScreen with no arguments, so both ignore the bundle.
            VERIFICATION_MAIN -> ParentVerificationScreen()


            VERIFICATION_PARENT -> ParentVerificationSecondScreen()


            VERIFICATION_HOW_ACCOUNT_WAS_USED -> VerificationHowUsedScreen(bundle)


            VERIFICATION_IDENTITY -> VerificationIdentityScreen(bundle)


            // Of the five AddressProof* targets, only VERIFICATION_ADDRESS_CAMERA_ACCEPT forwards
            // the bundle. The DOCUMENTS, CONFIRM, DOC_TYPE and CAMERA ids all build their screens
            // with no arguments.
            VERIFICATION_ADDRESS_DOCUMENTS -> AddressProofDocumentsScreen()


            // MAIN, PHOTO_VIEWER and SCA_LINKING_CONFIRMATION return the imported *Intent classes
            // through the same Screen return type as the screens. Whatever the caller does with the
            // result must accept these as well.
            MAIN -> MainActivityIntent()


            SUPPORT_VERIFICATION -> ConfirmationInfoScreen(bundle)


            SUPPORT_CHAT_VERIFICATION -> CardInfoScreen(bundle)


            PICK_COUNTRY -> CountryScreen(bundle)


            VERIFICATION_RESIDENCY -> VerificationAddressScreen(bundle)


            VERIFICATION_ADDITIONAL_INFO -> AdditionalInfoScreen(bundle)


            VERIFICATION_PURPOSE_OF_USE -> PurposeOfUseScreen(bundle)


            VERIFICATION_ADDRESS_CONFIRM -> AddressProofConfirmScreen()


            VERIFICATION_ADDRESS_DOC_TYPE -> AddressProofDocTypeScreen()


            VERIFICATION_ADDRESS_CAMERA -> AddressProofCameraScreen()


            VERIFICATION_ADDRESS_CAMERA_ACCEPT -> AddressProofAcceptScreen(bundle)


            // The class named VerificationStatusScreen is reached through
            // VERIFICATION_ADDRESS_REQUIREMENTS. VERIFICATION_STATUS, a few branches below, builds
            // VerificationSummaryScreen instead. Neither receives the bundle. When tracing either
            // one, search by id, not by class name.
            VERIFICATION_ADDRESS_REQUIREMENTS -> VerificationStatusScreen()


            VERIFICATION_PROOF_OF_IDENTITY -> ProofOfIdentityScreen(bundle)


            VERIFICATION_UPLOAD -> DocumentUploaderScreen(bundle)


            VERIFICATION_STATUS -> VerificationSummaryScreen()


            // USER_PROFILE_VERIFICATION builds UserProfileScreen, while USER_PROFILE further down
            // builds UserProfileRedesignScreen. Neither takes the bundle.
            USER_PROFILE_VERIFICATION -> UserProfileScreen()


            // ACCOUNT_CLOSE_PASSWORD and ACCOUNT_CLOSE_RESULT forward the bundle.
            // ACCOUNT_CLOSE_REASONS, far below, builds AccountCloseReasonsScreen with none.
            ACCOUNT_CLOSE_PASSWORD -> AccountCloseScreen(bundle)


            ACCOUNT_CLOSE_RESULT -> AccountCloseResultScreen(bundle)


            // Of the three ids that yield an *Intent class, only this one passes the bundle on.
            // MAIN and SCA_LINKING_CONFIRMATION construct theirs with no arguments.
            PHOTO_VIEWER -> FullscreenPhotoIntent(bundle)


            VERIFICATION_CAMERA_PERMISSION -> VerificationTypedScreen(bundle)


            USER_CONTACT -> RecordsScreen(bundle)


            VERIFICATION_BUSINESS -> BusinessVerificationScreen()


            PUSH_NOTIFICATIONS -> PushNotificationsScreen()


            // NEWS builds MoreMemberScreen with no arguments, so news-list extras cannot arrive
            // through the bundle. NEWS_DETAILS, just below, does forward it.
            NEWS -> MoreMemberScreen()


            // NewsDetailsScreen is the local alias of the imported MoreMenuHostScreen. A search
            // for a class literally named NewsDetailsScreen will not find it.
            NEWS_DETAILS -> NewsDetailsScreen(bundle)


            // AFFILIATE, AFFILIATE_CONFIRM and NEW_PRODUCT all build their targets without the
            // bundle. NewProductScreen is the local alias of the imported MiscLegacyScreen.
            AFFILIATE -> RedesignCardScreen()


            AFFILIATE_CONFIRM -> CardTokenScreen()


            NEW_PRODUCT -> NewProductScreen()


            ORDER_CARD_PARENT -> SecurityCardScreen(bundle)


            RESET_PHONE_CONFIRM -> RedesignCardDetailScreen(bundle)


            // SignUpCardScreen is the local alias of the imported CardSignUpOrderScreen, and it
            // receives the bundle.
            SIGN_UP_CARD -> SignUpCardScreen(bundle)


            CARD_PIN_OPERATIONS_RESULT -> SettingsDetailScreen(bundle)


            EXT_WEB_VIEW -> ExtWebViewScreen(bundle)


            // The three LINK_*_WEB_VIEW ids each build a different class: BusinessCardOcrScreen,
            // ReviewScreen and FeedbackScreen. All three forward the bundle.
            LINK_PAYMENT_WEB_VIEW -> BusinessCardOcrScreen(bundle)


            LINK_YANDEX_WEB_VIEW -> ReviewScreen(bundle)


            LINK_WEBMONEY_WEB_VIEW -> FeedbackScreen(bundle)


            LINK_PAYMENT_RESULT -> FreelancerLinkingResultScreen(bundle)


            LINK_PAYMENT_RESULT_NO_ANIM -> FreelancerLinkingResultHolderScreen(bundle)


            CALLING_CODE -> RootScreen(bundle)


            QIWI_LINKING -> QiwiLinkingScreen(bundle)


            PHONE_LINKING_CONFIRMATION -> FreelancerLinkingConfirmScreen(bundle)


            MOBILE_LINKING -> FreelancerMobileLinkingScreen(bundle)


            // EXT_CARD_LINKING is the only *_LINKING id that builds its screen without arguments.
            // QIWI_LINKING, MOBILE_LINKING, LINKING_BANK_ACCOUNT and WEBMONEY_LINKING all forward
            // the bundle.
            EXT_CARD_LINKING -> FreelancerExtCardLinkingScreen()


            TRANSFER_TO_LINKED_CARD -> FreelancerExtCardScreen(bundle)


            LINKING_BANK_ACCOUNT -> FreelancerBankLinkingScreen(bundle)


            TRANSFER_BANK_FREELANCER -> FreelancerBankScreen(bundle)


            FULL_SCREEN_BANK_REQUISITES -> ReceiveBankCommonScreen(bundle)


            WEBMONEY_LINKING -> FreelancerWebmoneyLinkingScreen(bundle)


            // SCA_STATUS, SCA_CONFIRMATION_STATUS and the two SCA_*_WAITING_CONFIRMATION ids
            // forward the bundle. SCA_LINKING_CONFIRMATION, between them, gets none.
            SCA_STATUS -> ScaDeviceScreen(bundle)


            SCA_CONFIRMATION_STATUS -> ScaWaitingScreen(bundle)


            SCA_LINKING_CONFIRMATION -> ScaLinkingActivityIntent()



            SCA_TWO_FACTOR_WAITING_CONFIRMATION -> ScaWaitingTwoFactorScreen(bundle)


            SCA_PAYMENT_WAITING_CONFIRMATION -> ScaWaitingPaymentScreen(bundle)


            SIGN_IN_QR_CODE_SCANNER -> AuthCustomScreen(bundle)



            PHONE_TABS -> DefaultScreen(bundle)


            // The three notification ids map to three unrelated classes: NOTIFICATIONS to
            // NotificationsRedesignScreen, EMAIL_NOTIFICATIONS to NotificationScreen and
            // PUSH_NOTIFICATIONS to PushNotificationsScreen. None of them receives the bundle.
            NOTIFICATIONS -> NotificationsRedesignScreen()


            // From TWO_FACTOR through GA_CONFIRMATION, only TWO_FACTOR and PIN_CHANGE hand over
            // the bundle. Every other branch in that run constructs its screen with no arguments.
            TWO_FACTOR -> ProfileOwnScreen(bundle)


            PIN_CHANGE -> SettingsPinCodeScreen(bundle)


            USER_PROFILE -> UserProfileRedesignScreen()


            SUPPORT -> CardsScreen()


            CHANGE_ACCOUNT_PASSWORD -> ActivitiesScreen()


            TPP -> TppScreen()


            DEVICE_MANAGEMENT -> DevicesManagementScreen()


            EMAIL_NOTIFICATIONS -> NotificationScreen()


            CERTIFICATES -> CertificatesScreen()


            ABOUT -> AboutScreen()


            SECURITY -> SecurityScreen()


            // CreateMembershipScreen is the local alias of the imported MembershipScreen.
            CREATE_MEMBERSHIP -> CreateMembershipScreen()


            ACTIVITY_HISTORY -> ActivityHistoryScreen()


            TWO_FACTOR_MANAGER -> TwoFactorManagerScreen()


            // MoreMeScreen is the local alias of the imported TwoFactorLandingScreen, so this id
            // does reach the TwoFactorLandingScreen class.
            TWO_FACTOR_LANDING -> MoreMeScreen()


            QR_CODE -> TwoFactorQrScreen()


            SMS_CONFIRMATION -> BalanceScreen()


            GA_CONFIRMATION -> TwoFactorGaScreen()


            BIND_DEVICE -> ProfileSettingsScreen(bundle)


            // MoreTvScreen is the local alias of the imported LicenseScreen and receives the
            // bundle. LICENSE_LIST builds MoreTvInfoScreen, the alias of OpenSourceLicensesScreen,
            // with no arguments.
            LICENSE -> MoreTvScreen(bundle)


            TICKET_CHAT -> TransactionDetailsScreen(bundle)


            MANAGE_PARTNER_LINK -> CardWizardScreen(bundle)


            LINK_DETAIL_INFO -> CardWizardSubScreen(bundle)


            TRANSFER_TO_EXISTING_CARD -> BusinessExistingCardScreen(bundle)


            TRANSFER_TO_NEW_CARD -> BusinessNewCardScreen(bundle)


            CREATE_ADDRESS -> TokenListScreen(bundle)


            // OldOnBoardingUpdateDocumentScreen stands for the imported MiscScreen5.
            // OLD_ON_BOARDING_STATUS_UPDATE_DOCUMENT below uses MiscScreen6. Both are built
            // without the bundle.
            OLD_ON_BOARDING_UPDATE_DOCUMENT -> OldOnBoardingUpdateDocumentScreen()


            CONTACT_CONFIRMATION -> ClientScreen(bundle)


            CHANGE_PHONE -> DefaultTokenScreen()


            CHANGE_EMAIL -> GroupTokenScreen()


            RESET_FORM -> ClientListScreen()


            OLD_ON_BOARDING_STATUS_UPDATE_DOCUMENT -> OldOnBoardingStatusUpdateDocumentScreen()


            DOCUMENTS_TYPE -> RedesignBillScreen()


            ADDRESSES -> TokenDetailScreen(bundle)


            ACCOUNT_CLOSE_REASONS -> AccountCloseReasonsScreen()


            LICENSE_LIST -> MoreTvInfoScreen()


            // CardDetailScreen and SectionDetailScreen are aliases of MiscScreen4 and MiscScreen3,
            // and both are built without arguments. TransactionInfoScreen, two branches on, is the
            // alias of MiscScreen7 and does take the bundle.
            CARD_DETAIL -> CardDetailScreen()


            SECTION_DETAIL -> SectionDetailScreen()


            CARD_NP_ACTIVATION -> SettingsGenericScreen()


            TRANSACTION_DETAIL -> TransactionInfoScreen(bundle)


            // Both report-filter targets are imported from com.zenleza.mockup.screens.phone rather
            // than from analytics3.ScreenFactory, and both forward the bundle.
            REPORT_FILTER -> ReportFilterScreen(bundle)


            REPORT_FILTER_OPERATION_TYPE -> ReportFilterOperationTypeScreen(bundle)


            CARD_STATUS -> SettingsDevicesScreen(bundle)


            REISSUE_CARD_TERMS -> PermissionsScreen()


            EXTERNAL_CARD_PAYMENT -> PaymentStatusScreen(bundle)


            NEWS_ALERT -> ArchiveScreen()


            // CardPinOperationScreen is the local alias of the imported CardActivationScreen.
            // CARD_ACTIVATION itself, further down, builds SettingsPinScreen, so the
            // CardActivationScreen class is reached only through this id.
            CARD_PIN_OPERATION -> CardPinOperationScreen(bundle)



            UNBLOCK_CONFIRMATION -> SettingsMigrationScreen(bundle)


            CONFIRM_PIN -> ExtrasPathScreen(bundle)


            ACCOUNTS -> AccountsScreen()


            V2_PUSH_PAYMENT_CONFIRMATION -> TransferConfirmHostScreen(bundle)



            // NOT_VERIFIED_SCA is the only SCA-related id whose screen gets no bundle.
            // SCA_RESTORE_STATUS, SCA_RESTORE_CHANGE_EMAIL_INFO and SCA_BINDING_DEVICE below all
            // forward it.
            NOT_VERIFIED_SCA -> ScaScreen()


            CARD_ACTIVATION -> SettingsPinScreen(bundle)


            TRANSACTIONS -> TransactionsScreen()


            // The proof-of-bank-account ids, from BANK_ACCOUNT_VERIFICATION through
            // UPLOAD_PROOF_OF_BANK_ACCOUNT_FILES, all forward the bundle. That includes
            // PHOTO_ACCEPT, which sits among them.
            BANK_ACCOUNT_VERIFICATION -> FreelancerBankListScreen(bundle)


            CAMERA_PROOF_OF_BANK_ACCOUNT -> FreelancerBankChildScreen(bundle)


            SELECT_FILES_PROOF_OF_BANK_ACCOUNT -> FreelancerBankSecondScreen(bundle)


            PHOTO_ACCEPT -> PhotoAcceptScreen(bundle)


            UPLOAD_PROOF_OF_BANK_ACCOUNT_FILES -> FreelancerBankVerificationUploadScreen(bundle)


            SCA_RESTORE_STATUS -> ScaDeviceOtherScreen(bundle)


            SCA_RESTORE_CHANGE_EMAIL_INFO -> ScaDeviceTwoScreen(bundle)



            SERVICE_UNAVAILABLE -> PhotoCheckerScreen(bundle)


            SCA_BINDING_DEVICE -> ScaRestoreBindingScreen(bundle)


            DETAILED_ACCOUNT -> RedesignAccountDetailedScreen(bundle)


            CARD_SETTINGS -> CardSettingsScreen(bundle)


            // This is the last listed id. TRANSFER_TO_EXTERNAL_CARD near the top builds
            // BusinessConfirmScreen, while this one builds ExternalTransferScreen, so the two ids
            // do not share a target. Any constant not matched by now reaches the else and throws.
            EMBEDDED_TRANSFER_TO_EXT_CARD -> ExternalTransferScreen(bundle)



            else -> throw IllegalArgumentException("There is no screen with id = \"${id.name}\" for phone")

        }
    }
}
