/*
 * Decides whether the signed-in profile may open a given screen and, if it may not, which flag
 * blocks it. A fixed table maps screen class names to FlagSet presets. getResourceId reads the
 * profile, service availability and WebMoney business status, and asks UiAccessPolicy for a grant
 * FlagSet. It then reduces the preset's difference from that grant to its lowest set bit. The
 * result is 0 when nothing is missing or the screen has no rule. Any other result is that bit's
 * value, which is also logged with a readable label.
 */
package com.zenleza.mockup.feature.access.rules

import com.zenleza.mockup.contracts.StringIdResolver
import com.zenleza.mockup.state.availability.ProfileSync
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.entity.webmoney.WidgetSync
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.bitmask.BitFlags
import com.zenleza.mockup.navigation.rules.FlagSet
import com.zenleza.mockup.bitmask.presets.ExtendedPreset
import com.zenleza.mockup.bitmask.presets.BorderedPreset
import com.zenleza.mockup.bitmask.presets.BasicPreset
import com.zenleza.mockup.bitmask.presets.Bits3And12Preset as CardOrderPreset
import com.zenleza.mockup.bitmask.presets.EmptyPreset
import com.zenleza.mockup.bitmask.presets.FiveFlagPreset
import com.zenleza.mockup.bitmask.presets.Bit5OnlyPreset as DashboardPreset
import com.zenleza.mockup.bitmask.presets.Bits1And3Preset as CardActivationPreset
import com.zenleza.mockup.bitmask.presets.Bit12Preset as TwoFactorPreset
import com.zenleza.mockup.bitmask.presets.Bit12OnlyPreset as PushNotificationPreset
import com.zenleza.mockup.bitmask.presets.Bits1And3And6Preset as TransferInPreset
import com.zenleza.mockup.bitmask.presets.Bit5Preset as ContactConfirmPreset
import com.zenleza.mockup.bitmask.presets.Bit4Preset as VerifyPreset
import com.zenleza.mockup.bitmask.presets.Bit13Preset as WebMoneyPreset
import com.zenleza.mockup.bitmask.presets.FourthBasePreset as BankReceivePreset
import com.zenleza.mockup.bitmask.presets.ThirdBasePreset as ExternalPaymentPreset
import com.zenleza.mockup.bitmask.presets.FifthBasePreset as YandexReceivePreset
import com.zenleza.mockup.bitmask.presets.SecondBasePreset
import com.zenleza.mockup.bitmask.presets.SingleFlagPreset
import com.zenleza.mockup.bitmask.presets.ThreeFlagPreset
import com.zenleza.mockup.bitmask.presets.base.BasePreset
import com.zenleza.mockup.bitmask.presets.base.BasePresetBeta
import com.zenleza.mockup.receive.bank.ReceiveFromBankFragment as FromBankFragment
import com.zenleza.mockup.transfer.freelancer.mobile.ToMobileFragment
import com.zenleza.mockup.settings.twofactor.manager.ui.TwoFactorManagerFragment
import com.zenleza.mockup.twofactor.landing.PresenterInitializer
import com.zenleza.mockup.twofactor.TwoFactorFragment
import com.zenleza.mockup.payments.exchange.CurrencyExchangeFragment
import com.zenleza.mockup.dashboard.tabs.DashboardTabsFragment
import com.zenleza.mockup.transfer.business.card.newcard.TransferToNewCardFragment
import com.zenleza.mockup.transfer.business.card.existingcard.TransferToExistingCardFragment
import com.zenleza.mockup.payments.external.transfer.EmbeddedFromLinkedBankFragment as ExternalTransferFragment
import com.zenleza.mockup.transfer.freelancer.mobile.linking.MobileLinkingFragment
import com.zenleza.mockup.transfer.business.bank.payment.ToBankPaymentBusinessInfoView
import com.zenleza.mockup.transfer.freelancer.bank.FreelancerBankAccountFragment
import com.zenleza.mockup.transfer.business.bank.input.BankInfoBusinessFactory
import com.zenleza.mockup.transfer.freelancer.bank.linking.LinkBankAccountFragment
import com.zenleza.mockup.transfer.freelancer.webmoney.ToAnyWebMoneyFragment
import com.zenleza.mockup.linking.webview.ScreenStubFirst
import com.zenleza.mockup.linking.webview.ScreenStubSecond
import com.zenleza.mockup.transfer.business.friend.friend.TransferFriendFragment
import com.zenleza.mockup.transfer.business.friend.contacts.ContactsFragment
import com.zenleza.mockup.transfer.business.card.header.TransferToAnyCardHeaderFragment
import com.zenleza.mockup.transfer.business.operations.CardBinFragment
import com.zenleza.mockup.transfer.freelancer.extcard.linking.ExtCardLinkingFragment
import com.zenleza.mockup.transfer.freelancer.extcard.TransferToLinkedCardFragment
import com.zenleza.mockup.receive.cardunload.CardUnloadFragment
import com.zenleza.mockup.transfer.business.cardload.CardLoadFragment
import com.zenleza.mockup.receive.bankcard.FromBankCardFragment
import com.zenleza.mockup.transfer.freelancer.yandex.ToYandexFragment
import com.zenleza.mockup.transfer.business.templates.all.TemplatesFragment
import com.zenleza.mockup.card.activation.ActivateGpsActivity
import com.zenleza.mockup.card.order.steps.CardOrderHostFragment
import com.zenleza.mockup.delivery.tracking.DeliveryTrackingActivity
import com.zenleza.mockup.settings.notification.push.PushNotificationFragment
import com.zenleza.mockup.notifications.settings.NotificationsScreen
import com.zenleza.mockup.email.change.view.PhoneVerifyScreen
import com.zenleza.mockup.feature.verify.email.EmailVerifyScreen
import com.zenleza.mockup.affiliate.PaymentListPresenterModule
import com.zenleza.mockup.transfer.freelancer.qiwi.ToQiwiFragment
import com.zenleza.mockup.transfer.freelancer.qiwi.linking.QiwiLinkingFragment
import com.zenleza.mockup.receive.yandex.FromYandexFragment
import com.zenleza.mockup.more.membership.MainScreenController
import com.zenleza.mockup.card.activation2.ConfirmationScreen
import com.zenleza.mockup.transfer.freelancer.vk.ToVkFragment
import com.zenleza.mockup.transfer.business.TransferOutBusinessFragment
import com.zenleza.mockup.transfer.freelancer.list.TransferOutFreelancerFragment
import com.zenleza.mockup.contactconfirm.PhoneVerifyBinder
import com.zenleza.mockup.signin.twofactor.ui.main.TwoFactorFragment as TwoFactorMainFragment
import com.zenleza.mockup.cardselection.ExternalCardPaymentFragment
import com.zenleza.mockup.transfer.freelancer.webmoney.linking.WebMoneyLinkingFragment
import com.zenleza.mockup.receive.list.TransferInFragment

/**
 * Each call reads all three sources afresh. Only the rules table and the evaluator persist between
 * calls.
 */
class AccessChecker(
    private val userRepository: ProfileSource,
    private val serviceAvailabilityRepository: ProfileSync,
    private val webMoneyBusinessRepository: WidgetSync
) : StringIdResolver {

    /**
     * Keys are fully qualified class names, so the aliased imports that share a simple name, such
     * as the two TwoFactorFragment classes, stay distinct. Many screens share a preset type, and
     * each gets its own instance. mapOf keeps only the last pair for a repeated key, so listing a
     * class twice silently replaces its first rule. A class absent from this table is never
     * blocked.
     */
    private val rules = mapOf<String, FlagSet>(
        TwoFactorManagerFragment::class.java.name to TwoFactorPreset(),
        PresenterInitializer::class.java.name to TwoFactorPreset(),
        TwoFactorFragment::class.java.name to TwoFactorPreset(),
        CurrencyExchangeFragment::class.java.name to BorderedPreset(),
        DashboardTabsFragment::class.java.name to DashboardPreset(),
        TransferToNewCardFragment::class.java.name to BasePresetBeta(),
        TransferToExistingCardFragment::class.java.name to BasePresetBeta(),
        ExternalTransferFragment::class.java.name to ExternalPaymentPreset(),
        ToMobileFragment::class.java.name to BasePresetBeta(),
        MobileLinkingFragment::class.java.name to BasePresetBeta(),
        ToBankPaymentBusinessInfoView::class.java.name to BasePresetBeta(),
        FreelancerBankAccountFragment::class.java.name to BasePresetBeta(),
        BankInfoBusinessFactory::class.java.name to BasePresetBeta(),
        LinkBankAccountFragment::class.java.name to BasePresetBeta(),
        ToAnyWebMoneyFragment::class.java.name to WebMoneyPreset(),
        ScreenStubFirst::class.java.name to WebMoneyPreset(),
        TransferFriendFragment::class.java.name to BasePresetBeta(),
        ContactsFragment::class.java.name to BasePresetBeta(),
        TransferToAnyCardHeaderFragment::class.java.name to BasePresetBeta(),
        CardBinFragment::class.java.name to BasePresetBeta(),
        ExtCardLinkingFragment::class.java.name to BasePresetBeta(),
        TransferToLinkedCardFragment::class.java.name to BasePresetBeta(),
        CardUnloadFragment::class.java.name to BasicPreset(),
        CardLoadFragment::class.java.name to ExtendedPreset(),
        FromBankFragment::class.java.name to BankReceivePreset(),
        FromBankCardFragment::class.java.name to ExternalPaymentPreset(),
        ToYandexFragment::class.java.name to BasePresetBeta(),
        ScreenStubSecond::class.java.name to BasePresetBeta(),
        TemplatesFragment::class.java.name to BasePreset(),
        ActivateGpsActivity::class.java.name to CardActivationPreset(),
        CardOrderHostFragment::class.java.name to CardOrderPreset(),
        DeliveryTrackingActivity::class.java.name to ThreeFlagPreset(),
        PushNotificationFragment::class.java.name to PushNotificationPreset(),
        NotificationsScreen::class.java.name to EmptyPreset(),
        PhoneVerifyScreen::class.java.name to VerifyPreset(),
        EmailVerifyScreen::class.java.name to VerifyPreset(),
        PaymentListPresenterModule::class.java.name to FiveFlagPreset(),
        ToQiwiFragment::class.java.name to BasePresetBeta(),
        QiwiLinkingFragment::class.java.name to BasePresetBeta(),
        FromYandexFragment::class.java.name to YandexReceivePreset(),
        MainScreenController::class.java.name to SecondBasePreset(),
        ConfirmationScreen::class.java.name to SingleFlagPreset(),
        ToVkFragment::class.java.name to BasePresetBeta(),
        TransferOutBusinessFragment::class.java.name to BasePresetBeta(),
        TransferOutFreelancerFragment::class.java.name to BasePresetBeta(),
        PhoneVerifyBinder::class.java.name to ContactConfirmPreset(),
        TwoFactorMainFragment::class.java.name to TwoFactorPreset(),
        ExternalCardPaymentFragment::class.java.name to ExternalPaymentPreset(),
        WebMoneyLinkingFragment::class.java.name to WebMoneyPreset(),
        TransferInFragment::class.java.name to TransferInPreset()
    )

    /**
     * Builds the grant for each check and receives the same screen name that is used for the table
     * lookup.
     */
    private val evaluator = UiAccessPolicy()

    // Returns the value of the lowest required flag that the grant does not satisfy, or 0
    private fun FlagSet.lowestReasonBit(grant: FlagSet): Int {
        // mask with flags we need
        var masked = diff(grant) and flags

        // Counts the zero bits below the lowest set bit of masked.
        var bitPos = 0
        // Nothing is missing, so access is allowed and the caller gets 0.
        if (masked == 0) {
            return 0
        }
        // Shifts right until the lowest bit is 1. For example, masked = 20 (binary 10100) becomes
        // 10 and then 5, which leaves bitPos at 2.
        while (masked % 2 != 1) {
            masked = masked shr 1
            bitPos++
        }
        // Rebuilds the value of that bit, which equals 1 shl bitPos. For bitPos 2 it returns 2 shl
        // 1 = 4. The result is therefore a single-bit value, never a combined mask.
        return if (bitPos == 0) 1 else 2 shl (bitPos - 1)
    }

    /**
     * Used only for the log line, so the value that getResourceId returns does not depend on it.
     * Any value that matches none of the listed BitFlags constants logs as UNKNOWN_REASON.
     */
    private fun Int.reasonName() = when (this) {
        // Each branch compares against a constant's value. If two constants shared a value, the
        // branch listed first would win.
        BitFlags.userApproved -> "USER_APPROVED"
        BitFlags.userHasPermission -> "USER_HAS_PERMISSION"
        BitFlags.noRestriction -> "NO_RESTRICTION"
        BitFlags.minVerifiedStatusKyc1 -> "MIN_VERIFIED_STATUS_KYC1"
        BitFlags.minVerifiedStatusKyc2 -> "MIN_VERIFIED_STATUS_KYC2"
        BitFlags.anyCardAtLeastRequested -> "ANY_ACME_CARD_AT_LEAST_REQUESTED"
        BitFlags.anyCardAtLeastNeedsActivation -> "ANY_ACME_CARD_AT_LEAST_NEEDS_ACTIVATION"
        BitFlags.anyCardAtLeastNotBlocked -> "ANY_ACME_CARD_AT_LEAST_NOT_BLOCKED"
        BitFlags.anyCardAtLeastActivated -> "ANY_ACME_CARD_AT_LEAST_ACTIVATED"
        BitFlags.tariffIsSet -> "TARIFF_IS_SET"
        BitFlags.userHasActivePassword -> "USER_HAS_ACTIVE_PASSWORD"
        BitFlags.serviceAvailable -> "SERVICE_AVAILABLE"
        BitFlags.phoneIsVerified -> "PHONE_IS_VERIFIED"
        BitFlags.wmBusinessRequestConfirmed -> "WM_BUSINESS_REQUEST_CONFIRMED"
        else -> "UNKNOWN_REASON"
    }


    /**
     * Implements StringIdResolver, so a screen name resolves to an int. 0 means the screen may
     * open, and any positive value is the single blocking flag. The name must be the fully
     * qualified class name used as a key in rules.
     */
    override fun getResourceId(name: String): Int {
        // Without a loaded profile, no check runs and every screen is allowed.
        val user = userRepository.profile ?: return 0
        // These values are read before the table lookup, so they are fetched even for names that
        // have no rule. They are passed to the evaluator unchanged.
        val services = serviceAvailabilityRepository.get().value
        val webMoneyStatus = webMoneyBusinessRepository.get().value
        val accessRules = rules[name]

        // Unmapped names skip the evaluation and fall through to the final return of 0.
        if (accessRules != null) {
            // The grant is rebuilt from the current profile, service availability and WebMoney
            // status, so a change in any of them affects the next check.
            val accessGranted = evaluator.buildAccessGrant(user, name, services, webMoneyStatus)
            // For example, if the masked difference is 20, which covers flags 4 and 16, the reason
            // is 4, the lower of the two.
            val reason = accessRules.lowestReasonBit(accessGranted)
            // Only denials are logged, and allowed checks stay silent.
            if (reason > 0) {
                LogDispatcher.instance.logMessage("Access denied. Reason code $reason = ${reason.reasonName()}")
            }
            // The returned value is a flag value, used as is by the caller of this resolver.
            return reason
        }

        // Reached for any name with no entry in the rules table, so such screens are always
        // allowed.
        return 0
    }
}
