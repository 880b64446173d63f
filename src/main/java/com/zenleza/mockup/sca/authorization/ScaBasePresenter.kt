/*
 * Shared base for SCA presenters that runs UI work only while the receiver activity is current and
 * in the foreground. It opens screens through that activity's navigator, passes statuses to the
 * status screen through a scope, and reports PSA errors to analytics. When the activity is not
 * ready, runWhenActivityReady keeps a single visibility subscription in disposable and re-checks
 * on each emission. cancel disposes that subscription and drops the deferred action.
 */
package com.zenleza.mockup.sca.authorization

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zenleza.mockup.contracts.ActivityTracker
import com.zenleza.mockup.contracts.ClassProvider
import com.zenleza.mockup.contracts.PushTokenManager
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.navigation3.ScreenNavigatorHolder
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.sca.core.ScaAnalyticsReporter
import com.zenleza.mockup.sca.status.ScaStatus
import com.google.gson.reflect.TypeToken
import com.pelvenia.psa.api.entities.PsaErrorData
import com.pelvenia.psa.api.enums.PsaErrorStatus
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy

abstract class ScaBasePresenter(
    private val lifecycleCallbacks: ActivityTracker,
    private val componentClassProvider: ClassProvider,
    private val screenFactory: ScreenFactory,
    private val scaAnalytics: ScaAnalyticsReporter,
    private val fcmTokenManager: PushTokenManager
) {

    /**
     * The subclass captures the generic ScaStatus type, and its toString is used as the scope key,
     * so the status screen must read with the same key.
     */
    private class StatusTypeToken : TypeToken<ScaStatus>()

    /**
     * Error handler for the visibility subscription, which only logs; after an error the deferred
     * action never runs.
     */
    private object ErrorLogAction : Function1<Throwable, Unit> {
        override fun invoke(p1: Throwable) {
            LogDispatcher.instance.logMessage(p1)
        }
    }

    /**
     * Holds at most one pending wait, and every new wait disposes the previous one, so only the
     * latest deferred action can run.
     */
    private var disposable: Disposable? = null

    open fun cancel() {
        disposable?.dispose()
    }

    protected fun getFcmToken() = fcmTokenManager.getCachedToken()

    protected fun reportScaError(error: PsaErrorData?, scaAction: ScaAction) {
        // A null error is reported as UNDEFINED with the message "Unknown error".
        val errorData = error ?: PsaErrorData(PsaErrorStatus.UNDEFINED, "Unknown error")
        scaAnalytics.reportPsaError(errorData, scaAction)
    }

    protected fun openScreen(screenId: ScreenType, bundle: Bundle? = null) {
        runWhenActivityReady { activity ->
            val command = screenFactory.getScreen(screenId, bundle)
            // The receiver activity must be an AppCompatActivity or this cast throws; a screen
            // whose key is already a fragment tag is not opened again, so a repeat status does not
            // stack.
            if ((activity as AppCompatActivity).supportFragmentManager.findFragmentByTag(command.getScreenKey()) == null) {
                val router = (activity as? ScreenNavigatorHolder)?.navigator
                // Without a navigator the screen is not opened and the request is only logged.
                if (router != null) {
                    router.navigateTo(command)
                } else {
                    LogDispatcher.instance.logMessage("Current activity is not RouterHolder")
                }
            }
        }
    }

    protected fun showScaStatus(status: ScaStatus) {
        // The status is stored in a scope under the key of its type.
        val scope = createScope { setValue(StatusTypeToken().toString(), status) }
        // Only the scope id travels in the bundle; the status itself stays in the scope.
        openScreen(ScreenType.SCA_STATUS, scope.id.toBundle())
    }

    protected fun runWhenActivityReady(action: (activity: Activity) -> Unit) {
        val activity = lifecycleCallbacks.currentActivity
        // Ready means an activity exists, its class is exactly the receiver class (not a
        // subclass), and the app is in the foreground.
        if (activity == null
            || activity.javaClass != componentClassProvider.getReceiverClass()
            || !lifecycleCallbacks.isInForeground
        ) {
            LogDispatcher.instance.logThrowable("Current activity is null or not HomeActivity. Subscribing on resume...")
            disposable?.dispose()
            // Each visibility emission re-runs the whole check; if still not ready, it subscribes
            // anew, disposing the current subscription first.
            disposable = lifecycleCallbacks.observeVisibility().subscribeBy(ErrorLogAction) {
                LogDispatcher.instance.logThrowable("An activity is resumed. Trying again...")
                runWhenActivityReady(action)
            }
        } else {
            // Disposes the subscription that may have triggered this call, then runs the action
            // synchronously.
            disposable?.dispose()
            action(activity)
        }
    }

    enum class ScaAction {
        ENROLLMENT, BACKGROUND_ENROLLMENT, AUTHORIZATION, DECRYPT_DATA
    }

}
