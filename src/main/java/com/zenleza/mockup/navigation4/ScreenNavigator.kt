package com.zenleza.mockup.navigation4

import android.content.Context
import android.os.Bundle
import com.zenleza.mockup.navigation.action.NavigationAction

/**
 * Opens the app's two host activities. Left out, shouldClearBackstack is true (not false), and the
 * action and extras are null.
 */
interface ScreenNavigator {

    fun openMainActivity(context: Context, shouldClearBackstack: Boolean = true, navigationAction: NavigationAction? = null, extras: Bundle? = null)

    fun openHome(context: Context, shouldClearBackstack: Boolean = true, navigationAction: NavigationAction? = null, extras: Bundle? = null)

    /** openHome under the name the callers that pass an action use. */
    fun openHomeWithAction(context: Context, shouldClearBackstack: Boolean = true, action: NavigationAction? = null, extras: Bundle? = null) =
        openHome(context, shouldClearBackstack, action, extras)
}
