/*
 * Opens the operation-result screen with animation, passing the given bundle to the screen factory
 * and navigating there through the delegate's activity router.
 */
package com.zenleza.mockup.more.membership

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenleza.mockup.base.NavigationDelegate
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType

class ResultNavigator(fragment: Fragment, private val screenFactory: ScreenFactory) : NavigationDelegate(fragment) {
	fun showResult(bundle: Bundle) {
		activityRouter.navigateTo(
            screenFactory.getScreen(ScreenType.OPERATION_RESULT_WITH_ANIMATION, bundle))
	}
}
