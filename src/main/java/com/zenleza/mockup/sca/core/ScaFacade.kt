/*
 * Implements EnrollmentManager by forwarding enrollment calls to the injected ScaController and
 * authorization calls to a ScaAuthorizationPresenter built lazily on first use. bind sets up the
 * PSA SDK and then subscribes to app lock changes; every emission retries background enrollment
 * and resumes any pending authorization. That subscription lives in a CompositeDisposable, which
 * reset clears before cancelling both controllers. After reset, the facade reacts to lock changes
 * again only once bind is called again. Activity results are routed to one of the two by request
 * code.
 */
package com.zenleza.mockup.sca.core

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zenleza.mockup.analytics2.AnalyticsTracker
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.contracts.ActivityTracker
import com.zenleza.mockup.contracts.ClassProvider
import com.zenleza.mockup.contracts.ErrorHandler
import com.zenleza.mockup.contracts.LifecycleTracker
import com.zenleza.mockup.contracts.PushTokenManager
import com.zenleza.mockup.contracts.ResourceNames
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.enrollment.EnrollmentManager
import com.zenleza.mockup.enrollment.RestoreStatus
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.device.auth.ApiResult
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.network.interceptor.DeviceInfoInterceptor
import com.zenleza.mockup.network.interceptor.LanguageInterceptor
import com.zenleza.mockup.network.interceptor.UserAgentInterceptor
import com.zenleza.mockup.sca.authorization.ScaAuthorizationPresenter
import com.zenleza.mockup.sca.authorization.ScaController
import com.pelvenia.psa.PsaManager
import com.pelvenia.psa.api.PsaConstants
import com.pelvenia.psa.dex.common.utils.logger.ExceptionLogger
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy

open class ScaFacade(
        private val appLock: LifecycleTracker,
        lifecycleCallbacks: ActivityTracker,
        screenFactory: ScreenFactory,
        crashlyticsDelegate: ErrorHandler,
        userRepository: ProfileSource,
        componentClassProvider: ClassProvider,
        analytics: AnalyticsTracker,
        fcmTokenManager: PushTokenManager,
        private val scaEnrollmentManager: ScaController
) : EnrollmentManager {
    /**
     * Only the presenter receives this reporter, which wraps the injected tracker and error
     * handler.
     */
    private val reporter = ScaAnalyticsReporter(analytics, crashlyticsDelegate)
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()
    private val exceptionLogger = PsaExceptionLogger(crashlyticsDelegate)
    /**
     * The lambda captures the constructor arguments, so the presenter is built from them on first
     * access through authManager. Because reset touches authManager, it builds the presenter even
     * if no authorization ever ran.
     */
    private val authManagerLazy = lazy {
        ScaAuthorizationPresenter(userRepository, reporter, lifecycleCallbacks, appLock, componentClassProvider, screenFactory, fcmTokenManager)
    }

    override fun reset() {
        LogDispatcher.debug("cleanup")

        // clear disposes the lock subscription but keeps the container usable, so a later bind can
        // add a new one.
        disposables.clear()
        scaEnrollmentManager.cancel()
        authManager.cancel()
    }

    override fun bind(context: Context) {
        LogDispatcher.debug("init")
        // The application context is passed so the SDK does not keep the caller's context, which
        // may be an Activity.
        initPsa(context.applicationContext)
        subscribeToUnlock()
    }

    override fun setCallbacks(onSuccess: (RestoreStatus) -> Unit, onError: (ApiResult) -> Unit) {
        scaEnrollmentManager.authorize(onSuccess, onError)
    }

    override fun activateSilentEnrollment(enabled: Boolean) {
        scaEnrollmentManager.setBackgroundMode(enabled)
    }

    override fun getToken(encryptedData: String) =
            scaEnrollmentManager.decryptData(encryptedData)

    override fun restoreState(bundle: Bundle) = authManager.restoreState(bundle)

    override fun getStatus() = scaEnrollmentManager.observeEvents()

    override fun start() = scaEnrollmentManager.deleteEnrollment()

    override fun awaitAuthResult() = authManager.awaitAuthResult()

    override fun isEnrolled(accountId: String?) = scaEnrollmentManager.isEnrolled(accountId)

    override fun markAuthStarted() = authManager.markAuthStarted()

    override fun enroll() = scaEnrollmentManager.enroll()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 100: enrollment result, 200: authorization result
        when (requestCode) {
            // Any other request code is ignored, so results meant for other screens pass through
            // untouched.
            PsaConstants.ACTIVITY_REQUEST_CODE_PSA_ENROLL -> scaEnrollmentManager.onActivityResult(resultCode, data)
            PsaConstants.ACTIVITY_REQUEST_CODE_PSA_AUTHORIZATION -> authManager.onActivityResult(resultCode, data)
        }
    }

    private fun subscribeToUnlock() {
        scaEnrollmentManager.stopBiometric()

        // The first positional argument of subscribeBy is the error callback, so a failing lock
        // stream is only logged and the subscription ends. Every onNext retries background
        // enrollment with all three arguments null. Each bind adds another subscription until
        // reset clears them.
        appLock.observeChanges().subscribeBy(
                ThrowableLogger,
                onNext = {
                    scaEnrollmentManager.backgroundEnroll(null, null, null)
                    authManager.resumePendingAuthorization()
                }
        ).addTo(disposables)
    }

    private fun initPsa(context: Context) {

        // The SDK receives the logger that forwards its exceptions to the error handler, plus the
        // resource provider. The endpoint, screenshot and interceptor settings below are applied
        // to the returned instance afterwards.
        val psaManager = PsaManager.init(
                context,
                exceptionLogger,
                ScaResourceProvider()
        )
        psaManager.setPssAddress(AppConfig.instance.getScaEndpoint()) // set auth url
        psaManager.setScreenshotEnabled(false)

        // http interceptors
        psaManager.addHttpInterceptors(listOf(
                UserAgentInterceptor(),
                DeviceInfoInterceptor(DependencyLocator.resolve(ResourceNames::class.java, null, null)),
                LanguageInterceptor()
        ))
    }

    /**
     * Every access goes through the lazy holder, so all methods share a single presenter instance.
     */
    private val authManager: ScaAuthorizationPresenter
        get() = authManagerLazy.value


    /**
     * Each exception the SDK reports is written to the log and then passed to the same error
     * handler that the reporter uses.
     */
    class PsaExceptionLogger(private val crashlyticsDelegate: ErrorHandler) : ExceptionLogger {
        override fun exception(message: String?, e: Exception?) {
            LogDispatcher.instance.logMessage(e)
            crashlyticsDelegate.handleError(e)
        }

        override fun setUserIdentificator(userIdentificator: String) {}
    }

    /**
     * Used as the error callback of the lock subscription. It only logs, so errors there never
     * reach the error handler.
     */
    private object ThrowableLogger : Function1<Throwable, Unit> {
        override fun invoke(throwable: Throwable) {
            LogDispatcher.instance.logMessage(throwable)
        }
    }
}
