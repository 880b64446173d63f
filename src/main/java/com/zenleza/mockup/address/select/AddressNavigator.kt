/*
 * Opens the address-creation screen from a fragment and passes the caller's request code in the
 * screen arguments, so the result can be matched to that request. Both methods target the same
 * screen type and differ only in an added action flag.
 */
package com.zenleza.mockup.address.select

import androidx.fragment.app.Fragment
import com.zenleza.mockup.base.NavigationDelegate
import com.zenleza.mockup.core.utils.RequestCodeBundle
import com.zenleza.mockup.core.utils.SingleBundle
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation.action.ActionBundles
import com.zenleza.mockup.navigation.action.NavigationAction

class AddressNavigator(fragment: Fragment, private val screenFactory: ScreenFactory) :
    NavigationDelegate(fragment) {

    fun openAddressCreation(requestCode: Int) {
        val bundle = SingleBundle(requestCode).toBundle()
        RequestCodeBundle.putRequestCode(bundle, requestCode)

        fragmentRouter.navigateTo(screenFactory.getScreen(ScreenType.CREATE_ADDRESS, bundle))
    }

    fun openUnverifiedAddressCreation(requestCode: Int) {
        val bundle = SingleBundle(requestCode).toBundle()
        // This action flag is the only difference from openAddressCreation. The screen type and
        // the request code stay the same.
        ActionBundles.putAction(bundle, NavigationAction.ACTION_CREATE_UNVERIFIED_ADDRESS)
        RequestCodeBundle.putRequestCode(bundle, requestCode)

        fragmentRouter.navigateTo(screenFactory.getScreen(ScreenType.CREATE_ADDRESS, bundle))
    }

}
