/*
 * Keeps the session fresh by requesting a token reset one minute before it expires. start creates
 * one instance that listens to the auth state stream: each Required state re-arms the timer from
 * the current session, and any other state cancels it. Only one timer is pending at a time,
 * because scheduling first disposes the previous one.
 */
package com.zenleza.mockup.session2

import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.AuthManager.AuthState
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.auth.AuthService as TokenService
import com.zenleza.mockup.core.utils.Preconditions

import java.security.InvalidParameterException
import java.util.concurrent.TimeUnit

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.subscribeBy

class TokenRefresher private constructor() {
    private var disposable: io.reactivex.rxjava3.disposables.Disposable? = null

    /**
     * Resolved only when a timer first fires.
     */
    private val tokenStore: TokenService by lazy {
        DependencyLocator.instance()
    }

    private val cache: AuthManager by lazy {
        DependencyLocator.instance()
    }

    private fun cancelTimer() {
        disposable?.dispose()
    }

    private fun scheduleRefreshTimer() {
        cancelTimer()
        if (cache.getCurrentSession() != null) {
            val authToken = Preconditions.requireNotNull(cache.getCurrentSession())
            // Refresh one minute before the token expires
            val delay = authToken.expiresIn - 60

            if (delay > 0 && getTokenValue() != null) {
                val observable = Single.timer(delay, TimeUnit.SECONDS)
                    .flatMap { _ ->
                        if (getTokenValue() != null) {
                            tokenStore.requestReset(
                                Preconditions.requireNotNull(
                                    getTokenValue()
                                )
                            )
                        } else {
                            Single.error(InvalidParameterException())
                        }
                    }
                // Only errors are handled; the reset result itself is not used here.
                disposable = observable.subscribeBy({
                    LogDispatcher.instance.logMessage(it)
                })
            }
        }
    }

    private fun getTokenValue(): String? {
        return cache.getCurrentSession()?.refreshToken
    }

    private fun subscribeToTokenChanges() {
        cache.getStateStream()
            .doOnNext { state ->
                if (state is AuthState.Required) {
                    scheduleRefreshTimer()
                } else {
                    cancelTimer()
                }
            }
            .subscribe()
    }

    companion object {
        fun start() {
            TokenRefresher().subscribeToTokenChanges()
        }
    }
}
