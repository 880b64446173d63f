/*
 * Moves between the address screens through the fragment router inherited from NavigationDelegate.
 * Creating and editing both open the CREATE_ADDRESS screen, and only the action stored in the
 * arguments bundle tells them apart. Both also carry the caller's request code. Saving opens no
 * screen: it hands the address to the ServiceLocator under the request code and closes the current
 * screen.
 */
package com.zenleza.mockup.address

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenleza.mockup.base.NavigationDelegate
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.domain.model.common.AddressInfo
import com.zenleza.mockup.core.utils.RequestCodeBundle
import com.zenleza.mockup.core.utils.SingleBundle
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation.action.ActionBundles
import com.zenleza.mockup.navigation.action.NavigationAction

public final class AddressNavigator(
    fragment: Fragment,
    private val dataRepository: ServiceLocator,
    private val screenFactory: ScreenFactory,
) : NavigationDelegate(fragment) {

    public final fun saveAddress(address: AddressInfo, requestCode: Int) {
        // Publishes the chosen address under the request code the opener supplied, then leaves
        // this screen.
        dataRepository.bind(requestCode, address)
        this.fragmentRouter.exit()
    }

    public final fun editAddress(address: AddressInfo, requestCode: Int) {
        // The bundle starts out holding the address, so the opened screen receives it prefilled.
        val args = SingleBundle(address).toBundle()
        ActionBundles.putAction(args, NavigationAction.ACTION_EDIT_ADDRESS)
        RequestCodeBundle.putRequestCode(args, requestCode)
        val screen = screenFactory.getScreen(ScreenType.CREATE_ADDRESS, args)
        this.fragmentRouter.navigateTo(screen)
    }

    public final fun createAddress(requestCode: Int) {
        val args = Bundle()
        ActionBundles.putAction(args, NavigationAction.ACTION_CREATE_ADDRESS)
        RequestCodeBundle.putRequestCode(args, requestCode)
        val screen = screenFactory.getScreen(ScreenType.CREATE_ADDRESS, args)
        this.fragmentRouter.navigateTo(screen)
    }
}
