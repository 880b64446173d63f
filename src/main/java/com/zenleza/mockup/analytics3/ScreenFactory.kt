/*
 * Maps navigation destinations to the fragment or activity intent that renders them. Each nested
 * class stores what it was constructed with and builds its target only when asked, through
 * createFragment, createIntent or, in one case, Cicerone's getFragment. Screens that accept a
 * Bundle attach it as the new fragment's arguments, so the data lives in the fragment's arguments
 * rather than in a constructor parameter. The base class (AccessControlledView,
 * AccessControlledDialog or AccessControlledScreen) and an optional AnimationType are fixed per
 * class. A private redesign flag, read from ConfigHolder on every access, lets a few screens
 * choose between two fragment classes, and the dashboard screens share one helper for that choice.
 */
package com.zenleza.mockup.analytics3

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.transition.ChangeBounds
import androidx.transition.ChangeTransform
import androidx.transition.TransitionSet
import com.zenleza.mockup.MainActivity
import com.zenleza.mockup.modules.common.photo.FullscreenPhotoActivity
import com.zenleza.mockup.redesign.transaction.TransactionsFragment
import com.zenleza.mockup.sca.okay.ui.confirmation.ScaConfirmationLinkingActivity
import com.zenleza.mockup.navigation3.AccessControlledDialog
import com.zenleza.mockup.navigation3.AccessControlledScreen
import com.zenleza.mockup.navigation3.AccessControlledView
import com.zenleza.mockup.navigation3.AnimationType
import com.zenleza.mockup.signin.welcome.WelcomeFragment
import com.zenleza.mockup.signin.SignInFragment
import com.zenleza.mockup.card.presenter.CardScreenFragment
import com.zenleza.mockup.document.pages.PagesFragment
import com.zenleza.mockup.approval.mapping.VerifyStatusFragment
import com.zenleza.mockup.features.screens.pages.first.FirstPageFragment
import com.zenleza.mockup.features.screens.pages.second.SecondPageFragment
import com.zenleza.mockup.e1.transaction.LinkScreen
import com.zenleza.mockup.card.unblock.PaymentScreen
import com.zenleza.mockup.card.signup.OrderScreen
import com.zenleza.mockup.more.redesign.SettingsMainFragment
import com.zenleza.mockup.more.SettingsFragment
import com.zenleza.mockup.receive.list.TransferInFragment
import com.zenleza.mockup.transfer.common.confirmation.v2.PaymentConfirmationFragment
import com.zenleza.mockup.transfer.business.TransferOutBusinessFragment
import com.zenleza.mockup.transfer.freelancer.list.TransferOutFreelancerFragment
import com.zenleza.mockup.transfer.business.operations.CardBinFragment
import com.zenleza.mockup.cardselection.ExternalCardPaymentFragment
import com.zenleza.mockup.receive.bank.ReceiveFromBankFragment as ReceiveBankFragment
import com.zenleza.mockup.receive.bank.common.ReceiveFromBankFragment
import com.zenleza.mockup.signup.ui.start.SignUpStartFragment
import com.zenleza.mockup.ui.countrycode.PickCountryPhoneCodeFragment
import com.zenleza.mockup.signup.ui.confirmation.email.SignUpConfirmEmailFragment
import com.zenleza.mockup.signup.ui.confirmation.phone.sms.SignUpConfirmPhoneSmsFragment
import com.zenleza.mockup.signup.ui.confirmation.phone.call.SignUpMissedCallConfirmationFragment
import com.zenleza.mockup.signup.ui.phone.SignUpPhoneFragment
import com.zenleza.mockup.pin.set.PinSetFragment
import com.zenleza.mockup.pin.auth.PinAuthFragment
import com.zenleza.mockup.restoreaccess.RestoreAccessFragment
import com.zenleza.mockup.signin.twofactor.ui.main.TwoFactorFragment as TwoFactorMainFragment
import com.zenleza.mockup.signup.ui.call.offer.SignUpMissedCallOfferFragment
import com.zenleza.mockup.signup.ui.password.SetPasswordFragment
import com.zenleza.mockup.signup.ui.npcard.NpCardFragment
import com.zenleza.mockup.signin.twofactor.ui.missedcall.offer.TwoFactorMissedCallOfferFragment
import com.zenleza.mockup.signin.twofactor.ui.missedcall.confirmation.TwoFactorMissedCallConfirmationFragment
import com.zenleza.mockup.signin.twofactor.ui.reset.TwoFactorResetFragment
import com.zenleza.mockup.signin.additional.steps.info.SignInInfoFragment
import com.zenleza.mockup.restoreaccess.additionalfields.AdditionalFieldsFragment
import com.zenleza.mockup.restoreaccess.confirmation.RestoreAccessConfirmationFragment
import com.zenleza.mockup.restoreaccess.setpass.SetPassFragment
import com.zenleza.mockup.verification.parent.VerificationFragment
import com.zenleza.mockup.verification.parent.VerificationParentFragment
import com.zenleza.mockup.verification.contact.email.VerificationEmailFragment
import com.zenleza.mockup.verification.contact.email.confirm.VerificationConfirmEmailScreen
import com.zenleza.mockup.verification.contact.phone.VerificationPhoneFragment
import com.zenleza.mockup.verification.contact.phone.confirm.sms.VerificationConfirmPhoneScreen
import com.zenleza.mockup.verification.contact.phone.confirm.missedcall.offer.VerificationPhoneMissedCallOfferScreen
import com.zenleza.mockup.verification.contact.phone.confirm.missedcall.confirmation.VerificationPhoneMissedCallConfirmationFragment
import com.zenleza.mockup.verification.rekyc.howused.HowAccountWasUsedFragment
import com.zenleza.mockup.verification.identity.VerificationIdentityFragment
import com.zenleza.mockup.verification.address.VerificationAddressFragment
import com.zenleza.mockup.profile.accountclose.password.AccountClosePasswordFragment
import com.zenleza.mockup.profile.accountclose.result.AccountCloseResultFragment
import com.zenleza.mockup.verification.camera.CameraAccessFragment
import com.zenleza.mockup.contactconfirm.PhoneVerifyBinder
import com.zenleza.mockup.verification.business.VerificationBusinessFragment
import com.zenleza.mockup.settings.notification.push.PushNotificationFragment
import com.zenleza.mockup.card.activation2.ConfirmationScreen
import com.zenleza.mockup.card.activation.ActivateGpsActivity
import com.zenleza.mockup.more.news.data.SettingsScreen
import com.zenleza.mockup.more.menu.MoreMenuScreen
import com.zenleza.mockup.affiliate.request.NotifyScreen
import com.zenleza.mockup.cardorder.CardOrderScreen
import com.zenleza.mockup.card.pin.CardActivationModule
import com.zenleza.mockup.cardflow.pin.PinFlowModule
import com.zenleza.mockup.card.unblock.PaymentScreen as MigrationFragment
import com.zenleza.mockup.delivery.tracking.DeliveryTrackingActivity
import com.zenleza.mockup.affiliate.link.ContactEditScreen
import com.zenleza.mockup.affiliate.link.router.LookupScreen
import com.zenleza.mockup.email.change.view.PhoneVerifyScreen
import com.zenleza.mockup.feature.verify.email.EmailVerifyScreen
import com.zenleza.mockup.feature.verify.email.code.CodeVerifyScreen
import com.zenleza.mockup.verification3.VerificationFlowBinder
import com.zenleza.mockup.settings.pin.PinChangeFragment
import com.zenleza.mockup.notifications.settings.NotificationsScreen
import com.zenleza.mockup.more.certificates.CertificatesFragment
import com.zenleza.mockup.changepassword.PasswordScreen
import com.zenleza.mockup.settings.devices.management.DevicesManagementFragment
import com.zenleza.mockup.twofactor.TwoFactorFragment
import com.zenleza.mockup.more.about.AboutFragment
import com.zenleza.mockup.profile.redesign.userprofile.BaseUserProfileFragment
import com.zenleza.mockup.profile.redesign.userprofile.UserVerificationProfileFragment
import com.zenleza.mockup.profile.userprofile.VerificationFragment as LegacyUserVerificationProfileFragment
import com.zenleza.mockup.profile.userprofile.UserProfileFragment
import com.zenleza.mockup.twofactor.landing.PresenterInitializer
import com.zenleza.mockup.settings.twofactor.manager.ui.TwoFactorManagerFragment
import com.zenleza.mockup.auth.screen.CardsScreen as TwoFactorIntroFragment
import com.zenleza.mockup.settings.twofactor.qr.QrSetupPresenter
import com.zenleza.mockup.settings.twofactor.confirmation.ga.ui.ConfirmGaFragment
import com.zenleza.mockup.settings.activityhistory.ActivityHistoryFragment
import com.zenleza.mockup.documents.ui.DocumentsTypeFragment
import com.zenleza.mockup.profile.accountclose.reasons.AccountCloseReasonFragment
import com.zenleza.mockup.card.order.steps.CardOrderHostFragment
import com.zenleza.mockup.changephone.confirm.VerifyContactBinder
import com.zenleza.mockup.dashboard.detail.DetailScreen
import com.zenleza.mockup.card.reissue.terms.ReissueTermsFragment
import com.zenleza.mockup.rating.ui.RatingScreen
import com.zenleza.mockup.more.license.LicenseFragment
import com.zenleza.mockup.more.opensource.OpenSourceLicensesFragment
import com.zenleza.mockup.more.membership.MainScreenController
import com.zenleza.mockup.address2.AddressEditScreen as AddressFragment
import com.zenleza.mockup.address.AddressesScreen as AddressDetailFragment
import com.zenleza.mockup.transfer.business.shortcut.ShortcutFragment as BusinessShortcutFragment
import com.zenleza.mockup.transfer.business.card.existingcard.TransferToExistingCardFragment
import com.zenleza.mockup.payments.external.transfer.EmbeddedFromLinkedBankFragment as ExternalTransferFragment
import com.zenleza.mockup.transfer.business.card.newcard.TransferToNewCardFragment
import com.zenleza.mockup.card.signup.OrderScreen as CardSignUpOrderFragment
import com.zenleza.mockup.blockinfo.BlockInfoScreen
import com.zenleza.mockup.cardorder2.CardPayWebFragment
import com.zenleza.mockup.countrycode.CountryCodeScreen as CountryCodeFragment
import com.zenleza.mockup.accessdenied.AccessDeniedFragment
import com.zenleza.mockup.transfer.freelancer.qiwi.linking.QiwiLinkingFragment
import com.zenleza.mockup.transfer.freelancer.linking.confirmation.PhoneLinkingConfirmationFragment
import com.zenleza.mockup.transfer.freelancer.mobile.linking.MobileLinkingFragment
import com.zenleza.mockup.transfer.freelancer.extcard.linking.ExtCardLinkingFragment
import com.zenleza.mockup.transfer.freelancer.extcard.TransferToLinkedCardFragment
import com.zenleza.mockup.transfer.freelancer.linking.result.PaymentAccountLinkingResultFragment
import com.zenleza.mockup.linking.webview.LinkingResultFragment
import com.zenleza.mockup.linking.webview.ScreenStubSecond
import com.zenleza.mockup.linking.webview.ScreenStubFirst
import com.zenleza.mockup.transfer.freelancer.bank.linking.LinkBankAccountFragment
import com.zenleza.mockup.transfer.freelancer.bank.FreelancerBankAccountFragment
import com.zenleza.mockup.transfer.freelancer.webmoney.linking.WebMoneyLinkingFragment
import com.zenleza.mockup.transfer.freelancer.webmoney.ToAnyWebMoneyFragment
import com.zenleza.mockup.transfer.freelancer.yandex.ToYandexFragment
import com.zenleza.mockup.transfer.freelancer.qiwi.ToQiwiFragment
import com.zenleza.mockup.transfer.freelancer.vk.ToVkFragment
import com.zenleza.mockup.transfer.freelancer.mobile.ToMobileFragment
import com.zenleza.mockup.transfer.business.cardload.CardLoadFragment
import com.zenleza.mockup.modules.payments.common.status.PaymentStatusFragment
import com.zenleza.mockup.modules.payments.common.result.OperationResultFragment
import com.zenleza.mockup.transfer.business.templates.all.TemplatesFragment
import com.zenleza.mockup.payments.exchange.CurrencyExchangeFragment
import com.zenleza.mockup.transfer.business.bank.input.BankInfoBusinessFactory
import com.zenleza.mockup.transfer.business.bank.payment.ToBankPaymentBusinessInfoView
import com.zenleza.mockup.affiliate.PaymentListPresenterModule
import com.zenleza.mockup.receive.yandex.FromYandexFragment
import com.zenleza.mockup.receive.yandex.YandexWebViewConfigurer
import com.zenleza.mockup.receive.bankcard.PaymentWebFragment
import com.zenleza.mockup.receive.cardunload.CardUnloadFragment
import com.zenleza.mockup.receive.bankcard.FromBankCardFragment
import com.zenleza.mockup.receive.bankcard.attachment.BankCardScreen
import com.zenleza.mockup.g1.webview.WebFragment
import com.zenleza.mockup.transfer.business.friend.contacts.ContactsFragment
import com.zenleza.mockup.transfer.business.friend.friend.TransferFriendFragment
import com.zenleza.mockup.ui.photo.accept.PhotoAcceptFragment
import com.zenleza.mockup.transfer.freelancer.bank.verification.upload.ProofOfBankAccountUploadFragment
import com.zenleza.mockup.transfer.freelancer.bank.b.BankAccountVerificationFragment
import com.zenleza.mockup.transfer.freelancer.bank.b.b.a.CameraUploadFragment
import com.zenleza.mockup.transfer.freelancer.bank.b.b.b.SelectFilesFragment
import com.zenleza.mockup.sca.status.ScaStatusFragment
import com.zenleza.mockup.sca.okay.ui.waiting.confirmation.ScaConfirmationStatusFragment
import com.zenleza.mockup.sca.okay.ui.waiting.payment.ScaPaymentWaitingConfirmationViewModelFactory
import com.zenleza.mockup.sca.restorestatus.RestoreStatusFragment
import com.zenleza.mockup.sca.restorestatus.ChangeEmailInfoFragment
import com.zenleza.mockup.g1.unavailable.ServiceUnavailableFragment
import com.zenleza.mockup.sca.okay.ui.restore.binding.ScaBindingDeviceFragment as ScaRestoreBindingFragment
import com.zenleza.mockup.redesign.account.detailed.DetailedAccountFragment
import com.zenleza.mockup.card.redesign.settings.CardSettingsFragment
import com.zenleza.mockup.accounts.AccountsFragment
import com.zenleza.mockup.sca.NotVerifiedScaFragment
import com.zenleza.mockup.settings.tpp.TppFragment
import com.zenleza.mockup.settings.security.SecurityFragment
import com.zenleza.mockup.settings.redesign.notifications.NotificationsFragment
import com.zenleza.mockup.alerts.WidgetSetupScreen
import com.zenleza.mockup.transfer.common.confirmation.PushPaymentConfirmationFragment
import com.zenleza.mockup.sca.okay.ui.waiting.twofactor.ScaTwoFactorWaitingConfirmationViewModelFactory as ScaWaitingTwoFactorFragment
import com.zenleza.mockup.signin.additional.steps.custom.AuthCustomFragment
import com.zenleza.mockup.support.tickets.TicketChatScreen
import com.zenleza.mockup.support.tickets.OpenTicketsScreen
import com.zenleza.mockup.support.ticketchat.ChatScreen
import com.zenleza.mockup.support.ticketchat.ExtendedChatScreen
import com.zenleza.mockup.ui.country.CountryPickerFragment
import com.zenleza.mockup.verification.purposeofuse.PurposeOfUseFragment
import com.zenleza.mockup.verification.additionalinfo.AdditionalInfoFragment
import com.zenleza.mockup.verification.addressproof.confirm.ConfirmAddressFragment
import com.zenleza.mockup.verification.addressproof.doctype.AddressDocTypeFragment
import com.zenleza.mockup.verification.addressproof.documents.AddressDocumentsFragment
import com.zenleza.mockup.verification.addressproof.camera.CameraAddressFragment
import com.zenleza.mockup.verification.addressproof.accept.AddressPhotoAcceptFragment
import com.zenleza.mockup.verification.addressphoto.AddressPhotoFragment
import com.zenleza.mockup.verification.proofofidentity.ProofOfIdentityFragment
import com.zenleza.mockup.verification.uploader.UploaderFragment
import com.zenleza.mockup.verification.status.VerificationStatusFragment
import com.zenleza.mockup.dashboard.tabs.DashboardTabsFragment
import com.zenleza.mockup.cardnav.ScreenBuilder
import com.zenleza.mockup.dashboard.reports.ReportFilterFragment
import com.zenleza.mockup.dashboard.tabs2.DashboardTabsFragment as RedesignDashboardTabsFragment
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.contracts.ConfigHolder
import com.zenleza.mockup.navigation.action.ActionBundles
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.card.flow.CardPinRequest
import com.zenleza.mockup.scope.createScope

/**
 * The nested classes are not inner, so a screen object keeps no reference to this object. The only
 * members reached back through ScreenFactory are isRedesignEnabled and createFragmentFor, and both
 * are reached when a fragment is created, not when the screen is constructed.
 */
object ScreenFactory {

    /**
     * The override narrows the return type to WelcomeFragment, so code holding this exact class
     * gets the concrete fragment without a cast. It takes no Bundle, so the fragment starts with
     * no arguments.
     */
    class SignInOptionsScreen : AccessControlledView() {
        override fun createFragment(): WelcomeFragment = WelcomeFragment()
    }

    /**
     * This is the one screen here that configures a transition itself. Arguments and the shared
     * element transition are both set inside the same also block, so the SignInFragment is fully
     * prepared before it is returned to the caller.
     */
    class SignInTransitionScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return SignInFragment().also {
                it.arguments = args
                // Shared element transitions run together when the screen opens
                it.sharedElementEnterTransition = TransitionSet().apply {
                    // ORDERING_TOGETHER starts the child transitions at the same moment;
                    // ORDERING_SEQUENTIAL would instead run ChangeBounds to completion before
                    // ChangeTransform began.
                    setOrdering(TransitionSet.ORDERING_TOGETHER)
                    // ChangeBounds animates the shared views' layout bounds and ChangeTransform
                    // animates their scale and rotation. Together they cover a view that both
                    // moves and resizes between the two screens.
                    addTransition(ChangeBounds())
                    // No shared element return transition is set here. The Fragment default for
                    // the return transition therefore reuses this enter set when navigating back.
                    addTransition(ChangeTransform())
                }
            }
        }
    }

    /** HOME, the home tab's root: the dashboard home screen. */
    class PrimaryScreen : AccessControlledView() {
        /**
         * Each call returns a new ScreenBuilder with no Bundle attached, so the fragment's
         * arguments stay null.
         */
        override fun createFragment(): Fragment {
            return ScreenBuilder()
        }
    }

    /** TRANSACTION, the transactions tab's root: the transaction list. */
    class SecondaryScreen : AccessControlledView() {
        /**
         * ReportFilterFragment is built without arguments. Compare TransactionsScreen further
         * down, which builds TransactionsFragment instead.
         */
        override fun createFragment(): Fragment {
            return ReportFilterFragment()
        }
    }

    /**
     * WalletHostFragment gets no Bundle, and the AccessControlledView base is called without an
     * AnimationType.
     */
    class MiscScreen3 : AccessControlledView() {
        override fun createFragment(): Fragment {
            return WalletHostFragment()
        }
    }

    /**
     * CardScreenFragment is created bare, on the same view base and with the same default
     * animation as MiscScreen3.
     */
    class MiscScreen4 : AccessControlledView() {
        override fun createFragment(): Fragment {
            return CardScreenFragment()
        }
    }

    /**
     * The AccessControlledDialog screens begin here. PagesFragment gets no Bundle, so nothing from
     * the caller reaches it through this class.
     */
    class MiscScreen5 : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return PagesFragment()
        }
    }

    /**
     * The class has no constructor parameters, so every VerifyStatusFragment it builds is set up
     * identically.
     */
    class MiscScreen6 : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return VerifyStatusFragment()
        }
    }

    /**
     * FirstPageScreen is paired with SecondPageScreen below. Neither forwards a Bundle, so callers
     * cannot parameterise either fragment through these classes.
     */
    class FirstPageScreen : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return FirstPageFragment()
        }
    }

    /**
     * Same shape as FirstPageScreen, but builds SecondPageFragment.
     */
    class SecondPageScreen : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return SecondPageFragment()
        }
    }

    /**
     * This is the first screen that forwards a Bundle. The reference is kept in args and set as
     * the new LinkScreen's arguments inside also, which returns the fragment itself. Fragment
     * arguments survive recreation by the framework, unlike constructor parameters. A null args
     * leaves the fragment with null arguments.
     */
    class MiscScreen7(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return LinkScreen().also { it.arguments = args }
        }
    }

    /**
     * Builds card.unblock.PaymentScreen, the same class SettingsMigrationScreen builds under the
     * MigrationFragment alias. The two screens differ only in name.
     */
    class MiscScreen8(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return PaymentScreen().also { it.arguments = args }
        }
    }

    /**
     * Builds card.signup.OrderScreen, which is also what CardSignUpOrderScreen builds through the
     * CardSignUpOrderFragment alias. Both forward the Bundle the same way.
     */
    class MiscScreen9(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return OrderScreen().also { it.arguments = args }
        }
    }

    /**
     * The fragment is chosen when createFragment runs, not when the screen is built, because
     * isRedesignEnabled re-reads the config on every access. For example, a flag of true gives
     * SettingsMainFragment and false gives SettingsFragment; neither branch receives arguments.
     */
    class MoreHomeScreen : AccessControlledView() {
        override fun createFragment(): Fragment {
            return when {
                ScreenFactory.isRedesignEnabled -> SettingsMainFragment()
                else -> SettingsFragment()
            }
        }
    }

    /**
     * Builds the same TransferInFragment with the same Bundle as ReceiveListScreen. Only the base
     * differs: this one is AccessControlledView with AnimationType.FRAGMENT, while
     * ReceiveListScreen is a dialog with the default animation.
     */
    class ReceiveListHolderScreen(private val args: Bundle?) : AccessControlledView(AnimationType.FRAGMENT) {
        override fun createFragment(): Fragment {
            return TransferInFragment().also { it.arguments = args }
        }
    }

    /**
     * Dialog twin of ReceiveListHolderScreen, using the base's default animation.
     */
    class ReceiveListScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return TransferInFragment().also { it.arguments = args }
        }
    }

    /**
     * The caller's Bundle goes unchanged to PaymentConfirmationFragment, and nothing here checks
     * its contents. Any key the fragment needs must already be present when the screen is
     * constructed.
     */
    class TransferConfirmationV2Screen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return PaymentConfirmationFragment().also { it.arguments = args }
        }
    }

    /**
     * A view base with AnimationType.FRAGMENT. BusinessTransferPlainScreen builds the same
     * TransferOutBusinessFragment on an AccessControlledDialog base.
     */
    class BusinessTransferScreen : AccessControlledView(AnimationType.FRAGMENT) {
        override fun createFragment(): Fragment {
            return TransferOutBusinessFragment()
        }
    }

    /**
     * A view base with AnimationType.FRAGMENT. FreelancerListPlainScreen builds the same
     * TransferOutFreelancerFragment on a dialog base.
     */
    class FreelancerListScreen : AccessControlledView(AnimationType.FRAGMENT) {
        override fun createFragment(): Fragment {
            return TransferOutFreelancerFragment()
        }
    }

    /**
     * Plain counterpart of BusinessTransferScreen: same fragment, no arguments, dialog base and
     * default animation.
     */
    class BusinessTransferPlainScreen : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return TransferOutBusinessFragment()
        }
    }

    /**
     * Plain counterpart of FreelancerListScreen, with the same fragment on a dialog base.
     */
    class FreelancerListPlainScreen : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return TransferOutFreelancerFragment()
        }
    }

    /**
     * Builds FromYandexFragment. ReceiveYandexDetailScreen further down builds
     * YandexWebViewConfigurer from the same package, and each screen carries its own Bundle.
     */
    class ReceiveYandexScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return FromYandexFragment().also { it.arguments = args }
        }
    }

    /**
     * The Bundle goes to ContactsFragment. BusinessFriendScreen next builds TransferFriendFragment
     * from the sibling friend package in the same way.
     */
    class BusinessContactsScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return ContactsFragment().also { it.arguments = args }
        }
    }

    /**
     * Attaches the caller's Bundle to TransferFriendFragment.
     */
    class BusinessFriendScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return TransferFriendFragment().also { it.arguments = args }
        }
    }

    /**
     * Builds CardBinFragment from the transfer.business.operations package with the caller's
     * Bundle.
     */
    class BusinessConfirmScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return CardBinFragment().also { it.arguments = args }
        }
    }

    /**
     * The return type narrows to ExternalCardPaymentFragment, so code holding this class can use
     * that fragment's members without a cast. PaymentsStatusScreen below is a separate class that
     * builds PaymentStatusFragment.
     */
    class PaymentStatusScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): ExternalCardPaymentFragment {
            return ExternalCardPaymentFragment().also { it.arguments = args }
        }
    }

    /**
     * The five screens from here to FreelancerMobileScreen share one shape: a dialog base, the
     * default animation, and the caller's Bundle attached to a target-specific fragment.
     */
    class FreelancerWebmoneyScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return ToAnyWebMoneyFragment().also { it.arguments = args }
        }
    }

    /**
     * Forwards the Bundle to ToYandexFragment.
     */
    class FreelancerYandexScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return ToYandexFragment().also { it.arguments = args }
        }
    }

    /**
     * Forwards the Bundle to ToQiwiFragment. QiwiLinkingScreen further down builds the separate
     * QiwiLinkingFragment.
     */
    class FreelancerQiwiScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return ToQiwiFragment().also { it.arguments = args }
        }
    }

    /**
     * Forwards the Bundle to ToVkFragment.
     */
    class FreelancerVkScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return ToVkFragment().also { it.arguments = args }
        }
    }

    /**
     * Forwards the Bundle to ToMobileFragment. FreelancerMobileLinkingScreen builds
     * MobileLinkingFragment from the linking subpackage.
     */
    class FreelancerMobileScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return ToMobileFragment().also { it.arguments = args }
        }
    }

    /**
     * Forwards the Bundle to CardLoadFragment. Compare ReceiveCardUnloadScreen, which builds
     * CardUnloadFragment from the receive package.
     */
    class BusinessCardLoadScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return CardLoadFragment().also { it.arguments = args }
        }
    }
    /**
     * Builds PaymentStatusFragment from the payments common status package. This is a different
     * class from the one PaymentStatusScreen returns.
     */
    class PaymentsStatusScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return PaymentStatusFragment().also { it.arguments = args }
        }
    }
    /**
     * View-based twin of PaymentsResultScreen; both attach the Bundle to OperationResultFragment.
     * Unlike ReceiveListHolderScreen and ReceiveBankHolderScreen, this holder passes no
     * AnimationType.
     */
    class PaymentsResultHolderScreen(private val args: Bundle?) : AccessControlledView() {
        override fun createFragment(): Fragment {
            return OperationResultFragment().also { it.arguments = args }
        }
    }
    /**
     * Dialog form of the operation result screen, with the same fragment and Bundle as
     * PaymentsResultHolderScreen.
     */
    class PaymentsResultScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return OperationResultFragment().also { it.arguments = args }
        }
    }

    /**
     * The Bundle goes to TemplatesFragment from transfer.business.templates.all.
     */
    class BusinessTemplatesScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return TemplatesFragment().also { it.arguments = args }
        }
    }

    /**
     * Builds CurrencyExchangeFragment with the caller's Bundle. No defaults are merged in here, so
     * the Bundle must already hold whatever the fragment reads.
     */
    class PaymentsExchangeScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return CurrencyExchangeFragment().also { it.arguments = args }
        }
    }

    /**
     * BankInfoBusinessFactory is returned as the Fragment and given arguments, so it has to be a
     * Fragment subclass for this to compile.
     */
    class BusinessBankInputScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return BankInfoBusinessFactory().also { it.arguments = args }
        }
    }

    /**
     * ToBankPaymentBusinessInfoView is likewise returned as a Fragment. Its arguments come
     * straight from the caller.
     */
    class BusinessBankPaymentScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return ToBankPaymentBusinessInfoView().also { it.arguments = args }
        }
    }

    /**
     * args defaults to null, so RedesignCardScreen() with no argument is valid and yields a
     * PaymentListPresenterModule with null arguments.
     */
    class RedesignCardScreen(private val args: Bundle? = null) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return PaymentListPresenterModule().also { it.arguments = args }
        }
    }

    /**
     * Attaches the Bundle to YandexWebViewConfigurer, which is returned as the fragment.
     */
    class ReceiveYandexDetailScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return YandexWebViewConfigurer().also { it.arguments = args }
        }
    }

    /**
     * Builds PaymentWebFragment from receive.bankcard. ReceiveBankcardListScreen and
     * ReceiveBankcardEditScreen below build FromBankCardFragment and BankCardScreen from the same
     * area.
     */
    class ReceiveBankcardScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return PaymentWebFragment().also { it.arguments = args }
        }
    }

    /**
     * Attaches the caller's Bundle to CardUnloadFragment.
     */
    class ReceiveCardUnloadScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return CardUnloadFragment().also { it.arguments = args }
        }
    }

    /**
     * Forwards the Bundle to FromBankCardFragment.
     */
    class ReceiveBankcardListScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return FromBankCardFragment().also { it.arguments = args }
        }
    }

    /**
     * Forwards the Bundle to BankCardScreen from the bankcard attachment package.
     */
    class ReceiveBankcardEditScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return BankCardScreen().also { it.arguments = args }
        }
    }

    /**
     * The Bundle goes unchanged to a new WebFragment, so anything that fragment reads from its
     * arguments must be supplied by the caller.
     */
    class FeeStatusScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return WebFragment().also { it.arguments = args }
        }
    }

    /**
     * ReceiveBankFragment is the import alias for receive.bank.ReceiveFromBankFragment.
     * ReceiveBankCommonScreen builds the different receive.bank.common.ReceiveFromBankFragment, so
     * keep the two apart when editing imports.
     */
    class ReceiveBankHolderScreen(private val args: Bundle?) : AccessControlledView(AnimationType.FRAGMENT) {
        override fun createFragment(): Fragment {
            return ReceiveBankFragment().also { it.arguments = args }
        }
    }

    /**
     * Dialog twin of ReceiveBankHolderScreen, with the same aliased fragment and the default
     * animation.
     */
    class ReceiveBankScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return ReceiveBankFragment().also { it.arguments = args }
        }
    }

    /**
     * The screens from here to SignUpNpCardScreen all forward a Bundle on a dialog base, with two
     * exceptions: CountryCodeScreen takes no Bundle and PinAuthScreen uses a view base.
     */
    class SignUpStartScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return SignUpStartFragment().also { it.arguments = args }
        }
    }

    /**
     * This nested name would clash with the imported countrycode.CountryCodeScreen, which is why
     * that class is brought in as CountryCodeFragment and built by RootScreen. This one builds
     * PickCountryPhoneCodeFragment with no arguments.
     */
    class CountryCodeScreen : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return PickCountryPhoneCodeFragment()
        }
    }

    /**
     * Forwards the Bundle to SignUpConfirmEmailFragment.
     */
    class SignUpEmailConfirmScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return SignUpConfirmEmailFragment().also { it.arguments = args }
        }
    }

    /**
     * Forwards the Bundle to SignUpConfirmPhoneSmsFragment.
     */
    class SignUpSmsConfirmScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return SignUpConfirmPhoneSmsFragment().also { it.arguments = args }
        }
    }

    /**
     * Builds SignUpMissedCallConfirmationFragment. SignUpCallOfferScreen below builds the matching
     * offer fragment.
     */
    class SignUpCallConfirmScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return SignUpMissedCallConfirmationFragment().also { it.arguments = args }
        }
    }

    /**
     * Forwards the Bundle to SignUpPhoneFragment.
     */
    class SignUpPhoneScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return SignUpPhoneFragment().also { it.arguments = args }
        }

    }

    /**
     * Forwards the Bundle to PinSetFragment.
     */
    class PinSetScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return PinSetFragment().also { it.arguments = args }
        }
    }

    /**
     * Uses AccessControlledView where its sign-up neighbours use AccessControlledDialog, and keeps
     * the base's default animation.
     */
    class PinAuthScreen(private val args: Bundle?) : AccessControlledView() {
        override fun createFragment(): Fragment {
            return PinAuthFragment().also { it.arguments = args }
        }
    }

    /**
     * Forwards the Bundle to RestoreAccessFragment. The restore-access follow-up screens appear
     * further down.
     */
    class RestoreAccessScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return RestoreAccessFragment().also { it.arguments = args }
        }
    }

    /**
     * TwoFactorMainFragment is the alias for signin.twofactor.ui.main.TwoFactorFragment.
     * ProfileOwnScreen builds the unrelated twofactor.TwoFactorFragment, so the alias is what
     * keeps the two apart.
     */
    class TwoFactorMainScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return TwoFactorMainFragment().also { it.arguments = args }
        }
    }

    /**
     * Builds SignUpMissedCallOfferFragment with the caller's Bundle.
     */
    class SignUpCallOfferScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return SignUpMissedCallOfferFragment().also { it.arguments = args }
        }
    }

    /**
     * Forwards the Bundle to SetPasswordFragment. RestoreSetPassScreen builds the separate
     * SetPassFragment.
     */
    class SignUpPasswordScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return SetPasswordFragment().also { it.arguments = args }
        }
    }

    /**
     * Forwards the Bundle to NpCardFragment.
     */
    class SignUpNpCardScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return NpCardFragment().also { it.arguments = args }
        }
    }

    /**
     * Builds TwoFactorMissedCallOfferFragment from the sign-in two-factor missed-call offer
     * package.
     */
    class MissedCallOfferScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return TwoFactorMissedCallOfferFragment().also { it.arguments = args }
        }
    }

    /**
     * Builds TwoFactorMissedCallConfirmationFragment, the confirmation step that pairs with
     * MissedCallOfferScreen.
     */
    class MissedCallConfirmScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return TwoFactorMissedCallConfirmationFragment().also { it.arguments = args }
        }
    }

    /**
     * Takes no Bundle, so TwoFactorResetFragment always starts with null arguments.
     */
    class TwoFactorResetScreen : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return TwoFactorResetFragment()
        }
    }

    /**
     * Builds SignInInfoFragment from signin.additional.steps.info with the caller's Bundle.
     */
    class SignInTwoFactorScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return SignInInfoFragment().also { it.arguments = args }
        }
    }

    /**
     * Forwards the Bundle to AdditionalFieldsFragment.
     */
    class RestoreAdditionalFieldsScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return AdditionalFieldsFragment().also { it.arguments = args }
        }
    }

    /**
     * This is the only screen in the object built on AccessControlledScreen; the other
     * restore-access screens use AccessControlledDialog.
     */
    class RestoreConfirmationScreen(private val args: Bundle?) : AccessControlledScreen() {
        override fun createFragment(): Fragment {
            return RestoreAccessConfirmationFragment().also { it.arguments = args }
        }
    }

    /**
     * Forwards the Bundle to SetPassFragment from the restoreaccess.setpass package.
     */
    class RestoreSetPassScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return SetPassFragment().also { it.arguments = args }
        }
    }

    /**
     * VerificationFragment here is verification.parent.VerificationFragment. The
     * profile.userprofile class with the same simple name is imported as
     * LegacyUserVerificationProfileFragment.
     */
    class ParentVerificationScreen : AccessControlledView() {
        override fun createFragment(): Fragment {
            return VerificationFragment()
        }
    }

    /**
     * Builds VerificationParentFragment on a view base with no arguments.
     */
    class ParentVerificationSecondScreen : AccessControlledView() {
        override fun createFragment(): Fragment {
            return VerificationParentFragment()
        }
    }

    /**
     * The contact-verification screens from here to VerificationAddressScreen all take a Bundle
     * and extend AccessControlledDialog.
     */
    class VerificationEmailScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return VerificationEmailFragment().also { it.arguments = args }
        }
    }

    /**
     * Builds VerificationConfirmEmailScreen, which is returned as the fragment.
     */
    class VerificationEmailConfirmScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return VerificationConfirmEmailScreen().also { it.arguments = args }
        }
    }

    /**
     * Forwards the Bundle to VerificationPhoneFragment.
     */
    class VerificationPhoneScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return VerificationPhoneFragment().also { it.arguments = args }
        }
    }

    /**
     * Builds VerificationConfirmPhoneScreen from the SMS confirmation package.
     */
    class VerificationSmsConfirmScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return VerificationConfirmPhoneScreen().also { it.arguments = args }
        }
    }

    /**
     * Builds VerificationPhoneMissedCallOfferScreen with the caller's Bundle.
     */
    class VerificationMissedCallOfferScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return VerificationPhoneMissedCallOfferScreen().also { it.arguments = args }
        }
    }

    /**
     * Builds VerificationPhoneMissedCallConfirmationFragment with the caller's Bundle.
     */
    class VerificationMissedCallConfirmScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return VerificationPhoneMissedCallConfirmationFragment().also { it.arguments = args }
        }
    }

    /**
     * Forwards the Bundle to HowAccountWasUsedFragment.
     */
    class VerificationHowUsedScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return HowAccountWasUsedFragment().also { it.arguments = args }
        }
    }

    /**
     * Forwards the Bundle to VerificationIdentityFragment.
     */
    class VerificationIdentityScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return VerificationIdentityFragment().also { it.arguments = args }
        }

    }

    /**
     * Forwards the Bundle to VerificationAddressFragment.
     */
    class VerificationAddressScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return VerificationAddressFragment().also { it.arguments = args }
        }
    }

    /**
     * Overrides createIntent rather than createFragment, so this destination starts an activity.
     * It takes no arguments, so MainActivity starts with no extras.
     */
    class MainActivityIntent : AccessControlledDialog() {
        override fun createIntent(context: Context): Intent {
            val intent = Intent(context, MainActivity::class.java)
            // Assigning flags replaces any flags set earlier. NEW_TASK combined with CLEAR_TASK
            // clears the existing task and starts MainActivity as its new root, so Back cannot
            // return to earlier screens. CLEAR_TASK only takes effect together with NEW_TASK.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            return intent
        }
    }

    /**
     * Launches FullscreenPhotoActivity with the caller's Bundle as intent extras. No flags are
     * set.
     */
    class FullscreenPhotoIntent(private val args: Bundle?) : AccessControlledDialog() {
        override fun createIntent(context: Context): Intent {
            val intent = Intent(context, FullscreenPhotoActivity::class.java)
            // A null Bundle is replaced by an empty one from bundleOf(), so putExtras always
            // receives a real Bundle. A non-null Bundle's entries are merged into the intent's
            // extras.
            intent.putExtras(args ?: bundleOf())
            return intent
        }
    }

    /**
     * This nested CardsScreen is distinct from auth.screen.CardsScreen, which is imported as
     * TwoFactorIntroFragment and built by BalanceScreen. This one builds TicketChatScreen, and
     * args defaults to null.
     */
    class CardsScreen(private val args: Bundle? = null) : AccessControlledDialog() {


        override fun createFragment(): Fragment = TicketChatScreen().also { it.arguments = args }
    }

    /**
     * Builds ChatScreen from support.ticketchat. CardInfoScreen builds ExtendedChatScreen from the
     * same package.
     */
    class TransactionDetailsScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment = ChatScreen().also { it.arguments = args }
    }

    /**
     * Builds OpenTicketsScreen, the sibling of TicketChatScreen in support.tickets.
     */
    class ConfirmationInfoScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment = OpenTicketsScreen().also { it.arguments = args }
    }

    /**
     * Forwards the Bundle to ExtendedChatScreen.
     */
    class CardInfoScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment = ExtendedChatScreen().also { it.arguments = args }
    }

    /**
     * Builds CountryPickerFragment. It should not be confused with CountryCodeScreen or
     * RootScreen, which build PickCountryPhoneCodeFragment and the aliased CountryCodeFragment.
     */
    class CountryScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment = CountryPickerFragment().also { it.arguments = args }
    }

    /**
     * Forwards the Bundle to PurposeOfUseFragment.
     */
    class PurposeOfUseScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment = PurposeOfUseFragment().also { it.arguments = args }
    }

    /**
     * Forwards the Bundle to AdditionalInfoFragment.
     */
    class AdditionalInfoScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment = AdditionalInfoFragment().also { it.arguments = args }
    }

    /**
     * The four address-proof screens from here to AddressProofCameraScreen take no Bundle.
     * AddressProofAcceptScreen after them is the only one in the group that forwards one.
     */
    class AddressProofConfirmScreen : AccessControlledDialog() {
        override fun createFragment(): Fragment = ConfirmAddressFragment()
    }

    /**
     * Builds AddressDocTypeFragment with no arguments.
     */
    class AddressProofDocTypeScreen : AccessControlledDialog() {
        override fun createFragment(): Fragment = AddressDocTypeFragment()
    }

    /**
     * Builds AddressDocumentsFragment with no arguments.
     */
    class AddressProofDocumentsScreen : AccessControlledDialog() {
        override fun createFragment(): Fragment = AddressDocumentsFragment()
    }

    /**
     * Builds CameraAddressFragment with no arguments.
     */
    class AddressProofCameraScreen : AccessControlledDialog() {
        override fun createFragment(): Fragment = CameraAddressFragment()
    }

    /**
     * Forwards the Bundle to AddressPhotoAcceptFragment.
     */
    class AddressProofAcceptScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment = AddressPhotoAcceptFragment().also { it.arguments = args }
    }

    /**
     * Builds AddressPhotoFragment. VerificationStatusFragment is built by
     * VerificationSummaryScreen instead.
     */
    class VerificationStatusScreen : AccessControlledDialog() {
        override fun createFragment(): Fragment = AddressPhotoFragment()
    }

    /**
     * Forwards the Bundle to ProofOfIdentityFragment.
     */
    class ProofOfIdentityScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment = ProofOfIdentityFragment().also { it.arguments = args }
    }

    /**
     * Forwards the Bundle to UploaderFragment from verification.uploader.
     */
    class DocumentUploaderScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment = UploaderFragment().also { it.arguments = args }
    }

    /**
     * Builds VerificationStatusFragment with no arguments.
     */
    class VerificationSummaryScreen : AccessControlledDialog() {
        override fun createFragment(): Fragment = VerificationStatusFragment()
    }

    /**
     * The choice is made on each call. With the redesign flag on, the screen gives
     * UserVerificationProfileFragment; with it off, it gives
     * LegacyUserVerificationProfileFragment, the alias for
     * profile.userprofile.VerificationFragment. Neither branch receives arguments.
     */
    class UserProfileScreen : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return when {
                ScreenFactory.isRedesignEnabled -> UserVerificationProfileFragment()
                else -> LegacyUserVerificationProfileFragment()
            }
        }
    }

    /**
     * Builds AccountClosePasswordFragment with the Bundle. AccountCloseReasonsScreen and
     * AccountCloseResultScreen build the other account-close fragments.
     */
    class AccountCloseScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment = AccountClosePasswordFragment().also { it.arguments = args }
    }

    /**
     * Uses a view base, unlike the dialog base of AccountCloseScreen.
     */
    class AccountCloseResultScreen(private val args: Bundle?) : AccessControlledView() {
        override fun createFragment(): Fragment = AccountCloseResultFragment().also { it.arguments = args }
    }

    /**
     * Forwards the Bundle to CameraAccessFragment from verification.camera.
     */
    class VerificationTypedScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment = CameraAccessFragment().also { it.arguments = args }

    }

    /**
     * PhoneVerifyBinder is returned as a Fragment and given the caller's Bundle as its arguments.
     */
    class RecordsScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment = PhoneVerifyBinder().also { it.arguments = args }
    }

    /**
     * Builds VerificationBusinessFragment with no arguments.
     */
    class BusinessVerificationScreen : AccessControlledDialog() {
        override fun createFragment(): Fragment = VerificationBusinessFragment()
    }

    /**
     * Builds PushNotificationFragment with no arguments.
     */
    class PushNotificationsScreen : AccessControlledDialog() {
        override fun createFragment(): Fragment = PushNotificationFragment()
    }

    /**
     * Builds card.activation2.ConfirmationScreen with the caller's Bundle.
     */
    class SettingsDevicesScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment = ConfirmationScreen().also { it.arguments = args }
    }

    /**
     * ActivateGpsActivity is built and returned as a Fragment, so it must extend Fragment for this
     * to compile. It is not started through an Intent.
     */
    class SettingsPinScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment = ActivateGpsActivity().also { it.arguments = args }
    }

    /**
     * Builds more.news.data.SettingsScreen with no Bundle.
     */
    class MoreMemberScreen : AccessControlledDialog() {
        override fun createFragment(): Fragment = SettingsScreen()
    }

    /**
     * Forwards the Bundle to MoreMenuScreen.
     */
    class MoreMenuHostScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment = MoreMenuScreen().also { it.arguments = args }
    }

    /**
     * Narrows its return type to NotifyScreen, as SignInOptionsScreen does for WelcomeFragment.
     */
    class CardTokenScreen : AccessControlledDialog() {
        override fun createFragment(): NotifyScreen = NotifyScreen()
    }

    /**
     * Builds CardOrderScreen with no arguments.
     */
    class MiscLegacyScreen : AccessControlledDialog() {
        override fun createFragment(): Fragment = CardOrderScreen()
    }

    /**
     * Forwards the Bundle to CardActivationModule.
     */
    class CardActivationScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment = CardActivationModule().also { it.arguments = args }
    }

    /**
     * The screen can be built either from a ready Bundle or from a CardPinRequest plus a
     * NavigationAction. Both routes end in the same args field, which createFragment reads.
     */
    class ExtrasPathScreen(private val args: Bundle?) : AccessControlledDialog() {
        /**
         * The request is turned into a Bundle first, and the action is then written into that same
         * Bundle, so the fragment finds both in one arguments object. Because also returns its
         * receiver, that Bundle becomes args.
         */
        constructor(extras: CardPinRequest, action: NavigationAction) : this(
            extras
                .toBundle()
                .also { ActionBundles.putAction(it, action) }
        )

        override fun createFragment(): Fragment = PinFlowModule().also { it.arguments = args }
    }

    /**
     * Builds the same class as MiscScreen8, through the MigrationFragment alias.
     */
    class SettingsMigrationScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment = MigrationFragment().also { it.arguments = args }
    }

    /**
     * DeliveryTrackingActivity is created as a Fragment here, so it must be a Fragment subclass.
     * No Bundle is passed.
     */
    class SettingsGenericScreen : AccessControlledDialog() {
        override fun createFragment(): Fragment = DeliveryTrackingActivity()
    }

    /**
     * Builds ContactEditScreen from affiliate.link. CardWizardSubScreen builds LookupScreen from
     * the router subpackage.
     */
    class CardWizardScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment = ContactEditScreen().also { it.arguments = args }
    }

    /**
     * Forwards the Bundle to LookupScreen.
     */
    class CardWizardSubScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment = LookupScreen().also { it.arguments = args }
    }

    /**
     * Narrows the return type to EmailVerifyScreen and passes it no arguments.
     */
    class DefaultTokenScreen : AccessControlledDialog() {
        override fun createFragment(): EmailVerifyScreen = EmailVerifyScreen()
    }

    /**
     * Narrows the return type to PhoneVerifyScreen from email.change.view, with no arguments.
     */
    class GroupTokenScreen : AccessControlledDialog() {
        override fun createFragment(): PhoneVerifyScreen = PhoneVerifyScreen()
    }

    /**
     * Forwards the Bundle to VerificationFlowBinder, which is returned as the fragment.
     */
    class ClientScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment = VerificationFlowBinder().also { it.arguments = args }
    }

    /**
     * Builds CodeVerifyScreen from feature.verify.email.code with no arguments.
     */
    class ClientListScreen : AccessControlledDialog() {
        override fun createFragment(): Fragment = CodeVerifyScreen()
    }

    /**
     * Builds PinChangeFragment with the caller's Bundle. SettingsPinScreen above builds a
     * different class.
     */
    class SettingsPinCodeScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment = PinChangeFragment().also { it.arguments = args }
    }

    /**
     * Builds notifications.settings.NotificationsScreen. NotificationsRedesignScreen builds
     * settings.redesign.notifications.NotificationsFragment, and the choice between them is left
     * to the caller, not to the redesign flag.
     */
    class NotificationScreen : AccessControlledDialog() {
        override fun createFragment(): Fragment = NotificationsScreen()
    }

    /**
     * Builds CertificatesFragment with no arguments.
     */
    class CertificatesScreen : AccessControlledDialog() {
        override fun createFragment(): Fragment = CertificatesFragment()
    }

    /**
     * Builds changepassword.PasswordScreen with no Bundle.
     */
    class ActivitiesScreen : AccessControlledDialog() {
        override fun createFragment(): Fragment = PasswordScreen()
    }

    /**
     * Builds DevicesManagementFragment with no arguments.
     */
    class DevicesManagementScreen : AccessControlledDialog() {
        override fun createFragment(): Fragment = DevicesManagementFragment()
    }

    /**
     * Builds twofactor.TwoFactorFragment with the caller's Bundle, not the sign-in class aliased
     * as TwoFactorMainFragment.
     */
    class ProfileOwnScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment = TwoFactorFragment().also { it.arguments = args }
    }

    /**
     * Builds AboutFragment with no arguments.
     */
    class AboutScreen : AccessControlledDialog() {
        override fun createFragment(): Fragment = AboutFragment()
    }

    /**
     * This screen also follows the redesign flag. With the flag on it gives
     * BaseUserProfileFragment, and with it off it gives UserProfileFragment.
     */
    class UserProfileRedesignScreen : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return when {
                ScreenFactory.isRedesignEnabled -> BaseUserProfileFragment()
                else -> UserProfileFragment()
            }
        }
    }

    /**
     * PresenterInitializer is returned as the fragment, with no arguments.
     */
    class TwoFactorLandingScreen : AccessControlledDialog() {
        override fun createFragment(): Fragment = PresenterInitializer()
    }

    /**
     * Builds TwoFactorManagerFragment with no arguments.
     */
    class TwoFactorManagerScreen : AccessControlledDialog() {
        override fun createFragment(): Fragment = TwoFactorManagerFragment()
    }

    /**
     * Builds the class imported as TwoFactorIntroFragment, which is auth.screen.CardsScreen, not
     * this object's nested CardsScreen.
     */
    class BalanceScreen : AccessControlledDialog() {
        override fun createFragment(): Fragment = TwoFactorIntroFragment()
    }

    /**
     * QrSetupPresenter is returned as the fragment, with no arguments.
     */
    class TwoFactorQrScreen : AccessControlledDialog() {
        override fun createFragment(): Fragment = QrSetupPresenter()
    }

    /**
     * Builds ConfirmGaFragment with no arguments.
     */
    class TwoFactorGaScreen : AccessControlledDialog() {
        override fun createFragment(): Fragment = ConfirmGaFragment()
    }

    /**
     * Builds ActivityHistoryFragment with no arguments.
     */
    class ActivityHistoryScreen : AccessControlledDialog() {
        override fun createFragment(): Fragment = ActivityHistoryFragment()
    }

    /**
     * Builds DocumentsTypeFragment with no arguments.
     */
    class RedesignBillScreen : AccessControlledDialog() {
        override fun createFragment(): Fragment = DocumentsTypeFragment()
    }

    /**
     * Takes no Bundle, so AccountCloseReasonFragment starts with null arguments.
     */
    class AccountCloseReasonsScreen : AccessControlledDialog() {
        override fun createFragment(): Fragment = AccountCloseReasonFragment()
    }

    /**
     * Forwards the Bundle to CardOrderHostFragment.
     */
    class SecurityCardScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment = CardOrderHostFragment().also { it.arguments = args }
    }

    /**
     * Forwards the Bundle to VerifyContactBinder.
     */
    class RedesignCardDetailScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment = VerifyContactBinder().also { it.arguments = args }
    }

    /**
     * Forwards the Bundle to dashboard.detail.DetailScreen.
     */
    class ProfileSettingsScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment = DetailScreen().also { it.arguments = args }
    }

    /**
     * Builds ReissueTermsFragment with no arguments.
     */
    class PermissionsScreen : AccessControlledDialog() {
        override fun createFragment(): Fragment = ReissueTermsFragment()
    }

    /**
     * Builds RatingScreen with no arguments.
     */
    class CustomerScreen : AccessControlledDialog() {
        override fun createFragment(): Fragment = RatingScreen()
    }

    /**
     * This screen takes a Bundle, while OpenSourceLicensesScreen next takes none.
     */
    class LicenseScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment = LicenseFragment().also { it.arguments = args }
    }

    /**
     * Builds OpenSourceLicensesFragment with no arguments.
     */
    class OpenSourceLicensesScreen : AccessControlledDialog() {
        override fun createFragment(): Fragment = OpenSourceLicensesFragment()
    }

    /**
     * Uses a view base with the default animation, and returns MainScreenController as the
     * fragment.
     */
    class MembershipScreen : AccessControlledView() {
        override fun createFragment(): Fragment = MainScreenController()
    }

    /**
     * AddressFragment is the alias for address2.AddressEditScreen. TokenDetailScreen uses
     * AddressDetailFragment, the alias for address.AddressesScreen from a different package.
     */
    class TokenListScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment = AddressFragment().also { it.arguments = args }
    }

    /**
     * Forwards the Bundle to the fragment aliased as AddressDetailFragment.
     */
    class TokenDetailScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment = AddressDetailFragment().also { it.arguments = args }
    }

    /**
     * Uses a view base without an AnimationType, unlike the business card screens after it, which
     * pass AnimationType.FRAGMENT to a dialog base.
     */
    class BusinessShortcutScreen(private val args: Bundle?) : AccessControlledView() {
        override fun createFragment(): Fragment {
            return BusinessShortcutFragment().also { it.arguments = args }
        }
    }

    /**
     * This is the first dialog screen that passes AnimationType.FRAGMENT instead of relying on the
     * base default.
     */
    class BusinessExistingCardScreen(private val args: Bundle?) : AccessControlledDialog(AnimationType.FRAGMENT) {
        override fun createFragment(): Fragment {
            return TransferToExistingCardFragment().also { it.arguments = args }
        }
    }

    /**
     * ExternalTransferFragment is the alias for
     * payments.external.transfer.EmbeddedFromLinkedBankFragment.
     */
    class ExternalTransferScreen(private val args: Bundle?) : AccessControlledDialog(AnimationType.FRAGMENT) {
        override fun createFragment(): Fragment {
            return ExternalTransferFragment().also { it.arguments = args }
        }
    }

    /**
     * Forwards the Bundle to TransferToNewCardFragment on the same animated dialog base as
     * BusinessExistingCardScreen.
     */
    class BusinessNewCardScreen(private val args: Bundle?) : AccessControlledDialog(AnimationType.FRAGMENT) {
        override fun createFragment(): Fragment {
            return TransferToNewCardFragment().also { it.arguments = args }
        }
    }

    /**
     * Builds the same card.signup.OrderScreen as MiscScreen9, through the CardSignUpOrderFragment
     * alias.
     */
    class CardSignUpOrderScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return CardSignUpOrderFragment().also { it.arguments = args }
        }
    }

    /**
     * Forwards the Bundle to BlockInfoScreen.
     */
    class SettingsDetailScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return BlockInfoScreen().also { it.arguments = args }
        }
    }

    /**
     * Forwards the Bundle to CardPayWebFragment from cardorder2.
     */
    class CardPayWebScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return CardPayWebFragment().also { it.arguments = args }
        }
    }

    /**
     * Builds countrycode.CountryCodeScreen through its CountryCodeFragment alias, which avoids a
     * clash with the nested CountryCodeScreen.
     */
    class RootScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment = CountryCodeFragment().also { it.arguments = args }
    }

    /**
     * Forwards the Bundle to AccessDeniedFragment.
     */
    class FavoritesScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment = AccessDeniedFragment().also { it.arguments = args }
    }

    /**
     * In the run of screens from here to FreelancerWebmoneyLinkingScreen, every one forwards a
     * Bundle except FreelancerExtCardLinkingScreen.
     */
    class QiwiLinkingScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment = QiwiLinkingFragment().also { it.arguments = args }
    }

    /**
     * Forwards the Bundle to PhoneLinkingConfirmationFragment.
     */
    class FreelancerLinkingConfirmScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment = PhoneLinkingConfirmationFragment().also { it.arguments = args }
    }

    /**
     * Forwards the Bundle to MobileLinkingFragment.
     */
    class FreelancerMobileLinkingScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment = MobileLinkingFragment().also { it.arguments = args }
    }

    /**
     * This is the only linking screen in this run without a Bundle, so ExtCardLinkingFragment
     * starts with null arguments.
     */
    class FreelancerExtCardLinkingScreen : AccessControlledDialog() {
        override fun createFragment(): Fragment = ExtCardLinkingFragment()
    }

    /**
     * Forwards the Bundle to TransferToLinkedCardFragment.
     */
    class FreelancerExtCardScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment = TransferToLinkedCardFragment().also { it.arguments = args }
    }

    /**
     * Dialog form of the linking result screen. FreelancerLinkingResultHolderScreen builds the
     * same fragment.
     */
    class FreelancerLinkingResultScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment = PaymentAccountLinkingResultFragment().also { it.arguments = args }
    }
    /**
     * View-based twin of FreelancerLinkingResultScreen, without an AnimationType.
     */
    class FreelancerLinkingResultHolderScreen(private val args: Bundle?) : AccessControlledView() {
        override fun createFragment(): Fragment = PaymentAccountLinkingResultFragment().also { it.arguments = args }
    }
    /**
     * Forwards the Bundle to LinkingResultFragment from linking.webview.
     */
    class BusinessCardOcrScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment = LinkingResultFragment().also { it.arguments = args }
    }
    /**
     * Builds ScreenStubSecond from linking.webview with the caller's Bundle.
     */
    class ReviewScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment = ScreenStubSecond().also { it.arguments = args }
    }

    /**
     * Builds ScreenStubFirst from the same package with the caller's Bundle.
     */
    class FeedbackScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment = ScreenStubFirst().also { it.arguments = args }
    }

    /**
     * Forwards the Bundle to LinkBankAccountFragment.
     */
    class FreelancerBankLinkingScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment = LinkBankAccountFragment().also { it.arguments = args }
    }

    /**
     * Forwards the Bundle to FreelancerBankAccountFragment.
     */
    class FreelancerBankScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment = FreelancerBankAccountFragment().also { it.arguments = args }
    }

    /**
     * Builds receive.bank.common.ReceiveFromBankFragment, not the class aliased as
     * ReceiveBankFragment.
     */
    class ReceiveBankCommonScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment = ReceiveFromBankFragment().also { it.arguments = args }
    }

    /**
     * Forwards the Bundle to WebMoneyLinkingFragment.
     */
    class FreelancerWebmoneyLinkingScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment = WebMoneyLinkingFragment().also { it.arguments = args }
    }

    /**
     * The SCA screens from here to ScaWaitingPaymentScreen all extend AccessControlledView and use
     * the default animation.
     */
    class ScaDeviceScreen(private val args: Bundle?) : AccessControlledView() {
        override fun createFragment(): Fragment = ScaStatusFragment().also { it.arguments = args }
    }

    /**
     * Forwards the Bundle to ScaConfirmationStatusFragment.
     */
    class ScaWaitingScreen(private val args: Bundle?) : AccessControlledView() {
        override fun createFragment(): Fragment = ScaConfirmationStatusFragment().also { it.arguments = args }
    }

    /**
     * Returns a bare Intent with no extras and no flags, unlike MainActivityIntent.
     * ScaConfirmationLinkingActivity therefore receives nothing from this screen.
     */
    class ScaLinkingActivityIntent : AccessControlledView() {
        override fun createIntent(context: Context): Intent {
            return Intent(context, ScaConfirmationLinkingActivity::class.java)
        }
    }

    /**
     * ScaWaitingTwoFactorFragment is the alias for
     * ScaTwoFactorWaitingConfirmationViewModelFactory, which is returned as the fragment.
     */
    class ScaWaitingTwoFactorScreen(private val args: Bundle?) : AccessControlledView() {
        override fun createFragment(): Fragment = ScaWaitingTwoFactorFragment().also { it.arguments = args }
    }

    /**
     * ScaPaymentWaitingConfirmationViewModelFactory is returned as a Fragment and given the
     * caller's Bundle.
     */
    class ScaWaitingPaymentScreen(private val args: Bundle?) : AccessControlledView() {
        override fun createFragment(): Fragment = ScaPaymentWaitingConfirmationViewModelFactory().also { it.arguments = args }
    }

    /**
     * Unlike every other screen here, this one extends Cicerone's SupportAppScreen directly. None
     * of the access-controlled base classes sit in its hierarchy, and getFragment is the hook
     * instead of createFragment.
     */
    class AuthCustomScreen(private val args: Bundle?) : ru.terrakok.cicerone.android.support.SupportAppScreen() {
        /**
         * Cicerone's support navigator calls getFragment to obtain the fragment, so
         * AuthCustomFragment and its arguments are created at navigation time.
         */
        override fun getFragment(): Fragment {
            return AuthCustomFragment().also { it.arguments = args }
        }
    }

    /**
     * Builds TppFragment with no arguments.
     */
    class TppScreen : AccessControlledDialog() {
        override fun createFragment(): Fragment = TppFragment()
    }

    /**
     * Builds SecurityFragment with no arguments.
     */
    class SecurityScreen : AccessControlledDialog() {
        override fun createFragment(): Fragment = SecurityFragment()
    }

    /**
     * Builds the redesign NotificationsFragment directly, without consulting the redesign flag.
     */
    class NotificationsRedesignScreen : AccessControlledDialog() {
        override fun createFragment(): Fragment = NotificationsFragment()
    }

    /**
     * Uses a view base, and WidgetSetupScreen gets no Bundle.
     */
    class ArchiveScreen : AccessControlledView() {
        override fun createFragment(): Fragment = WidgetSetupScreen()
    }

    /**
     * Builds PushPaymentConfirmationFragment from transfer.common.confirmation.
     * TransferConfirmationV2Screen builds the v2 PaymentConfirmationFragment instead.
     */
    class TransferConfirmHostScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment = PushPaymentConfirmationFragment().also { it.arguments = args }
    }

    /**
     * Hosts whichever dashboard createFragmentFor picks and hands it the optional Bundle. With the
     * default null, the dashboard gets no arguments and no NavigationAction.
     */
    class DefaultScreen(private val args: Bundle? = null) : AccessControlledView(AnimationType.FRAGMENT) {
        override fun createFragment(): Fragment {
            return ScreenFactory.createFragmentFor().also {
                it.arguments = args
            }
        }
    }

    /**
     * Uses the same dashboard as DefaultScreen, but its arguments always come from
     * ActionBundles.toBundle for NavigationAction.CARD_DETAIL, so a caller cannot add extras.
     */
    class CardDetailScreen : AccessControlledDialog(AnimationType.FRAGMENT) {
        override fun createFragment(): Fragment {
            return ScreenFactory.createFragmentFor().also {
                it.arguments = ActionBundles.toBundle(NavigationAction.CARD_DETAIL)
            }
        }
    }

    /**
     * Works like CardDetailScreen but with NavigationAction.SECTION. The action, not the screen
     * class, is what differs in the dashboard's arguments.
     */
    class SectionScreen : AccessControlledDialog(AnimationType.FRAGMENT) {
        override fun createFragment(): Fragment {
            return ScreenFactory.createFragmentFor().also {
                it.arguments = ActionBundles.toBundle(NavigationAction.SECTION)
            }
        }
    }

    /**
     * Works like CardDetailScreen, but the Bundle carries ACTION_ACTIVATE_NP_CARD_FROM_DEEP_LINK.
     */
    class ActivateNpCardScreen : AccessControlledDialog(AnimationType.FRAGMENT) {
        override fun createFragment(): Fragment {
            return ScreenFactory.createFragmentFor().also {
                it.arguments = ActionBundles.toBundle(NavigationAction.ACTION_ACTIVATE_NP_CARD_FROM_DEEP_LINK)
            }
        }
    }

    /**
     * The arguments come from a scope built by createScope with an empty configuration block and
     * then converted with toBundle. ExtraScreenB does the same on a view base.
     */
    class ExtraScreenA : AccessControlledDialog(AnimationType.FRAGMENT) {
        override fun createFragment(): Fragment {
            return ScreenFactory.createFragmentFor().also {
                it.arguments = createScope { }.build().toBundle()
            }
        }
    }

    /**
     * Same scope-built arguments as ExtraScreenA, but the base is AccessControlledView with
     * AnimationType.FRAGMENT.
     */
    class ExtraScreenB : AccessControlledView(AnimationType.FRAGMENT) {
        override fun createFragment(): Fragment {
            return ScreenFactory.createFragmentFor().also {
                it.arguments = createScope { }.build().toBundle()
            }
        }
    }

    /**
     * A view base with AnimationType.FRAGMENT, and AccountsFragment gets no Bundle.
     */
    class AccountsScreen : AccessControlledView(AnimationType.FRAGMENT) {
        override fun createFragment(): Fragment {
            return AccountsFragment()
        }
    }

    /**
     * Builds NotVerifiedScaFragment with no arguments.
     */
    class ScaScreen : AccessControlledView() {
        override fun createFragment(): Fragment {
            return NotVerifiedScaFragment()
        }
    }

    /**
     * Builds redesign.transaction.TransactionsFragment. SecondaryScreen builds
     * ReportFilterFragment instead.
     */
    class TransactionsScreen : AccessControlledView() {
        override fun createFragment(): Fragment {
            return TransactionsFragment()
        }
    }

    /**
     * Builds BankAccountVerificationFragment. The next two screens build CameraUploadFragment and
     * SelectFilesFragment, the first of them on a view base.
     */
    class FreelancerBankListScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return BankAccountVerificationFragment().also { it.arguments = args }
        }
    }

    /**
     * Forwards the Bundle to CameraUploadFragment on a view base.
     */
    class FreelancerBankChildScreen(private val args: Bundle?) : AccessControlledView() {
        override fun createFragment(): Fragment {
            return CameraUploadFragment().also { it.arguments = args }
        }
    }

    /**
     * Forwards the Bundle to SelectFilesFragment on a dialog base.
     */
    class FreelancerBankSecondScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return SelectFilesFragment().also { it.arguments = args }
        }
    }

    /**
     * Uses a view base. The address-proof flow builds its own AddressPhotoAcceptFragment through
     * AddressProofAcceptScreen.
     */
    class PhotoAcceptScreen(private val args: Bundle?) : AccessControlledView() {
        override fun createFragment(): Fragment {
            return PhotoAcceptFragment().also { it.arguments = args }
        }
    }

    /**
     * Forwards the Bundle to ProofOfBankAccountUploadFragment on a view base.
     */
    class FreelancerBankVerificationUploadScreen(private val args: Bundle?) : AccessControlledView() {
        override fun createFragment(): Fragment {
            return ProofOfBankAccountUploadFragment().also { it.arguments = args }
        }
    }

    /**
     * Builds RestoreStatusFragment. ScaDeviceTwoScreen builds ChangeEmailInfoFragment from the
     * same restorestatus package.
     */
    class ScaDeviceOtherScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return RestoreStatusFragment().also { it.arguments = args }
        }
    }

    /**
     * Forwards the Bundle to ChangeEmailInfoFragment.
     */
    class ScaDeviceTwoScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return ChangeEmailInfoFragment().also { it.arguments = args }
        }
    }

    /**
     * Forwards the Bundle to ServiceUnavailableFragment.
     */
    class PhotoCheckerScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return ServiceUnavailableFragment().also { it.arguments = args }
        }
    }

    /**
     * ScaRestoreBindingFragment is the alias for ScaBindingDeviceFragment.
     */
    class ScaRestoreBindingScreen(private val args: Bundle?) : AccessControlledView() {
        override fun createFragment(): Fragment = ScaRestoreBindingFragment().also { it.arguments = args }
    }

    /**
     * Forwards the Bundle to DetailedAccountFragment.
     */
    class RedesignAccountDetailedScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return DetailedAccountFragment().also { it.arguments = args }
        }
    }

    /**
     * Forwards the Bundle to CardSettingsFragment.
     */
    class CardSettingsScreen(private val args: Bundle?) : AccessControlledDialog() {
        override fun createFragment(): Fragment {
            return CardSettingsFragment().also { it.arguments = args }
        }
    }

    // Redesign flag taken from the app config
    private val isRedesignEnabled: Boolean
        get() = DependencyLocator.get<ConfigHolder>(ConfigHolder::class.java, null, null).config.isRedesign()

    // Dashboard fragment for the current design
    private fun createFragmentFor(): Fragment {
        // isRedesignEnabled is a getter, not a stored value: each call looks up ConfigHolder
        // through DependencyLocator and reads isRedesign() again. As a result, the first call
        // after the config changes already returns the other dashboard. Callers set arguments on
        // the result themselves.
        return if (isRedesignEnabled) {
            // RedesignDashboardTabsFragment is the alias for
            // dashboard.tabs2.DashboardTabsFragment.
            RedesignDashboardTabsFragment()
        } else {
            // Builds dashboard.tabs.DashboardTabsFragment, the class used when the redesign flag
            // is off.
            DashboardTabsFragment()
        }
    }
}
