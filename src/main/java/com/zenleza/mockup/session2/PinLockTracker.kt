/*
 * Shows the PIN lock screen when an activity comes to the foreground while a user PIN is stored
 * but no session is held, and drops the session shortly after the app leaves the foreground. The
 * started and stopped callbacks share a count of started activities and a main-thread handler: a
 * stop that brings the count to zero posts a delayed cache refresh, and the next start removes it.
 * observeChanges turns the auth state stream into bare ticks, one for each Required state whose
 * type is not the refresh-token type.
 */
package com.zenleza.mockup.session2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.zenleza.mockup.ClearAppDataActivity
import com.zenleza.mockup.MainActivity
import com.zenleza.mockup.base.AppCodeActivity
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.AuthManager.AuthState
import com.zenleza.mockup.contracts.AuthManager.AuthType
import com.zenleza.mockup.contracts.LifecycleTracker
import com.zenleza.mockup.deeplink.DeepLinkActivity
import com.zenleza.mockup.isDebugMenu
import com.zenleza.mockup.pin.auth.PinLockActivity

import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate

open class PinLockTracker(private val cache: AuthManager) :
    LifecycleTracker {

    /**
     * Started minus stopped activities; zero means no activity of the app is started.
     */
    private var activityCount: Int = 0
    private var enabled = true

    private val pinExemptActivities: Set<String> = setOf(
        MainActivity::class.java.name,
        PinLockActivity::class.java.name,
        DeepLinkActivity::class.java.name,
        ClearAppDataActivity::class.java.name
    )

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Returns true when the activity's class is not in pinExemptActivities, so a true result lets
     * onActivityStarted show the lock. The two scanner screens are judged by their caller's class
     * when the caller's package matches the literal below; callingActivity is only set for screens
     * started for a result. Example: CardIOActivity started for a result by MainActivity gives
     * false and no lock, while with no matching caller its own name is checked, which gives true.
     */
    private fun isPinExempt(activity: Activity): Boolean {
        return when (activity.javaClass.name) {
            "com.zenleza.mockup.scanner.nfc.NfcActivity",
            "io.card.payment.CardIOActivity" -> {
                // Scanner screens started from this app are judged by the screen that called them
                activity.callingActivity?.takeIf { it.packageName == "org.example.mobile" }
                    ?.className?.takeIf { it.isNotEmpty() }
                    ?.let { !pinExemptActivities.contains(it) }
                    ?: !pinExemptActivities.contains(activity.javaClass.name)
            }

            else -> !pinExemptActivities.contains(activity.javaClass.name)
        }
    }

    override fun observeChanges(): io.reactivex.rxjava3.core.Observable<Unit> =
        cache.getStateStream().filter(TokenChangeFilter).map(UnitMapper)

    override fun setEnabled(isEnabled: Boolean) {
        enabled = isEnabled
    }

    open fun isEnabled() = enabled

    open fun hasUserPin() = cache.getObject<String?>("user_id_for_pin", String::class.java).orEmpty().isNotEmpty()

    override fun isTracking(): Boolean = hasUserPin() && cache.getCurrentSession() == null

    override fun onActivityStarted(activity: Activity) {
        activityCount++
        handler.removeCallbacksAndMessages(null)
        val isPinLockScreen = activity.javaClass.name == PinLockActivity::class.java.name
        if (isEnabled() && !isPinLockScreen && hasUserPin() && isTracking() && isPinExempt(activity) && !activity.isDebugMenu()) {
            if (activity is AppCodeActivity) {
                // Activities reporting a changed app code are skipped, with no lock shown.
                if (activity.isAppCodeChanged()) {
                    return
                }
            }
            activity.startActivity(Intent(activity, PinLockActivity::class.java))
        }
    }

    override fun onActivityStopped(activity: Activity) {
        activityCount--
        if (isEnabled()) {
            // isTracking is false here, so a session exists; it is refreshed through the cache
            // only if no activity starts during the delay.
            if (activityCount == 0 && hasUserPin() && !isTracking()) {
                LogDispatcher.instance.logMessage("Destroy token with time lag 1500")
                handler.postDelayed({
                    cache.refresh()
                    LogDispatcher.instance.logMessage("Token destroyed")
                }, 1500)
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }


    private object TokenChangeFilter : Predicate<AuthState> {
        override fun test(state: AuthState): Boolean {
            return if (state is AuthState.Required) {
                state.authType != AuthType.REFRESH_TOKEN
            } else {
                false
            }
        }
    }

    private object UnitMapper : Function<AuthState, Unit> {
        override fun apply(state: AuthState) {}
    }
}
