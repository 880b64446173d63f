package com.zenleza.mockup.auth

import com.zenleza.mockup.f0.signin.AuthError
import com.zenleza.mockup.f0.signin.Credentials
import com.zenleza.mockup.holder.ValueHolder
import com.zenleza.mockup.model.TokenResponse

/**
 * Only onAuthResult must be implemented. The credentials that were sent come back with each
 * result, success or failure.
 */
interface AuthCallback {

    /**
     * Does nothing by default.
     */
    fun onCredentialsRequired(credentials: Credentials) {
    }

    /**
     * Occurs when authentication request complete either with success or fail.
     */
    fun onAuthResult(
        result: ValueHolder<TokenResponse, AuthError>,
        originalCredentials: Credentials
    )
}
