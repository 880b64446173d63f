/*
 * Hosts the PIN unlock screen as its own activity. On a fresh instance it creates a scope holding
 * ACTION_UNLOCK_ACCESS_CODE under the NavigationAction type-token key and opens the AUTH_BY_PIN
 * screen with the scope id, which PinAuthViewModel reads back.
 */
package com.zenleza.mockup.pin.auth

import android.os.Bundle
import com.zenleza.mockup.contracts.ActivityStarter
import com.zenleza.mockup.contracts.LifecycleTracker
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.auth2.Layouts
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.navigation3.BaseNavigationActivity
import com.google.gson.reflect.TypeToken

class PinLockActivity : BaseNavigationActivity() {

    private val screenFactory = DependencyLocator.get(ScreenFactory::class.java, null, null)

    private val settings = DependencyLocator.get(LifecycleTracker::class.java, null, null)

    private val router = DependencyLocator.get(ActivityStarter::class.java, null, null)

    override val layoutRes get() = Layouts.activity_base_empty

    override fun onBackPressed() {
        // While the tracker reports tracking, back detaches through the starter instead of running
        // the default back handling.
        if (settings.isTracking) {
            router.detachFragment(this)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped on recreation so a second root screen and scope are not created.
        if (isCompletelyNewInstance) {
            val scope = createScope {
                // The key must match the type-token string PinAuthViewModel reads, or its
                // requireNotNull fails.
                put(object : TypeToken<NavigationAction>() {}.toString(), NavigationAction.ACTION_UNLOCK_ACCESS_CODE)
            }
            navigator.newRootScreen(screenFactory.getScreen(ScreenType.AUTH_BY_PIN, scope.id.toBundle()))
        }
    }

}
