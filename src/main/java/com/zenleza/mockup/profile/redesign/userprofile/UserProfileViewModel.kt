/*
 * Builds the rows of the user profile screen from the current user record and sends taps on those
 * rows to other screens. Each emission from the profile or balances observables, subscribed in
 * onCreateShown, rebuilds the whole list through updateItems. updateItems asks createItem for each
 * section and drops the sections that return null. Whether a row shows, and the status text,
 * depend on stateEx checked against two status lists, on the approval flags and on
 * verificationStatus. Every user-derived value re-reads the repository on each access.
 */
package com.zenleza.mockup.profile.redesign.userprofile

import android.os.Bundle
import com.zenleza.mockup.core.domain.model.common.ApprovalStatus
import com.zenleza.mockup.core.domain.model.common.ClientStatus
import com.zenleza.mockup.core.domain.model.common.ComplianceStatus
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.utils.appContext
import com.zenleza.mockup.core.utils.assertNotNull
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.entity.widget.BalancesSync
import com.zenleza.mockup.mvp.arch.router.DeferringStrategy
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.payment.enrollment.EnrollmentManager
import com.zenleza.mockup.profile.redesign.userprofile.adapter.ActionItem
import com.zenleza.mockup.profile.redesign.userprofile.adapter.ActionDataItem as ContactItem
import com.zenleza.mockup.profile.redesign.userprofile.adapter.RedesignProfileSection
import com.zenleza.mockup.profile.redesign.userprofile.adapter.UserItem
import com.zenleza.mockup.profile.redesign.userprofile.adapter.UserProfileItem
import com.zenleza.mockup.drawable3.DrawableResources
import com.zenleza.mockup.drawable3.StringResources
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.verification2.DocumentChecks.isApproved
import com.zenleza.mockup.verification2.DocumentChecks.isApprovedFlagged
import com.zenleza.mockup.verification2.DocumentChecks.kyc2Pending as isKyc2Pending
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.kotlin.subscribeBy
import ru.terrakok.cicerone.Router

class UserProfileViewModel(
    private val userRepository: ProfileSource,
    private val widgetRepository: BalancesSync,
    private val accountHelper: EnrollmentManager,
    private val router: Router,
    private val activityRouter: Router,
    flag: Boolean = false,
    private val screenFactory: ScreenFactory
) : UpdatesViewModel<UserProfileAction, UserProfileUpdate>() {

    /**
     * In these stateEx values the address and document rows are hidden, the phone and email rows
     * appear only with a verified contact, and the status reads unverified.
     */
    private val pendingStatuses = listOf(
        ComplianceStatus.Lead,
        ComplianceStatus.Registered,
        ComplianceStatus.WaitingForAutomaticVerification,
        ComplianceStatus.WaitingForManualVerification
    )

    /**
     * Checked before pendingStatuses in every decision. It hides the address, document, phone and
     * email rows, yet the status text still reads verified.
     */
    private val dueDiligenceStatuses = listOf(
        ComplianceStatus.EnhancedToDueDiligence
    )

    /**
     * Calls getProfile on every access, so one rebuild fetches the profile many times. A null
     * profile ends in the `!!` throwing a NullPointerException.
     */
    private val user: User
        get() {
            val profile = userRepository.getProfile()
            assertNotNull(profile)
            return profile!!
        }

    /**
     * A missing request status is treated as NOT_SENDED, which getStatusText maps to the
     * unverified text.
     */
    private val verificationStatus: ApprovalStatus
        get() = (user.verificationRequestStatus ?: ApprovalStatus.NOT_SENDED)

    /**
     * Read from the latest profile on every access, so each rebuild of getStatusText sees it.
     */
    private val verified: Boolean
            get() = user.state == ClientStatus.APPROVED && user.isApprovedFlagged && !user.isBusinessClient

    /**
     * Dispatches on the row's section. Most targets open on router, but the old document-update
     * screen opens on activityRouter.
     */
    private fun onItemClick(item: UserProfileItem) {
        when (item.item) {
            // Tapping the header does nothing unless the verification status is WAITING or
            // REJECTED.
            RedesignProfileSection.PROFILE -> openOnBoardingStatus()
            RedesignProfileSection.CHANGE_PHONE -> router.navigateTo(
                    screenFactory.getScreen(
                            ScreenType.USER_CONTACT,
                            createContactBundle(NavigationAction.CONTACT_PHONE_SETTINGS)
                    )
            )
            RedesignProfileSection.CHANGE_EMAIL -> router.navigateTo(
                    screenFactory.getScreen(
                            ScreenType.USER_CONTACT,
                            createContactBundle(NavigationAction.CONTACT_EMAIL_SETTINGS)
                    )
            )
            RedesignProfileSection.ADDRESS -> router.navigateTo(screenFactory.getScreen(ScreenType.ADDRESSES))
            RedesignProfileSection.CLOSE_ACCOUNT -> router.navigateTo(screenFactory.getScreen(ScreenType.ACCOUNT_CLOSE_REASONS))
            RedesignProfileSection.ADD_DOCUMENT -> {
                // The same kyc2-pending check that highlights the row in createAddDocumentItem
                // also picks the destination here.
                if (user.isKyc2Pending) {
                    activityRouter.navigateTo(screenFactory.getScreen(ScreenType.OLD_ON_BOARDING_STATUS_UPDATE_DOCUMENT))
                } else {
                    router.navigateTo(screenFactory.getScreen(ScreenType.DOCUMENTS_TYPE))
                }
            }
        }
    }

    /**
     * Runs enrollment with a progress dialog. Only when it completes does Cicerone's replaceScreen
     * swap this screen for MAIN, which leaves this screen off the back stack.
     */
    private fun openMainScreen() {
        bindToLifecycle(
                accountHelper.enroll(appContext()).doProgressDialogOnLifecycle()
                        .subscribeBy(onComplete = {
                            router.replaceScreen(screenFactory.getScreen(ScreenType.MAIN))
                        })
        )
    }

    /**
     * For example, a PENDING or APPROVED status makes the header tap a no-op.
     */
    private fun openOnBoardingStatus() {
        when (verificationStatus) {
            ApprovalStatus.WAITING,
            ApprovalStatus.REJECTED -> activityRouter.navigateTo(screenFactory.getScreen(ScreenType.OLD_ON_BOARDING_STATUS_UPDATE_DOCUMENT))
            else -> Unit
        }
    }

    private fun updateItems() {
        // A business client without the approved flag sees only the header and close-account rows.
        // Everyone else gets six candidates, listed in display order, and listOfNotNull removes
        // the hidden ones.
        val items = if (user.isBusinessClient && !user.isApprovedFlagged) {
            listOfNotNull(
                    createItem(RedesignProfileSection.PROFILE),
                    createItem(RedesignProfileSection.CLOSE_ACCOUNT)
            )
        } else {
            listOfNotNull(
                    createItem(RedesignProfileSection.PROFILE),
                    createItem(RedesignProfileSection.CHANGE_PHONE),
                    createItem(RedesignProfileSection.CHANGE_EMAIL),
                    createItem(RedesignProfileSection.ADDRESS),
                    createItem(RedesignProfileSection.ADD_DOCUMENT),
                    createItem(RedesignProfileSection.CLOSE_ACCOUNT)
            )
        }

        showState(UserProfileUpdate.ItemsUpdate(items))
    }

    /**
     * PROFILE and CLOSE_ACCOUNT always produce a row. The other four sections may return null,
     * which means the row is hidden.
     */
    private fun createItem(section: RedesignProfileSection): UserProfileItem? {
        return when (section) {
            RedesignProfileSection.PROFILE -> {
                UserItem(user, getStatusText(), RedesignProfileSection.PROFILE)
            }
            RedesignProfileSection.CHANGE_PHONE -> createChangePhoneItem()
            RedesignProfileSection.CHANGE_EMAIL -> createChangeEmailItem()
            RedesignProfileSection.ADDRESS -> createAddressItem()
            RedesignProfileSection.ADD_DOCUMENT -> createAddDocumentItem()
            RedesignProfileSection.CLOSE_ACCOUNT -> {
                ActionItem(
                        DrawableResources.ic_redesign_close_account,
                        StringResources.user_profile_close_account,
                        item = RedesignProfileSection.CLOSE_ACCOUNT
                )
            }
        }
    }

    private fun createAddressItem(): UserProfileItem? {
        val kycActionItem = ActionItem(
                DrawableResources.ic_redesign_home,
                StringResources.content_settings_account_addresses,
                item = RedesignProfileSection.ADDRESS
        )
        // The row is hidden for either status list or for an approved user. For example, an
        // unapproved user whose stateEx is in neither list sees it.
        return if ((dueDiligenceStatuses + pendingStatuses).contains(user.stateEx) ||
                user.isApproved
        ) {
            null
        } else {
            kycActionItem
        }
    }

    private fun createAddDocumentItem(): UserProfileItem? {
        // The highlight flag passed to the row is true when KYC2 is pending. The same check
        // redirects the tap in onItemClick.
        val kyc2Highlight = user.isKyc2Pending
        val kycActionItem = ActionItem(
                DrawableResources.ic_redesign_upload_document,
                StringResources.user_profile_add_document,
                kyc2Highlight,
                RedesignProfileSection.ADD_DOCUMENT
        )
        // Hidden under the same rules as the address row, and also for every business client.
        return if ((dueDiligenceStatuses + pendingStatuses).contains(user.stateEx) ||
                user.isApproved ||
                user.isBusinessClient
        ) {
            null
        } else {
            kycActionItem
        }
    }

    private fun createChangeEmailItem(): UserProfileItem? {
        val kycActionItem = ContactItem(
                DrawableResources.ic_redesign_email,
                if (user.isEmailVerified) {
                    StringResources.content_settings_change_email
                } else {
                    StringResources.email_verify
                },
                user.email,
                RedesignProfileSection.CHANGE_EMAIL
        )
        // The email counts only when it is non-empty and also verified. The label, by contrast,
        // depends on verification alone.
        val hasEmail = !user.email.isNullOrEmpty() && user.isEmailVerified
        // Trace: due diligence hides the row, and pending shows it only with hasEmail. Otherwise
        // an approved-flagged user always sees it, even with no email, and the label then asks to
        // verify. An unflagged user needs both isApproved and hasEmail.
        return if (dueDiligenceStatuses.contains(user.stateEx) ||
                if (pendingStatuses.contains(user.stateEx)) {
                    !hasEmail
                } else {
                    !user.isApprovedFlagged && (!user.isApproved || !hasEmail)
                }
        ) {
            null
        } else {
            kycActionItem
        }
    }

    private fun createChangePhoneItem(): UserProfileItem? {
        // The phone counts only when it is non-empty and verified.
        val hasPhone = !user.mobilePhone.isNullOrEmpty() && user.isMobileVerified
        val kycActionItem = ActionItem(
                DrawableResources.ic_redesign_phone,
                StringResources.content_settings_add_phone,
                item = RedesignProfileSection.CHANGE_PHONE
        )
        // This contact row shows the number. Its label asks to verify when the phone is
        // unverified, even if the number is present.
        val phoneActionItem = ContactItem(
                DrawableResources.ic_redesign_phone,
                if (user.isMobileVerified) {
                    StringResources.content_settings_change_phone
                } else {
                    StringResources.verify_phone_number
                },
                user.mobilePhone,
                RedesignProfileSection.CHANGE_PHONE
        )
        // Approved users without a phone number are offered to add one
        return when {
            dueDiligenceStatuses.contains(user.stateEx) -> null
            // For example, a pending user with an unverified number sees no phone row.
            pendingStatuses.contains(user.stateEx) -> if (hasPhone) phoneActionItem else null
            // Because this branch comes before the next one, flagged users never get null. Flagged
            // users with an empty phone get the add row, and flagged users with any number fall
            // through to the contact row.
            user.isApprovedFlagged && user.mobilePhone.isNullOrEmpty() -> kycActionItem
            // For an unflagged user whose stateEx is in neither list, both isApproved and a
            // verified phone are needed to reach the contact row.
            !user.isApprovedFlagged && (!user.isApproved || !hasPhone) -> null
            else -> phoneActionItem
        }
    }

    /**
     * Returns a string resource id for the header. The two stateEx lists take precedence over
     * verificationStatus.
     */
    private fun getStatusText(): Int {
        return when {
            dueDiligenceStatuses.contains(user.stateEx) -> {
                StringResources.content_user_status_verified
            }
            pendingStatuses.contains(user.stateEx) -> {
                StringResources.content_user_status_unverified
            }
            else -> {
                when (verificationStatus) {
                    ApprovalStatus.NOT_SENDED, ApprovalStatus.NOT_APPROVED, ApprovalStatus.NOT_LOADED -> StringResources.content_user_status_unverified
                    // verified needs client state APPROVED, the approved flag, and a non-business
                    // account. When all three hold, a pending request still reads verified.
                    ApprovalStatus.PENDING -> if (verified) {
                        StringResources.content_user_status_verified
                    } else {
                        StringResources.content_user_status_verification_pending
                    }
                    // For example, WAITING with verified true gives the expired-document title,
                    // and REJECTED with verified true gives verified. Any unverified user gets the
                    // rejected text.
                    ApprovalStatus.REJECTED, ApprovalStatus.WAITING -> when {
                        verified && verificationStatus == ApprovalStatus.WAITING -> StringResources.upload_expired_document_result_failed_title
                        verified && verificationStatus == ApprovalStatus.REJECTED -> StringResources.content_user_status_verified
                        else -> StringResources.content_user_status_verification_rejected
                    }
                    ApprovalStatus.APPROVED -> {
                        // An approved request still reads pending while the client state is
                        // WAITING_MANUAL_REGISTRATION.
                        if (user.state == ClientStatus.WAITING_MANUAL_REGISTRATION) {
                            StringResources.content_user_status_verification_pending
                        } else {
                            StringResources.content_user_status_verified
                        }
                    }
                }
            }
        }
    }

    /**
     * The key comes from the TypeToken's string form of NavigationAction, so whatever reads the
     * bundle has to build the key the same way.
     */
    private fun createContactBundle(action: NavigationAction): Bundle {
        return createScope {
            // The action is stored under its type name as the key
            put(object : TypeToken<NavigationAction>() {}.toString(), action)
        }.build().toBundle()
    }

    /**
     * Both subscriptions ignore the emitted value and rebuild from a fresh getProfile, so either
     * source firing refreshes the whole list.
     */
    override fun onCreateShown() {
        bindToLifecycle(userRepository.observe(false).subscribe { updateItems() })
        bindToLifecycle(widgetRepository.observe(true).subscribe { updateItems() })
    }

    /**
     * Close does not navigate here. It posts LogoutUpdate to the view with DeferringStrategy.
     */
    override fun onAction(action: UserProfileAction) {
        when (action) {
            is UserProfileAction.ItemClickAction -> onItemClick(action.item)
            is UserProfileAction.CloseAction -> postViewUpdate(
                    UserProfileUpdate.LogoutUpdate,
                    DeferringStrategy
            )
            is UserProfileAction.OpenMainAction -> openMainScreen()
        }
    }
}
