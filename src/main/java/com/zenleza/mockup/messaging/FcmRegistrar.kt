/*
 * Registers the device's FCM token with the backend and lets concurrent callers share one outcome.
 * registerToken checks the already-registered flag, whether a request is in flight and whether a
 * session exists, then either waits for the lifecycle tracker or calls register. register sends
 * the device record and routes the reply to onRegistrationSuccess or handleFailure. A non-empty
 * disposables container marks a request in flight, and subject carries its outcome: onNext on
 * success, or onError once the retries run out.
 */
package com.zenleza.mockup.messaging

import android.os.Looper
import com.zenleza.mockup.api.AuthService
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.LifecycleTracker
import com.zenleza.mockup.contracts.ResourceNames
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.device.DeviceInfo
import com.zenleza.mockup.analytics2.AnalyticsTracker
import com.zenleza.mockup.logging.LogDispatcher
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.Random
import java.util.concurrent.atomic.AtomicBoolean

/**
 * FCM registration on the backend :)
 */
class FcmRegistrar(private val appLock: LifecycleTracker) {
    /**
     * Holds the in-flight request, and its size is the in-progress test in registerToken. It is
     * cleared on success and on final failure, and cleared and then refilled on each retry.
     */
    private val disposables = CompositeDisposable()
    private val backoffInterrupted = AtomicBoolean(false)
    /**
     * One outcome channel shared by every caller of a run. It is replaced before it errors, so the
     * next run starts on a subject that has not terminated.
     */
    private var subject: PublishSubject<Unit> = PublishSubject.create()
    /**
     * -1 means no retry has happened yet. handleFailure increments it before computing the delay,
     * so the first wait uses exponent 0.
     */
    private var backoffAttempt = -1

    fun registerToken(shouldRetry: Boolean, token: String?, alreadyRegistered: Boolean): Completable {
        if (alreadyRegistered) {
            LogDispatcher.instance.logError(javaClass.simpleName, "FCM token already registered on Contoso service")
            return Completable.complete()
        }
        // While a request is in flight, callers attach to its outcome instead of sending a second
        // request.
        if (disposables.size() != 0) {
            LogDispatcher.instance.logError(javaClass.simpleName, "GCM register already in progress. Subscribing to the result...")
            return subject.firstOrError().ignoreElement()
        }
        //reset
        backoffInterrupted.set(false)
        backoffAttempt = -1
        if (token == null) {
            LogDispatcher.instance.logDebug(javaClass.simpleName, "Gcm token not found")
            return Completable.error(Throwable(ResourceUtils.getString(R.string.error_common_unknown)))
        }
        val authManager = DependencyLocator.resolve(AuthManager::class.java)
        if (authManager.getCurrentSession() == null) {//auth token is missing, so we will register later
            LogDispatcher.instance.logMessage("Auth token not found. Delaying...")
            // defer waits for a subscription before it observes the tracker. The first change
            // re-enters registerToken with the same arguments, which checks the session again and
            // waits again if it is still missing.
            return Completable.defer {
                appLock.observeChanges()
                        .firstOrError()
                        .flatMapCompletable { registerToken(shouldRetry, token, alreadyRegistered) }
            }
        } else {
            LogDispatcher.instance.logError(javaClass.simpleName, "Starting to register on Contoso backend")
            // The result is listened for before the request starts: the request may answer before
            // this method returns, and the subject keeps no value for later subscribers.
            val result = subject.firstOrError().ignoreElement().cache()
            // onErrorComplete keeps a failure from reaching RxJava's global error handler through
            // this subscriber, which has no error callback. cache still replays the error to the
            // caller.
            result.onErrorComplete().subscribe()
            //start registration
            register(token, shouldRetry)
            return result
        }

    }

    private fun register(token: String, shouldRetry: Boolean) {
        val resources = DependencyLocator.resolve(ResourceNames::class.java)
        val device = DeviceInfo().apply {
            setDeviceId(resources.getVersionName())
            setDeviceOs("Android")
            setDeviceToken(token)
        }
        val registerDevice = DependencyLocator.resolve(AuthService::class.java).credentials.updatePushNotificationSettings(device)
                .observeOn(Schedulers.io())
        // Adding the subscription is what marks the run as in progress for later registerToken
        // calls.
        disposables.add(subscribeMaybe(registerDevice, onSuccess = { onRegistrationSuccess(token) }, onError = { handleFailure(shouldRetry, token, it) }))
    }

    private fun handleFailure(shouldRetry: Boolean, token: String, it: Throwable) {
        LogDispatcher.instance.logError(javaClass.simpleName, "Failed to register. Backoff attempt: $backoffAttempt. BackoffInterrupted: $backoffInterrupted")
        // Failures seen at backoffAttempt -1 through 4 each retry, with waits growing from about 1
        // s to about 32 s plus jitter. A failure seen at 5 takes the else branch and ends the run.
        if (shouldRetry && backoffAttempt < 5 && !backoffInterrupted.get()) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw RuntimeException("Network on main thread exception")
            }
            backoffAttempt++
            val n = Random()
            try {
                // exponential backoff with up to one second of random jitter
                val ms = (1 shl backoffAttempt) * 1000 + n.nextInt(1001)
                LogDispatcher.instance.logThrowable("Sleep for: $ms")
                // For backoffAttempt 3 the wait is 8000 to 9000 ms. An interrupt ends the wait
                // early, and the retry still runs.
                Thread.sleep(ms.toLong())
            } catch (e: InterruptedException) {
                LogDispatcher.instance.logMessage(e)
            }
            synchronized(disposables) {
                disposables.clear()
            }
            register(token, shouldRetry)
        } else {
            synchronized(disposables) {
                disposables.clear()
            }
            // The subject is swapped before onError, so callers arriving after this point get a
            // fresh subject rather than the terminated one.
            val failed = subject
            subject = PublishSubject.create()
            failed.onError(it)
        }
    }

    private fun onRegistrationSuccess(token: String) {
        LogDispatcher.instance.logError(javaClass.simpleName, "Successfully registered for the push notifications retrieving on the contoso server.")
        DependencyLocator.resolve(AnalyticsTracker::class.java).setScreen(token)
        // onNext completes each pending firstOrError. The subject stays open and is reused by the
        // next run.
        subject.onNext(Unit)
        disposables.clear()
    }
}
