/*
 * Declares what the session start presenter can ask of its model: starting the session, getting
 * and checking a browser id, a suspending key upload, and small device helpers.
 */
package mobi.evraren.garsavex.views.sessionstart

import com.garsavex.sdk.internal.BaseModel
import com.garsavex.sdk.internal.SessionData

interface SessionStartModelContract : BaseModel<SessionStartPresenterContract> {
    fun requestStartSession()
    fun initBrowserId(data: SessionData)
    fun runWithBrowserId(browserIdToken: String, startSessionData: SessionData)


    suspend fun uploadSessionKey(
        sessionToken: String?,
        browserIdToken: String?,
        resubmission: Boolean
    )

    fun hideKeyboard()
    fun getBrowserIdToken(): String?
}
