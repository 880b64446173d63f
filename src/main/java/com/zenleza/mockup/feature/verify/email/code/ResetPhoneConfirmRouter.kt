/*
 * Opens the reset-phone-confirm screen. It wraps the request body in a bundle through SingleBundle
 * and navigates with the activityRouter that CallingCodeNavigator provides.
 */
package com.zenleza.mockup.feature.verify.email.code

import androidx.fragment.app.Fragment
import com.zenleza.mockup.core.utils.SingleBundle
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.contact.reset.phone.ResetPhoneNumberRequestBody

class ResetPhoneConfirmRouter(fragment: Fragment, private val screenFactory: ScreenFactory) : CallingCodeNavigator(fragment, screenFactory) {


    override fun showChange(requestBody: ResetPhoneNumberRequestBody) {
        activityRouter.navigateTo(screenFactory.getScreen(ScreenType.RESET_PHONE_CONFIRM, SingleBundle(requestBody).toBundle()))
    }
}
