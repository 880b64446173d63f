/*
 * Lists the callbacks the model and BrowserIdLoader use to report back: the session decision, a
 * browser id token, load success or failure, a duplicated-session resume, retry requests and
 * several separate error routes.
 */
package mobi.evraren.garsavex.views.sessionstart

import com.garsavex.sdk.internal.DecisionInfo
import com.garsavex.sdk.internal.Presenter2
import com.garsavex.sdk.internal.SessionData

interface SessionStartPresenterContract : Presenter2 {
    fun onRetryRequested()
    fun onSessionLoaded(sessionData: SessionData)
    fun onSessionLoadFailed(sessionData: SessionData, error: Throwable)
    fun onSessionResponse(decisionInfo: DecisionInfo?)
    fun onBrowserIdLoaded(browserIdToken: String, startSessionData: SessionData)
    fun onError(error: Throwable)
    fun onErrorFrom(error: Throwable, source: String)

    fun onResumed()
    fun onFailed(error: Throwable)
}
