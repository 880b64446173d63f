package mobi.evraren.garsavex.views.sessionstart

import android.app.Activity
import com.garsavex.sdk.internal.Analytics
import com.garsavex.sdk.internal.AnalyticsEvent
import com.garsavex.sdk.internal.AnalyticsEvents
import com.garsavex.sdk.internal.BaseActivity
import com.garsavex.sdk.internal.DecisionInfo
import com.garsavex.sdk.internal.ErrorReport
import com.garsavex.sdk.internal.ErrorSeverity
import com.garsavex.sdk.internal.ExitSource
import com.garsavex.sdk.internal.SessionData
import com.garsavex.sdk.internal.VerificationStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs the session start: starts the session, loads its browser id, hands the session key to the
 * server and then opens the screen the session's state asks for: finished for a final decision,
 * resubmission where one is asked, else the intro. Failures before the session is known open the
 * error screen or, for a lost connection, the retry dialog.
 */
class SessionStartPresenter(
    private val navigator: SessionStartNavigator,
    private val model: SessionStartModelContract,
    private val analytics: Analytics,
    private val isRelaunched: Boolean,
    private val scope: CoroutineScope
) : SessionStartPresenterContract {

    private var decision: DecisionInfo? = null
    private var sessionData: SessionData? = null
    private var browserIdToken: String? = null
    private var resumed = false

    override fun start() {
        model.attachPresenter(this)
        model.hideKeyboard()
        model.requestStartSession()
    }

    override fun onSessionResponse(decisionInfo: DecisionInfo?) {
        val data = decisionInfo?.session
        if (data == null) {
            onError(IllegalStateException("Session start answered without a session"))
            return
        }
        decision = decisionInfo
        sessionData = data
        val status = decisionInfo.verification?.status
        if (status != null && status.isFinal && !status.isResubmissionRequested()) {
            navigator.showFinished(data)
        } else {
            model.initBrowserId(data)
        }
    }

    override fun onBrowserIdLoaded(browserIdToken: String, startSessionData: SessionData) {
        this.browserIdToken = browserIdToken
        model.runWithBrowserId(browserIdToken, startSessionData)
    }

    override fun onRetryRequested() {
        sessionData?.let { model.initBrowserId(it) }
    }

    override fun onSessionLoaded(sessionData: SessionData) {
        val resubmission = decision?.verification?.resubmission
        scope.launch {
            try {
                model.uploadSessionKey(sessionData.sessionToken, browserIdToken, resubmission != null)
            } catch (e: Exception) {
                onSessionLoadFailed(sessionData, e)
                return@launch
            }
            if (resubmission != null && sessionData.sessionId != null) {
                navigator.showResubmission(sessionData, DecisionInfo.Resubmission.Submitted(resubmission.id), sessionData.sessionId)
            } else {
                navigator.showIntro(sessionData)
            }
        }
    }

    override fun onSessionLoadFailed(sessionData: SessionData, error: Throwable) {
        report(error, "loadSession")
        navigator.showSessionError(sessionData, ERROR_SESSION_LOAD)
    }

    /** The session already runs elsewhere: it is taken over by starting it once more. */
    override fun onResumed() {
        if (resumed) {
            onError(IllegalStateException("Session still duplicated"))
            return
        }
        resumed = true
        model.requestStartSession()
    }

    override fun onError(error: Throwable) {
        report(error, "startSession")
        navigator.showErrorCode(ERROR_SERVER)
    }

    override fun onErrorFrom(error: Throwable, source: String) {
        report(error, source)
        navigator.showErrorDialog(true, ERROR_NETWORK)
    }

    override fun onFailed(error: Throwable) {
        report(error, "initBrowserId")
        navigator.showErrorDialog(true, ERROR_SERVER)
    }

    /** The retry dialog's reload: the start is asked for again. */
    fun onReloadRequested() {
        navigator.showErrorDialog(false, 0)
        resumed = false
        model.requestStartSession()
    }

    fun onBackPressed() {
        navigator.showScreen(ExitSource.BACK_BUTTON)
    }

    fun onExitDialogShown() {
        analytics.logEvent(AnalyticsEvent("exit_dialog_shown", mapOf("relaunched" to isRelaunched)))
    }

    /** Leaving confirmed: the flow ends and the host gets a cancelled result. */
    fun onExitConfirmed() {
        (navigator as? BaseActivity)?.finishSession(false, Activity.RESULT_CANCELED, null)
    }

    private fun report(error: Throwable, source: String) {
        analytics.logEvent(AnalyticsEvents.errorEvent(ErrorReport(error, source, ErrorSeverity.ERROR)))
    }

    companion object {
        /** The error codes this screen opens the error screen or dialog with. */
        const val ERROR_NETWORK = 1
        const val ERROR_SERVER = 2
        const val ERROR_SESSION_LOAD = 3
    }
}
