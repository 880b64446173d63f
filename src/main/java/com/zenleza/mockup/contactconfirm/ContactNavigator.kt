/*
 * Maps each step of the contact flow to a screen transition built by the screen factory. Most
 * targets are pushed on the fragment router, and close exits the current fragment screen. Contact
 * confirmation instead goes through the activity router, with a bundle carrying the session, the
 * contact and a navigation action.
 */
package com.zenleza.mockup.contactconfirm

import androidx.fragment.app.Fragment
import com.zenleza.mockup.base.NavigationDelegate
import com.zenleza.mockup.core.utils.RequestCodeBundle
import com.zenleza.mockup.calls.contact.CallInfo
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation.action.ActionBundles
import com.zenleza.mockup.navigation.action.NavigationAction

class ContactNavigator(fragment: Fragment, private val screenFactory: ScreenFactory) : NavigationDelegate(fragment) {

    fun close() {
        fragmentRouter.exit()
    }

    fun openResetForm() {
        fragmentRouter.navigateTo(screenFactory.getScreen(ScreenType.RESET_FORM))
    }

    fun openChangeEmail() {
        fragmentRouter.navigateTo(screenFactory.getScreen(ScreenType.CHANGE_EMAIL))
    }

    /**
     * The action is written into the same bundle that CallInfo produced, so the target screen
     * receives all three values together. A null sessionId or contact is passed on unchanged.
     */
    fun openContactConfirmation(sessionId: String?, action: NavigationAction, contact: String?) {
        val callInfo = CallInfo(sessionId = sessionId, contact = contact).toBundle()
        ActionBundles.putAction(callInfo, action)

        activityRouter.navigateTo(screenFactory.getScreen(ScreenType.CONTACT_CONFIRMATION, callInfo))
    }

    fun openChangePhone() {
        fragmentRouter.navigateTo(screenFactory.getScreen(ScreenType.CHANGE_PHONE))
    }

    fun openCallingCode() {
        // The request code 10024 travels in the picker's bundle; any handler of the picked result
        // must match this same number.
        fragmentRouter.navigateTo(screenFactory.getScreen(ScreenType.CALLING_CODE, RequestCodeBundle.create(10024)))
    }
}
