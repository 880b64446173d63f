package com.zenleza.mockup.navigation4

import android.content.Context
import android.os.Bundle
import com.zenleza.mockup.navigation.action.NavigationAction

/**
 * Opens the app's two host activities. Left out, isClearTask is true (not false), and the action
 * and extras are null.
 */
interface ScreenNavigator {

    fun openMainActivity(context: Context, isClearTask: Boolean = true, navigationAction: NavigationAction? = null, extras: Bundle? = null)

    fun openHome(context: Context, isClearTask: Boolean = true, navigationAction: NavigationAction? = null, extras: Bundle? = null)
}
