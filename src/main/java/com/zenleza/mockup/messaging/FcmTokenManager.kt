/*
 * Keeps the FCM token and a registered flag in shared preferences, and starts backend registration
 * through FcmRegistrar when the token changes or is not yet registered. getFcmToken fetches the
 * current token, and saveToken stores a changed token and clears the flag. requestToken passes the
 * cached token and the flag to the registrar and records the outcome in the flag.
 */
package com.zenleza.mockup.messaging

import android.content.Context
import com.zenleza.mockup.contracts.PushTokenManager
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.format.PreferencesHelper
import com.zenleza.mockup.logging.LogDispatcher
import com.google.firebase.iid.FirebaseInstanceId
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers

class FcmTokenManager(
        private val context: Context,
        private val fcmInteractor: FcmRegistrar
) : PushTokenManager {
    private val disposables = CompositeDisposable()

    override fun refreshToken() {
        // When the fetched token differs from the cache, saveToken has already requested
        // registration. If that request is still in flight, this call attaches to it through the
        // registrar's in-progress check.
        getFcmToken({
            if (!isTokenAvailable())
                subscribeRegistration()
        })
    }

    override fun isTokenAvailable(): Boolean {
        return PreferencesHelper.getBoolean(ResourceUtils.getAppContext(), "PREF_GCM_TOKEN_REGISTERED", false)
    }

    override fun requestToken(shouldRetry: Boolean): Completable {
        // The arguments are read when requestToken is called. When a session exists, the registrar
        // sends the request at that moment, before anyone subscribes.
        return fcmInteractor.registerToken(shouldRetry, getCachedToken(), isTokenAvailable())
               .doOnComplete{ saveTokenRegisteredFlag(true) }
               .doOnError { saveTokenRegisteredFlag(false) }
    }

    override fun getCachedToken(): String? {
        return PreferencesHelper.getString(context, "gcmToken", null)
    }

    override fun getFcmToken(onSuccess: (String) -> Unit, onError: ((Exception) -> Unit)?) {
        FirebaseInstanceId.getInstance().instanceId.apply {
            addOnSuccessListener {
                val token =it.token
                if(token != getCachedToken())
                    saveToken(token)
                onSuccess(token)
            }
            addOnFailureListener { onError?.invoke(it) }
        }
    }

    override fun saveToken(newToken: String) {
        // The flag is cleared first so that the registration below is not skipped as already
        // registered.
        saveTokenRegisteredFlag(false)
        cacheToken(newToken)
        LogDispatcher.instance.logThrowable("A new token FCM token is available")
        subscribeRegistration()

    }

    private fun cacheToken(token: String) = PreferencesHelper.putString(context, "gcmToken", token)

    private fun saveTokenRegisteredFlag(value: Boolean) = PreferencesHelper.putBoolean(context, "PREF_GCM_TOKEN_REGISTERED", value)

    private fun subscribeRegistration() {
        // This runs with retries on the io scheduler. No callbacks are given here, because
        // requestToken already writes the outcome to the flag.
        disposables.add(requestToken(true).subscribeOn(Schedulers.io()).doOnDispose { disposables.clear() }.subscribeBy())
    }
}
