/*
 * Actions the activity-history view model handles: asking to revoke a session, confirming that
 * revocation, and retrying the load.
 */
package com.zenleza.mockup.settings.activityhistory

import com.zenleza.mockup.settings.activityhistory.sessions.SessionWrapper

sealed class ActivityHistoryAction {
    class RequestRevoke(val session: SessionWrapper) : ActivityHistoryAction()

    class ConfirmRevoke(val session: SessionWrapper) : ActivityHistoryAction()

    object Retry : ActivityHistoryAction()
}
