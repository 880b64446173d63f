/*
 * Routes the contact verification screen: it returns to the user profile, opens the contact
 * confirmation or calling code screens, and reports results by binding RESULT_OK into the
 * ServiceLocator. The confirmation screens receive the caller's extras Bundle with a
 * NavigationAction written into it, so that Bundle is modified in place.
 */
package com.zenleza.mockup.email.change

import android.app.Activity.RESULT_OK
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenleza.mockup.base.NavigationDelegate
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.utils.RequestCodeBundle
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation.action.ActionBundles
import com.zenleza.mockup.navigation.action.NavigationAction

class VerificationNavigator(fragment: Fragment, private val dataRepository: ServiceLocator, private val screenFactory: ScreenFactory)
    : NavigationDelegate(fragment) {

	fun openUserProfile() {
		fragmentRouter.backTo(screenFactory.getScreen(ScreenType.USER_PROFILE))
	}

	fun openContactConfirmation(extras: Bundle) {
		ActionBundles.putAction(extras, NavigationAction.ACTION_CHANGE_EMAIL)
		activityRouter.navigateTo(screenFactory.getScreen(ScreenType.CONTACT_CONFIRMATION, extras))
	}

	/**
	 * Opens the calling code screen at fragment level, with request code 10024 in its bundle.
	 */
	fun openCallingCode() {
		fragmentRouter.navigateTo(screenFactory.getScreen(ScreenType.CALLING_CODE, RequestCodeBundle.create(10024)))
	}

	fun openActionConfirmation(extras: Bundle, action: NavigationAction) {
		ActionBundles.putAction(extras, action)
		activityRouter.navigateTo(screenFactory.getScreen(ScreenType.CONTACT_CONFIRMATION, extras))
	}

	fun setResultOk() {
		dataRepository.bind(10002, RESULT_OK)
	}

	/**
	 * Binds RESULT_OK under 10001, then exits; setResultOk alone binds under 10002 and stays on
	 * the screen.
	 */
	fun setResultOkAndClose() {
		dataRepository.bind(10001, RESULT_OK)
		fragmentRouter.exit()
	}

	fun close() {
		fragmentRouter.exit()
	}

}
