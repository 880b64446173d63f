package com.zenleza.mockup.more

import com.zenleza.mockup.contracts.SnackbarHost
import com.zenleza.mockup.entity.notifications.SyncSettings
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.domain.model.common.ApprovalStatus
import com.zenleza.mockup.core.domain.model.common.ClientStatus
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.utils.DeviceUtils.getUserDisplayName
import com.zenleza.mockup.core.utils.appContext
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.verification2.DocumentChecks

internal class SettingsViewModel(
    private val appMessages: SnackbarHost,
    private val userRepository: ProfileSource,
    private val router: ScreenCallbacks,
    private val notificationsRepository: SyncSettings
) : UpdatesViewModel<SettingsAction, UserUpdate>() {

    /**
     * With no profile, the status falls back to NOT_SENDED and shows as unverified.
     */
    private val verificationStatus: ApprovalStatus
        get() = currentUser?.verificationRequestStatus ?: ApprovalStatus.NOT_SENDED

    /**
     * Read from the repository on every access, so each use sees the latest profile.
     */
    private val currentUser: User?
        get() = userRepository.getProfile()

    /**
     * When canUploadDocuments is true, PENDING and REJECTED both show as verified, and WAITING
     * shows the expired-document title.
     */
    private val userStatusTextRes: Int
        get() = when (verificationStatus) {
            ApprovalStatus.NOT_SENDED, ApprovalStatus.NOT_APPROVED, ApprovalStatus.NOT_LOADED -> R.string.content_user_status_unverified
            ApprovalStatus.PENDING -> if (canUploadDocuments) R.string.content_user_status_verified
            else R.string.content_user_status_verification_pending
            ApprovalStatus.REJECTED, ApprovalStatus.WAITING -> if (canUploadDocuments && verificationStatus == ApprovalStatus.WAITING) {
                R.string.upload_expired_document_result_failed_title
            } else if (canUploadDocuments && verificationStatus == ApprovalStatus.REJECTED) {
                R.string.content_user_status_verified
            } else R.string.content_user_status_verification_rejected
            // An approved user still awaiting manual registration is shown as pending.
            ApprovalStatus.APPROVED -> if (currentUser?.state == ClientStatus.WAITING_MANUAL_REGISTRATION) {
                R.string.content_user_status_verification_pending
            } else R.string.content_user_status_verified
        }

    init {
        bindToLifecycle(userRepository.observe().subscribe {
            publishState()
            // The info message appears only when the update carries one.
            it.message?.let { message ->
                appMessages.showSnackbar(message)
            }
        })

        bindToLifecycle(notificationsRepository.observe().subscribe {
            // Updates without settings are skipped. A missing unread count is shown as 0.
            it.value?.let { settings ->
                showState(UserUpdate.UnreadCountUpdate(settings.unreaded?.supportTicketsCount ?: 0))
            }
        })
    }

    // Initialized after the subscriptions above, so updates published during construction see false.
    private val canUploadDocuments = currentUser?.state == ClientStatus.APPROVED &&
            with(DocumentChecks) { currentUser.isApprovedFlagged } &&
            currentUser?.isBusinessClient == false

    /**
     * These three updates are recomputed from the current profile on every user update.
     */
    private fun publishState() {
        showState(UserUpdate.ProfileIndicatorUpdate(with(DocumentChecks) { currentUser.kyc2Pending }))
        showState(UserUpdate.UserNameUpdate(getUserDisplayName(appContext(), currentUser)))
        showState(UserUpdate.VerificationStatusUpdate(userStatusTextRes))
    }

    override fun handleAction(action: SettingsAction) {
        when (action) {
            SettingsAction.BackClicked -> {
                router.onBack()
            }
            SettingsAction.ProfileClicked -> {
                router.onShow()
            }
            SettingsAction.SettingsClicked -> {
                router.onClose()
            }
        }
    }
}
