/*
 * Sends a user to the next screen according to their client status. Both entry points end in the
 * three-argument handleAction. For some statuses it opens home with an optional navigation action.
 * For others it opens home carrying an access-denied action together with the extras for that
 * screen. Both paths clear the back stack.
 */
package com.zenleza.mockup.auth2

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.zenleza.mockup.accessdenied2.AccessDeniedExtras
import com.zenleza.mockup.contracts.ClassProvider
import com.zenleza.mockup.core.domain.model.common.ClientStatus
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.utils.SingleBundle
import com.zenleza.mockup.navigation4.ScreenNavigator
import com.zenleza.mockup.navigation.action.NavigationAction

internal class UserStatusNavigator(private val activityNavigator: ScreenNavigator, private val componentClassProvider: ClassProvider) : ActionHandler {

    private fun openHome(activity: Activity, action: NavigationAction?) {
        activityNavigator.openHome(activity, shouldClearBackstack = true, navigationAction = action)
    }

    private fun openAccessDenied(activity: Activity) {
        // Access denied is shown as an action delivered to home, not as a screen opened directly.
        activityNavigator.openHomeWithAction(
            activity,
            shouldClearBackstack = true,
            action = NavigationAction.ACCESS_DENIED,
            extras = AccessDeniedExtras(
                errorCode = DrawableIds.ic_no_entry,
                subCode = StringIds.content_account_status_blocked,
                attempts = StringIds.content_access_denied_reason_account_blocked_desc,
                maxAttempts = StringIds.content_access_denied_reason_account_blocked_btn_proceed,
                retryAfter = 0,
                extras = SingleBundle(componentClassProvider.targetClass.name).toBundle()
            ).toBundle()
        )
    }

    /**
     * This behaves the same as passing no navigation action.
     */
    override fun handleAction(fragmentActivity: FragmentActivity, user: User) = handleAction(fragmentActivity, user, null)

    /**
     * Pending and approved statuses go home, with the action. Rejected, banned and blocked go to access
     * denied. Any other status does nothing and leaves the current screen.
     */
    override fun handleAction(fragmentActivity: FragmentActivity, user: User, action: NavigationAction?) {
        when (user.state) {
            ClientStatus.EMAIL_NOT_CONFIRMED, ClientStatus.NOT_APPROVED, ClientStatus.WAITING_MANUAL_REGISTRATION, ClientStatus.APPROVED, ClientStatus.LEAD -> openHome(fragmentActivity, action)
            // Rejected users see the same blocked-account texts as banned and blocked users,
            // because openAccessDenied takes no status.
            ClientStatus.REJECTED, ClientStatus.BANNED, ClientStatus.BLOCKED -> openAccessDenied(fragmentActivity)
            else -> Unit
        }
    }
}
