package com.zenleza.mockup

import android.os.Bundle
import com.google.gson.reflect.TypeToken
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.enrollment.EnrollmentManager
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.navigation3.BaseNavigationActivity
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.scope.createScope

/**
 * The launcher activity (ActivityClasses' host class): the app's screens are shown in it. PinLockTracker
 * exempts it, so it asks for the PIN itself: a device with a user's PIN opens the PIN login (AUTH_BY_PIN),
 * carrying the launch action (a push's TICKET) on to home, others the welcome screen. A magic link
 * (DECODE_MAGIC_LINK from DeepLinkActivity) opens the security device's restore with the link.
 */
class MainActivity : BaseNavigationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The start schedules the in-app update check (a job; it runs its flow on the current activity).
        GooglePlayUpdateService.scheduleUpdateJob(this)
        // The start binds the security SDK and its enrolment on unlock (a sign-out binds them anew), once a process.
        if (!securityBound) DependencyLocator.resolve(EnrollmentManager::class.java, null, null).bind(this).also { securityBound = true }
        // A new instance starts at the first screen; a recreated one keeps the stack its fragments restore.
        if (savedInstanceState == null) {
            val screens = DependencyLocator.resolve(ScreenFactory::class.java, null, null)
            val action = NavigationAction.fromAction(intent.action)
            val pinUser = DependencyLocator.resolve(AuthManager::class.java, null, null).getObject("user_id_for_pin", String::class.java)
            navigator.newRootScreen(when {
                action == NavigationAction.DECODE_MAGIC_LINK -> screens.getScreen(ScreenType.SCA_BINDING_DEVICE, intent.extras)
                pinUser != null -> screens.getScreen(ScreenType.AUTH_BY_PIN, createScope {
                    put(object : TypeToken<NavigationAction>() {}.toString(),
                        if (action == NavigationAction.UNKNOWN) NavigationAction.ACTION_AUTH_ACCESS_CODE else action)
                }.id.toBundle())
                else -> screens.getScreen(ScreenType.WELCOME)
            })
        }
    }

    private companion object {
        var securityBound = false
    }
}
