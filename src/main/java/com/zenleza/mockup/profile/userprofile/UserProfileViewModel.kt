/*
 * Builds the rows of the user profile screen from the current profile and turns row clicks into
 * navigation. Once onCreateShown has run, every emission from the profile source or the balance
 * sync rebuilds the whole row list through publishItems and shows it as ItemsLoaded. Each row
 * factory reads user afresh and uses stateEx, the verification request status and DocumentChecks
 * flags to decide whether its row appears and with what text; a null result drops the row. Clicks
 * go to the parent or the activity router depending on the section, Close posts a logout update,
 * and OpenMain enrolls before replacing the screen with the main one.
 */
package com.zenleza.mockup.profile.userprofile

import com.zenleza.mockup.core.domain.model.common.ApprovalStatus
import com.zenleza.mockup.core.domain.model.common.ClientStatus
import com.zenleza.mockup.core.domain.model.common.ComplianceStatus
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.drawable3.DrawableResources
import com.zenleza.mockup.drawable3.StringResources
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.entity.widget.BalancesSync
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.mvp.arch.router.DeferringStrategy
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.payment.enrollment.EnrollmentManager
import com.zenleza.mockup.profile.userprofile.adapter.ItemUserProfile
import com.zenleza.mockup.profile.userprofile.adapter.ItemUserProfileAction
import com.zenleza.mockup.profile.userprofile.adapter.ItemUserProfileActionData
import com.zenleza.mockup.profile.userprofile.adapter.UserProfileItem
import com.zenleza.mockup.profile.userprofile.adapter.UserProfileSection
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.verification2.DocumentChecks
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.kotlin.subscribeBy
import ru.terrakok.cicerone.Router

class UserProfileViewModel(
        private val profileSource: ProfileSource,
        private val balanceSync: BalancesSync,
        private val enrollmentManager: EnrollmentManager,
        private val parentRouter: Router,
        private val activityRouter: Router,
        fromVerification: Boolean = false,
        private val screenFactory: ScreenFactory
) : UpdatesViewModel<UserProfileAction, UserProfileUpdate>() {

    /**
     * Compliance states that count as not yet verified: the status text shows unverified, and most
     * optional rows are hidden or limited while the user is in one of them.
     */
    private val pendingStatuses = listOf(
            ComplianceStatus.Lead,
            ComplianceStatus.Registered,
            ComplianceStatus.WaitingForAutomaticVerification,
            ComplianceStatus.WaitingForManualVerification
    )

    /**
     * Checked before pendingStatuses everywhere, so this state wins; it shows the verified text
     * but hides the phone, email, address and document rows.
     */
    private val enhancedStatuses = listOf(
            ComplianceStatus.EnhancedToDueDiligence
    )

    /**
     * Read fresh from the repository on every access, so each row sees the latest profile. It
     * throws when no profile is loaded.
     */
    private val user : User
        get() {
            val profile = profileSource.profile
            Preconditions.checkNotNull(profile)
            return profile!!
        }

    /**
     * A profile with no verification request counts as NOT_SENDED, which statusText shows as
     * unverified.
     */
    private val verificationStatus: ApprovalStatus
        get() {
            return user.verificationRequestStatus ?: ApprovalStatus.NOT_SENDED
        }

    /**
     * The checks run in order: an enhanced stateEx gives verified and a pending one gives
     * unverified, whatever the request status. For example, stateEx Registered with an APPROVED
     * request still shows unverified. Only the remaining states fall through to the request
     * status.
     */
    private val statusText: Int
        get() {
            return if (enhancedStatuses.contains(user.stateEx))
                StringResources.content_user_status_verified
            else if (pendingStatuses.contains(user.stateEx))
                StringResources.content_user_status_unverified
            else
                when (verificationStatus) {
                    ApprovalStatus.NOT_SENDED, ApprovalStatus.NOT_LOADED, ApprovalStatus.NOT_APPROVED ->
                        StringResources.content_user_status_unverified
                    // A pending request shows verified only when the account is already fully
                    // approved, such as a re-check of an approved client.
                    ApprovalStatus.PENDING ->
                        if (isFullyApproved)
                            StringResources.content_user_status_verified
                        else
                            StringResources.content_user_status_verification_pending
                    // For a fully approved client, WAITING shows the expired-document failure
                    // title and REJECTED shows verified; for anyone else, both show rejected.
                    ApprovalStatus.REJECTED, ApprovalStatus.WAITING ->
                        if (isFullyApproved && verificationStatus == ApprovalStatus.WAITING)
                            StringResources.upload_expired_document_result_failed_title
                        else if (isFullyApproved && verificationStatus == ApprovalStatus.REJECTED)
                            StringResources.content_user_status_verified
                        else
                            StringResources.content_user_status_verification_rejected
                    // An approved request still reads as pending while the client state is
                    // WAITING_MANUAL_REGISTRATION.
                    ApprovalStatus.APPROVED ->
                        if (user.state == ClientStatus.WAITING_MANUAL_REGISTRATION)
                            StringResources.content_user_status_verification_pending
                        else
                            StringResources.content_user_status_verified
                }
        }

    // Evaluated on every access, from the latest profile
    private val isFullyApproved: Boolean
            get() = user.state == ClientStatus.APPROVED && with(DocumentChecks) { user.isApprovedFlagged } && !user.isBusinessClient

    /**
     * Close does not navigate here; it posts LogoutRequested through DeferringStrategy for the
     * view to handle.
     */
    override fun onAction(action: UserProfileAction) {
        if (action is UserProfileAction.ItemClicked) {
            handleItemClick(action.item)
        } else if (action is UserProfileAction.Close) {
            postViewUpdate(UserProfileUpdate.LogoutRequested, DeferringStrategy)
        } else if (action is UserProfileAction.OpenMain) {
            openMainScreen()
        }
    }

    /**
     * The emitted values are ignored; each emission only triggers a full rebuild from the profile
     * as it is at that moment.
     */
    override fun onCreateShown() {
        profileSource.observe(false).subscribe {
            publishItems()
        }.bindToLifecycle()

        balanceSync.observe(true).subscribe {
            publishItems()
        }.bindToLifecycle()
    }

    /**
     * Hidden for enhanced or pending states, for users DocumentChecks reports as approved, and for
     * business clients; otherwise shown.
     */
    private fun createAddDocumentItem(): UserProfileItem? {
        val item = ItemUserProfileAction(
                DrawableResources.ic_upload_document,
                StringResources.user_profile_add_document,
                with(DocumentChecks) { user.kyc2Pending },
                UserProfileSection.ADD_DOCUMENT
        )
        return if ((enhancedStatuses + pendingStatuses).contains(user.stateEx)
                || with(DocumentChecks) { user.isApproved }
                || user.isBusinessClient)
            null
        else
            item
    }

    /**
     * Follows the same visibility rule as the add-document row, except that business clients still
     * see it.
     */
    private fun createAddressItem(): UserProfileItem? {
        val item = ItemUserProfileAction(
                DrawableResources.ic_home,
                StringResources.content_settings_account_addresses,
                item = UserProfileSection.ADDRESS
        )
        return if ((enhancedStatuses + pendingStatuses).contains(user.stateEx)
                || with(DocumentChecks) { user.isApproved })
            null
        else
            item
    }

    /**
     * The title offers to change a verified email and to verify an unverified one; the address
     * itself is shown as the row data.
     */
    private fun createEmailItem(): UserProfileItem? {
        val item = ItemUserProfileActionData(
                DrawableResources.ic_email,
                if (user.isEmailVerified)
                    StringResources.content_settings_change_email
                else
                    StringResources.email_verify,
                user.email,
                UserProfileSection.CHANGE_EMAIL
        )
        // An email counts as added only when it is both non-empty and verified.
        val emailIsAdded = !user.email.isNullOrEmpty() && user.isEmailVerified
        // Enhanced hides the row; a pending state shows it only when the email is added; otherwise
        // it shows when the user is approved-flagged, or approved with an added email. Example:
        // not flagged, approved, but the email is unverified, so the row is hidden.
        return if (enhancedStatuses.contains(user.stateEx)
                || (if (pendingStatuses.contains(user.stateEx)) !emailIsAdded
                    else !with(DocumentChecks) { user.isApprovedFlagged } && (!with(DocumentChecks) { user.isApproved } || !emailIsAdded)))
            null
        else
            item
    }

    private fun createPhoneItem(): UserProfileItem? {
        // A phone counts as added only when the number is non-empty and verified.
        val phoneIsAdded = !user.mobilePhone.isNullOrEmpty() && user.isMobileVerified
        val addPhone = ItemUserProfileAction(
                DrawableResources.ic_phone,
                StringResources.content_settings_add_phone,
                item = UserProfileSection.CHANGE_PHONE
        )
        val changePhone = ItemUserProfileActionData(
                DrawableResources.ic_phone,
                if (user.isMobileVerified)
                    StringResources.content_settings_change_phone
                else
                    StringResources.verify_phone_number,
                user.mobilePhone,
                UserProfileSection.CHANGE_PHONE
        )
        // Branches are taken top to bottom, so the enhanced and pending checks override every
        // approval flag below them.
        return if (enhancedStatuses.contains(user.stateEx))
            null
        else if (pendingStatuses.contains(user.stateEx) && phoneIsAdded)
            changePhone
        else if (pendingStatuses.contains(user.stateEx) && !phoneIsAdded)
            null
        else if (with(DocumentChecks) { user.isApprovedFlagged } && user.mobilePhone.isNullOrEmpty())
            addPhone
        else if (with(DocumentChecks) { user.isApprovedFlagged } || (with(DocumentChecks) { user.isApproved } && phoneIsAdded))
            changePhone
        else if (!with(DocumentChecks) { user.isApprovedFlagged } && (!with(DocumentChecks) { user.isApproved } || !phoneIsAdded))
            null
        else
            changePhone
    }

    /**
     * Returns null only for rows whose factory hides them; the profile and close-account rows are
     * always produced.
     */
    private fun createItem(section: UserProfileSection): UserProfileItem? {
        return when (section) {
            UserProfileSection.PROFILE -> ItemUserProfile(user, statusText, section)
            UserProfileSection.CHANGE_PHONE -> createPhoneItem()
            UserProfileSection.CHANGE_EMAIL -> createEmailItem()
            UserProfileSection.ADDRESS -> createAddressItem()
            UserProfileSection.ADD_DOCUMENT -> createAddDocumentItem()
            UserProfileSection.CLOSE_ACCOUNT -> ItemUserProfileAction(
                    DrawableResources.ic_close_account_icon,
                    StringResources.user_profile_close_account,
                    item = UserProfileSection.CLOSE_ACCOUNT
            )
        }
    }

    // The action is stored under its type name
    private fun createScreenArgs(action: NavigationAction?) = createScope {
        // A null action puts nothing into the scope, but a bundle is still built and returned.
        action?.let {
            val key = object : TypeToken<NavigationAction>() {}.toString()
            put(key, it)
        }
    }.build().toBundle()

    /**
     * Business clients without the approved flag see only the profile and close-account rows;
     * everyone else gets up to six rows in a fixed order, with hidden ones dropped by
     * listOfNotNull.
     */
    private fun publishItems() {
        (if (user.isBusinessClient && !with(DocumentChecks) { user.isApprovedFlagged }) {
            listOfNotNull(createItem(UserProfileSection.PROFILE), createItem(UserProfileSection.CLOSE_ACCOUNT))
        } else {
            listOfNotNull(createItem(UserProfileSection.PROFILE), createItem(UserProfileSection.CHANGE_PHONE),
                    createItem(UserProfileSection.CHANGE_EMAIL), createItem(UserProfileSection.ADDRESS),
                    createItem(UserProfileSection.ADD_DOCUMENT), createItem(UserProfileSection.CLOSE_ACCOUNT))
        }).let {
            showState(UserProfileUpdate.ItemsLoaded(it))
        }
    }

    /**
     * Phone and email open the same contact screen and are told apart only by the navigation
     * action placed in the screen arguments.
     */
    private fun handleItemClick(item: UserProfileItem) {
        when (item.item) {
            UserProfileSection.PROFILE -> openDocumentUpdate()

            // A pending kyc2 state opens the status update screen on the activity router;
            // otherwise the document type list opens on the parent router.
            UserProfileSection.ADD_DOCUMENT ->
                if (with(DocumentChecks) { user.kyc2Pending })
                    activityRouter.navigateTo(screenFactory.getScreen(ScreenType.OLD_ON_BOARDING_STATUS_UPDATE_DOCUMENT))
                else
                    parentRouter.navigateTo(screenFactory.getScreen(ScreenType.DOCUMENTS_TYPE))

            UserProfileSection.CHANGE_PHONE ->
                parentRouter.navigateTo(screenFactory.getScreen(ScreenType.USER_CONTACT,
                        createScreenArgs(NavigationAction.CONTACT_PHONE_SETTINGS)))

            UserProfileSection.CHANGE_EMAIL ->
                parentRouter.navigateTo(screenFactory.getScreen(ScreenType.USER_CONTACT,
                        createScreenArgs(NavigationAction.CONTACT_EMAIL_SETTINGS)))

            UserProfileSection.ADDRESS ->
                parentRouter.navigateTo(screenFactory.getScreen(ScreenType.ADDRESSES))

            UserProfileSection.CLOSE_ACCOUNT ->
                parentRouter.navigateTo(screenFactory.getScreen(ScreenType.ACCOUNT_CLOSE_REASONS))
        }
    }

    /**
     * Only a WAITING or REJECTED request opens the document update screen; a click on the profile
     * row does nothing for any other status.
     */
    private fun openDocumentUpdate() {
        when (verificationStatus) {
            ApprovalStatus.WAITING, ApprovalStatus.REJECTED ->
                activityRouter.navigateTo(screenFactory.getScreen(ScreenType.OLD_ON_BOARDING_STATUS_UPDATE_DOCUMENT))
            else -> {
            }
        }
    }

    /**
     * The main screen replaces this one only after enrollment completes; the replace goes through
     * the activity router, not the parent router.
     */
    private fun openMainScreen() {
        enrollmentManager.enroll(ResourceUtils.appContext())
                .doProgressDialogOnLifecycle()
                .subscribeBy(onComplete = {
                    activityRouter.replaceScreen(screenFactory.getScreen(ScreenType.MAIN))
                })
                .bindToLifecycle()
    }
}
