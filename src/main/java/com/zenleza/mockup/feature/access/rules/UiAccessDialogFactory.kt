/*
 * Builds the AccessDeniedExtras that describe an access-denied dialog for a BitFlags failure
 * reason. createDialogInfo is the entry point: it sends a few reasons to dedicated builders
 * (business or KYC, wallet suspended) and assembles all others from four lookup maps with
 * fallbacks, plus a navigation Bundle from createFragmentArguments that names the screen the
 * proceed button leads to. The profile source, WidgetSync and ServiceLocator are resolved lazily
 * on first use and shared by every later call. Any reason that needs account data requires
 * getProfile to return non-null, or checkNotNull throws. The FAIL_CARDS_ACTIVE reason also binds a
 * card into the session as a side effect.
 */
package com.zenleza.mockup.feature.access.rules

import android.os.Bundle
import clientapp.swiftcom.org.R
import com.zenleza.mockup.card.activation.ActivateGpsActivity
import com.zenleza.mockup.card.activation2.ConfirmationScreen
import com.zenleza.mockup.cardorder.CardOrderScreen
import com.zenleza.mockup.card.presenter.CardScreenFragment
import com.zenleza.mockup.accessdenied2.AccessDeniedExtras
import com.zenleza.mockup.card.flow.CardExtras
import com.zenleza.mockup.contactconfirm.PhoneVerifyBinder
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.entity.webmoney.WidgetSync
import com.zenleza.mockup.core.domain.model.common.ClientStatus
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.utils.SingleBundle
import com.zenleza.mockup.dashboard.cards.CardMapper
import com.zenleza.mockup.model.OrderStatus
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.bitmask.BitFlags
import com.zenleza.mockup.changepassword.PasswordScreen
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.support.tickets.TicketChatScreen
import com.zenleza.mockup.verification.parent.VerificationFragment
import com.google.gson.reflect.TypeToken

/**
 * The constructor is private and every member lives in the companion object, so the lazies and
 * maps below exist once per process.
 */
class UiAccessDialogFactory private constructor() {
companion object {

    /** Callers written against a singleton holder reach the factory through this. */
    val instance get() = this

    /**
     * Each dependency is resolved on first access rather than when the class loads, and the same
     * instance is reused afterwards.
     */
    private val profileLazy = lazy { DependencyLocator.resolve(ProfileSource::class.java, null, null) }
    private val settingsLazy = lazy { DependencyLocator.resolve(WidgetSync::class.java, null, null) }
    private val sessionLazy = lazy { DependencyLocator.resolve(ServiceLocator::class.java, null, null) }

    private val profileRepository: ProfileSource
        get() = profileLazy.value

    private val settingsRepository: WidgetSync
        get() = settingsLazy.value

    private val session: ServiceLocator
        get() = sessionLazy.value

    /**
     * Reads the current WidgetSync value and casts it, so a value of any other type throws
     * ClassCastException here.
     */
    private val currentStatus: OrderStatus
        get() {
            val settings = settingsRepository.get()
            return settings.value as OrderStatus
        }

    /**
     * Only NEW, PENDING and SUSPENDED count as needing action; every other status gives false.
     */
    private fun isActionRequired(status: OrderStatus): Boolean {
        return when (status) {
            OrderStatus.NEW,
            OrderStatus.PENDING,
            OrderStatus.SUSPENDED -> true
            else -> false
        }
    }

    /**
     * Fallback for restrictedDialog, built from icon, title and description only, unlike the
     * map-based dialogs, which also pass a button, the reason and extras.
     */
    private fun defaultDialogInfo() = AccessDeniedExtras(
            R.drawable.ui_ic_internal_error,
            R.string.uiaccess_denied_dialog_reason_permission_title,
            R.string.uiaccess_denied_dialog_reason_masspayment_webmoney_business_not_confirmed_desc
    )

    /**
     * Reasons missing from this map get the internal-error icon in createDialogInfo.
     * FAIL_WALLET_SUSPENDED is absent from all four maps because createDialogInfo handles it
     * separately.
     */
    private val iconByReason = mapOf(
            BitFlags.FAIL_DENIED_SIMPLE to R.drawable.ui_ic_internal_error,
            BitFlags.FAIL_KYC to R.drawable.ui_ic_internal_error,
            BitFlags.FAIL_ACCESS_DENIED_GENERIC to R.drawable.ui_ic_internal_error,
            BitFlags.FAIL_CARDS_ORDER to R.drawable.credit_cards,
            BitFlags.FAIL_CARDS_ACTIVE to R.drawable.credit_cards,
            BitFlags.FAIL_CARDS_TO_ORDER to R.drawable.credit_cards,
            BitFlags.FAIL_CARDS_PENDING to R.drawable.credit_cards,
            BitFlags.FAIL_PASSPORT_NOT_UPLOADED to R.drawable.checkmark,
            BitFlags.FAIL_PASSPORT_ALREADY_UPLOADED to R.drawable.min_verification_icon,
            BitFlags.FAIL_IDENTIFICATION to R.drawable.checkmark,
            BitFlags.FAIL_PASSWORD_EXPIRED to R.drawable.circular_clock,
            BitFlags.FAIL_SERVICE_UNAVAILABLE to R.drawable.cone,
            BitFlags.FAIL_VERIFY_PHONE to R.drawable.phone_check
    )

    private val titleByReason = mapOf(
            BitFlags.FAIL_DENIED_SIMPLE to R.string.uiaccess_denied_dialog_reason_permission_title,
            BitFlags.FAIL_KYC to R.string.uiaccess_denied_dialog_reason_permission_title,
            BitFlags.FAIL_ACCESS_DENIED_GENERIC to R.string.uiaccess_denied_dialog_reason_permission_title,
            BitFlags.FAIL_CARDS_ORDER to R.string.uiaccess_denied_dialog_reason_no_card_title,
            BitFlags.FAIL_CARDS_PENDING to R.string.uiaccess_denied_dialog_reason_card_prerequest_title,
            BitFlags.FAIL_CARDS_ACTIVE to R.string.uiaccess_dialog_reason_common_title,
            BitFlags.FAIL_CARDS_TO_ORDER to R.string.uiaccess_denied_dialog_reason_card_not_activated_title,
            BitFlags.FAIL_PASSPORT_NOT_UPLOADED to R.string.uiaccess_denied_dialog_reason_kyc_title,
            BitFlags.FAIL_PASSPORT_ALREADY_UPLOADED to R.string.uiaccess_denied_dialog_reason_kyc2_title,
            BitFlags.FAIL_IDENTIFICATION to R.string.uiaccess_denied_dialog_reason_kyc_title,
            BitFlags.FAIL_PASSWORD_EXPIRED to R.string.uiaccess_denied_dialog_reason_account_password_expired_title,
            BitFlags.FAIL_SERVICE_UNAVAILABLE to R.string.access_denied_reason_service_unavailable_title,
            BitFlags.FAIL_VERIFY_PHONE to R.string.content_access_denied_reason_verify_phone_title
    )

    /**
     * Unlisted reasons fall back to the generic permission description in createDialogInfo.
     */
    private val descByReason = mapOf(
            BitFlags.FAIL_DENIED_SIMPLE to R.string.uiaccess_denied_dialog_reason_permission_desc,
            BitFlags.FAIL_KYC to R.string.uiaccess_denied_dialog_reason_permission_desc,
            BitFlags.FAIL_ACCESS_DENIED_GENERIC to R.string.uiaccess_denied_dialog_reason_permission_desc,
            BitFlags.FAIL_CARDS_ORDER to R.string.uiaccess_denied_dialog_reason_no_card_desc,
            BitFlags.FAIL_CARDS_PENDING to R.string.uiaccess_denied_dialog_reason_card_prerequest_desc,
            BitFlags.FAIL_CARDS_ACTIVE to R.string.uiaccess_denied_dialog_reason_card_blocked_desc,
            BitFlags.FAIL_CARDS_TO_ORDER to R.string.uiaccess_denied_dialog_reason_card_not_activated_desc,
            BitFlags.FAIL_PASSPORT_NOT_UPLOADED to R.string.uiaccess_denied_dialog_reason_kyc_desc,
            BitFlags.FAIL_PASSPORT_ALREADY_UPLOADED to R.string.uiaccess_denied_dialog_reason_kyc2_desc,
            BitFlags.FAIL_IDENTIFICATION to R.string.uiaccess_denied_dialog_reason_kyc_desc,
            BitFlags.FAIL_PASSWORD_EXPIRED to R.string.uiaccess_denied_dialog_reason_account_password_expired_desc,
            BitFlags.FAIL_SERVICE_UNAVAILABLE to R.string.access_denied_reason_service_unavailable_desc,
            BitFlags.FAIL_VERIFY_PHONE to R.string.content_access_denied_reason_verify_phone_text
    )

    /**
     * Unlike the other maps, this one has no fallback: FAIL_SERVICE_UNAVAILABLE and any unlisted
     * reason pass a null button text.
     */
    private val buttonByReason = mapOf(
            BitFlags.FAIL_DENIED_SIMPLE to R.string.uiaccess_denied_dialog_reason_permission_btn_proceed,
            BitFlags.FAIL_KYC to R.string.uiaccess_denied_dialog_reason_permission_btn_proceed,
            BitFlags.FAIL_ACCESS_DENIED_GENERIC to R.string.uiaccess_denied_dialog_reason_permission_btn_proceed,
            BitFlags.FAIL_CARDS_ORDER to R.string.uiaccess_denied_dialog_reason_no_card_btn_proceed,
            BitFlags.FAIL_CARDS_PENDING to R.string.uiaccess_denied_dialog_reason_card_prerequest_btn_proceed,
            BitFlags.FAIL_CARDS_ACTIVE to R.string.uiaccess_denied_dialog_reason_no_card_btn_proceed,
            BitFlags.FAIL_CARDS_TO_ORDER to R.string.uiaccess_denied_dialog_reason_card_not_activated_btn_proceed,
            BitFlags.FAIL_PASSPORT_NOT_UPLOADED to R.string.uiaccess_denied_dialog_reason_kyc_btn_proceed,
            BitFlags.FAIL_PASSPORT_ALREADY_UPLOADED to R.string.uiaccess_denied_dialog_reason_kyc2_btn_proceed,
            BitFlags.FAIL_IDENTIFICATION to R.string.uiaccess_denied_dialog_reason_kyc_btn_proceed,
            BitFlags.FAIL_PASSWORD_EXPIRED to R.string.uiaccess_denied_dialog_reason_account_password_expired_btn_proceed,
            BitFlags.FAIL_VERIFY_PHONE to R.string.verify_phone_number
    )

    /**
     * Each destination is encoded as SingleBundle(screen class name).toBundle(), and some reasons
     * merge card or scope data into it. Reasons with no destination, such as
     * FAIL_SERVICE_UNAVAILABLE, return null.
     */
    private fun createFragmentArguments(reason: Int): Bundle? {
        return when (reason) {
            BitFlags.FAIL_PASSWORD_EXPIRED -> {
                SingleBundle(PasswordScreen::class.java.name)
                    .toBundle()
            }
            BitFlags.FAIL_CARDS_ORDER -> {
                SingleBundle(CardOrderScreen::class.java.name)
                    .toBundle()
            }
            // Before the card screen opens, the first enabled dashboard card is bound into the
            // session under cardKey. If none is found, nothing is bound, but the screen bundle is
            // still returned.
            BitFlags.FAIL_CARDS_ACTIVE -> {
                CardMapper
                    .findFirstEnabledCard(CardMapper.buildDashboardCards(requireAccount().cards))
                    ?.also { card -> session.bind(ServiceLocator.cardKey(), card) }
                SingleBundle(CardScreenFragment::class.java.name)
                    .toBundle()
            }
            BitFlags.FAIL_CARDS_PENDING -> {
                // The card found by findFirstAwaiting is bundled through CardExtras and merged in,
                // so the confirmation screen receives both its class name and the card.
                // requireAccount throws if there is no profile.
                val bundledCard = CardExtras.toBundle(with(CardMapper) { requireAccount().cards.findFirstAwaiting() })
                SingleBundle(ConfirmationScreen::class.java.name)
                    .toBundle()
                    .apply { putAll(bundledCard) }
            }
            BitFlags.FAIL_CARDS_TO_ORDER -> {
                val bundledCard = CardExtras.toBundle(with(CardMapper) { requireAccount().cards.findFirstActivatable() })
                SingleBundle(ActivateGpsActivity::class.java.name)
                    .toBundle()
                    .apply { putAll(bundledCard) }
            }
            BitFlags.FAIL_VERIFY_PHONE -> {
                // The result merges two bundles: the screen name and the id of a freshly created
                // scope, so the verify screen can locate the scope that holds its action.
                Bundle().apply {
                    SingleBundle(PhoneVerifyBinder::class.java.name)
                        .toBundle()
                        .run(::putAll)
                    // Stores the phone verification action in the scope under its type key
                    createScope {
                        // The safe call stores the action only when CONTACT_PHONE_VERIFY is
                        // non-null; otherwise the scope is still created and its id is still
                        // bundled.
                        NavigationAction.CONTACT_PHONE_VERIFY?.let { phoneVerifyAction ->
                            setValue(object : TypeToken<NavigationAction>() {}.toString(), phoneVerifyAction)
                        }
                    }
                        .id.toBundle()
                        .run(::putAll)
                }
            }
            // Generic denials and these KYC-type reasons all lead to the support ticket chat
            // screen.
            BitFlags.FAIL_DENIED_SIMPLE,
            BitFlags.FAIL_PASSPORT_NOT_UPLOADED,
            BitFlags.FAIL_KYC,
            BitFlags.FAIL_ACCESS_DENIED_GENERIC -> {
                SingleBundle(TicketChatScreen::class.java.name)
                    .toBundle()
            }
            else -> null
        }
    }

    /**
     * Throws IllegalStateException when getProfile returns null; every builder that reads account
     * data goes through here.
     */
    private fun requireAccount(): User {
        return checkNotNull(profileRepository.getProfile())
    }

    /**
     * A business client in LEAD state gets the business dialog, which reuses the
     * FAIL_IDENTIFICATION icon (falling back to the error icon) and passes no extras. Every other
     * user, for example a non-business client, gets kycDialog.
     */
    private fun businessDialog(reason: Int): AccessDeniedExtras {
        val user = requireAccount()
        return if (user.isBusinessClient && user.state == ClientStatus.LEAD) AccessDeniedExtras(iconByReason[BitFlags.FAIL_IDENTIFICATION] ?: R.drawable.ui_ic_internal_error, R.string.uiaccess_denied_dialog_reason_business_title, R.string.uiaccess_denied_dialog_reason_business_desc, R.string.uiaccess_denied_dialog_reason_business_btn_proceed, reason) else kycDialog(reason)
    }

    /**
     * Fixed verification dialog whose extras open VerificationFragment. It serves
     * FAIL_PASSPORT_ALREADY_UPLOADED and identification failures that are not business leads, so
     * the map entries for those reasons are bypassed.
     */
    private fun kycDialog(reason: Int): AccessDeniedExtras {
        val fragments = SingleBundle(VerificationFragment::class.java.name)
            .toBundle()
        return AccessDeniedExtras(R.drawable.min_verification_icon, R.string.uiaccess_denied_dialog_reason_kyc2_title, R.string.uiaccess_denied_dialog_reason_kyc2_desc, R.string.uiaccess_denied_dialog_reason_kyc2_btn_proceed, reason, extras = fragments)
    }

    /**
     * A business client whose status is NEW, PENDING or SUSPENDED gets the clock icon and the
     * request description. Everyone else gets defaultDialogInfo. Neither result carries a button,
     * the reason or extras.
     */
    private fun restrictedDialog(user: User, status: OrderStatus): AccessDeniedExtras {
        return if (user.isBusinessClient && isActionRequired(status)) {
            AccessDeniedExtras(
                R.drawable.circular_clock,
                R.string.uiaccess_denied_dialog_reason_permission_title,
                R.string.uiaccess_denied_dialog_reason_wmr_request_desc)
        } else defaultDialogInfo()
    }

    /**
     * Example: FAIL_CARDS_ORDER takes the else branch and gets the credit_cards icon, the no_card
     * title, description and button, and extras naming CardOrderScreen. An unknown reason gets the
     * error icon, the permission title and description, a null button and null extras.
     */
    fun createDialogInfo(reason: Int): AccessDeniedExtras {
        return when (reason) {
            BitFlags.FAIL_IDENTIFICATION -> businessDialog(reason)
            BitFlags.FAIL_WALLET_SUSPENDED -> restrictedDialog(requireAccount(), currentStatus)
            BitFlags.FAIL_PASSPORT_ALREADY_UPLOADED -> kycDialog(reason)
            else -> AccessDeniedExtras(iconByReason[reason] ?: R.drawable.ui_ic_internal_error,
                    titleByReason[reason] ?: R.string.uiaccess_denied_dialog_reason_permission_title,
                    descByReason[reason] ?: R.string.uiaccess_denied_dialog_reason_permission_desc,
                    buttonByReason[reason], reason, extras = createFragmentArguments(reason))
        }
    }
}
}
