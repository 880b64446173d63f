package com.garsavex.sdk.internal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The verification SDK's session repository: hands the session's key to the verification server
 * once the browser id is known.
 */
class SessionRepository(private val api: VerificationApi) {

    enum class State { NEW, KEY_UPLOADED }

    @Volatile
    var state: State = State.NEW
        private set

    /** Suspends until the server took the key; a refused or failed call throws IllegalStateException or IOException. */
    suspend fun uploadSessionKey(sessionToken: String?, browserIdToken: String?, resubmission: Boolean) {
        withContext(Dispatchers.IO) {
            api.uploadSessionKey(requireNotNull(sessionToken) { "no session token" }, browserIdToken, resubmission)
        }
        state = State.KEY_UPLOADED
    }
}
