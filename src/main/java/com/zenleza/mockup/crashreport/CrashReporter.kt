/*
 * Installs itself as the process-wide default uncaught-exception handler and, on a crash, either
 * sends its breadcrumbs and custom keys to Firebase Crashlytics or discards them. It then hands
 * the exception to the handler that was installed before it. initialize must run before any crash,
 * because uncaughtException reads defaultHandler, a lateinit field set only there. Reporting
 * happens only when activityRef holds the same non-null activity as the tracker's current one;
 * otherwise state is just cleared.
 */
package com.zenleza.mockup.crashreport

import android.app.Activity
import android.content.Context
import com.zenleza.mockup.contracts.ActivityTracker
import com.zenleza.mockup.contracts.ContextInitializer
import com.zenleza.mockup.core.utils.GsonUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.lang.ref.WeakReference

/**
 * Crashlytics report that can hold breadcrumbs and custom key-value properties
 */
class CrashReporter(private val lifecycleCallbacks: ActivityTracker) : Thread.UncaughtExceptionHandler, ContextInitializer {

    /**
     * Sent to Crashlytics in list order as one log line each; clearState empties it while holding
     * a lock on the list itself.
     */
    private val breadcrumbs = mutableListOf<String>()
    /**
     * Values of a type other than the six handled in reportToCrashlytics are sent as Gson JSON
     * text.
     */
    private val customKeys = mutableMapOf<String, Any>()
    private lateinit var defaultHandler: Thread.UncaughtExceptionHandler
    /**
     * Held weakly so the reporter never keeps a finished activity alive; it starts empty, so get()
     * yields null until a reference is stored.
     */
    private var activityRef = WeakReference<Activity?>(null)

    private fun clearState() {
        activityRef.clear()
        synchronized(breadcrumbs) {
            breadcrumbs.clear()
        }
    }

    private fun reportToCrashlytics() {
        val crashlytics = FirebaseCrashlytics.getInstance()

        breadcrumbs.forEach {
            crashlytics.log(it)
        }

        // The when picks the typed setCustomKey overload, so an Int 3 stays numeric while a list
        // is sent as its JSON string.
        customKeys.forEach { (key, value) ->
            when (value) {
                is String -> crashlytics.setCustomKey(key, value)
                is Boolean -> crashlytics.setCustomKey(key, value)
                is Int -> crashlytics.setCustomKey(key, value)
                is Long -> crashlytics.setCustomKey(key, value)
                is Float -> crashlytics.setCustomKey(key, value)
                is Double -> crashlytics.setCustomKey(key, value)
                else -> crashlytics.setCustomKey(key, GsonUtils.toJson(value))
            }
        }

        // Runs after sending, so the activity reference and breadcrumbs already reported are not
        // carried into a later report.
        clearState()
    }

    override fun initialize(context: Context) {
        //capture the current default handler => called after this one (a plain JVM host has none: print as the JVM does)
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            ?: Thread.UncaughtExceptionHandler { t, e -> System.err.print("Exception in thread \"${t.name}\" "); e.printStackTrace() }
        //set this handler
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        val currentActivity = lifecycleCallbacks.currentActivity
        val currentRefActivity = activityRef.get()

        // Both must be non-null and the same object; if either is null, the crash is not reported
        // and state is only cleared.
        if (currentActivity != null && currentRefActivity != null &&
            currentActivity == currentRefActivity)
            reportToCrashlytics()
        else clearState()

        // Runs last on both paths, so the previous handler, or the stderr fallback, still receives
        // the crash.
        defaultHandler.uncaughtException(t, e)
    }
}
