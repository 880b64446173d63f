package com.zenleza.mockup.bitmask

import android.content.Intent
import android.os.Bundle
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.FragmentActivity
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.contracts.ActivityStarter
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.navigation4.ScreenNavigator

/**
 * A generic implementation of an activity starting component.
 *
 * @param cache the cache that is refreshed on logout.
 * @param activityNavigator a screen navigator used to open the home screen on logout.
 */
class ActivityRouter(
    private val cache: AuthManager,
    private val activityNavigator: ScreenNavigator,
) : ActivityStarter {

    /**
     * The service that checks whether a target activity may be started.
     */
    private val serviceLazy = lazy { DependencyLocator.get(FragmentCheck::class.java, null, null) }
    override fun startActivityWithPermission(
        activity: FragmentActivity?,
        clazz: Class<*>,
        bundle: Bundle?,
        action: String?,
        clearTask: Boolean,
        options: ActivityOptionsCompat?,
    ): Boolean {
        // A null activity is logged and reported as false instead of throwing.
        if (activity == null) {
            LogDispatcher.logMessage("startActivityWithPermission(): activity is garbage collected or not set!")
            return false
        }

        val intent = Intent(activity, clazz)
        bundle?.also { intent.putExtras(it) }
        action?.also { intent.action = action }

        return startIntentWithPermission(activity, intent, clearTask, options)
    }

    override fun attachFragment(activity: FragmentActivity?) {
        if (activity == null) {
            LogDispatcher.logMessage("logout(): activity is garbage collected or not set!")
            return
        }

        // The refresh runs before home is opened, and this activity is finished last so it leaves
        // the back stack.
        cache.refresh()
        activityNavigator.openHome(activity, true)
        activity.finish()
    }

    override fun detachFragment(activity: FragmentActivity) {
        // Sends the user to the launcher home screen through launchIntent directly, so the
        // FragmentCheck is not applied here.
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_HOME)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        launchIntent(activity, intent)
    }

    /**
     * Checks the target activity class and launches the given intent
     */
    fun startIntentWithPermission(
        activity: FragmentActivity?,
        intent: Intent,
        clearTask: Boolean,
        options: ActivityOptionsCompat?,
    ): Boolean {
        if (activity == null) {
            LogDispatcher.logMessage("startActivityWithPermission(): activity is garbage collected or not set!")
            return false
        }

        // Only explicit intents pass; an intent without a component makes checkNotNull throw
        // IllegalStateException rather than return false.
        val clazz = checkNotNull(intent.component).className
        val check = serviceLazy.value
        // A denied check returns false without launching and without logging.
        if (!check.check(activity, clazz)) {
            return false
        }

        if (clearTask) {
            // Assignment replaces any flags already on the intent, so a cleared task is started
            // with only these two flags.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }

        return launchIntent(activity, intent, options)
    }

    /**
     * Launches the given intent regardless of the pre-started activity checks
     */
    private fun launchIntent(
        activity: FragmentActivity,
        intent: Intent,
        options: ActivityOptionsCompat? = null,
    ): Boolean {
        // if activity is found start it
        if (intent.resolveActivity(activity.packageManager) != null) {
            // Resolving first avoids ActivityNotFoundException when nothing handles the intent;
            // null options give the default transition.
            activity.startActivity(intent, options?.toBundle())
            return true
        } else {
            LogDispatcher.logMessage("Cannot resolve activity class to start: ${intent.component?.className ?: "null"}")
            return false
        }
    }
}
