/*
 * Lists the screen changes and dialogs the session start presenter can request from its activity:
 * the finished, intro, resubmission and error screens, an error dialog, and an exit dialog through
 * showScreen.
 */
package mobi.evraren.garsavex.views.sessionstart

import com.garsavex.sdk.internal.DecisionInfo
import com.garsavex.sdk.internal.ExitSource
import com.garsavex.sdk.internal.SessionData

interface SessionStartNavigator {
    fun showFinished(data: SessionData)
    fun showErrorCode(code: Int)
    fun showSessionError(sessionData: SessionData, code: Int)
    fun showIntro(data: SessionData)
    fun showResubmission(
            data: SessionData,
            resubmittedSession: DecisionInfo.Resubmission.Submitted,
            uuid: String
    )

    fun showErrorDialog(visible: Boolean, code: Int)
    fun showScreen(backButton: ExitSource)
}
