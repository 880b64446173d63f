/*
 * Picks the tab's initial back stack from the action stored in the fragment arguments. The detail
 * and activation actions, and TRANSFER_OUT_FROM_MENU, place HOME at the root with the target
 * screen above it; any other action, or none read, leaves HOME alone.
 */
package com.zenleza.mockup.navigation2

import android.os.Bundle
import android.view.View
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation.action.ActionBundles
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.dashboard.tabs.BaseNavigationFragment
import ru.terrakok.cicerone.Screen

class TransferOutNavFragment : BaseNavigationFragment() {

    /**
     * Read at construction: the profile must exist when the fragment is created, and the client
     * type then stays fixed for its lifetime.
     */
    private val isBusiness: Boolean = run {
        val user = DependencyLocator.resolve<ProfileSource>().profile
        Preconditions.requireNotNull(user)
        user!!.isBusinessClient
    }

    /**
     * Lazy, so only the TRANSFER_OUT_FROM_MENU branch ever creates this screen.
     */
    private val destination: Screen by lazy {
        if (isBusiness) {
            createScreen(ScreenType.TRANSFER_OUT_BUSINESS_NO_ANIM)
        } else {
            createScreen(ScreenType.TRANSFER_OUT_FREELANCER_NO_ANIM)
        }
    }

    override fun onFirstViewCreated(view: View, savedInstanceState: Bundle?) {
        when (ActionBundles.fromBundle(arguments)) {
            NavigationAction.CARD_DETAIL -> navigator.newRootChain(
                    createScreen(ScreenType.HOME),
                    createScreen(ScreenType.CARD_DETAIL))

            NavigationAction.SECTION -> navigator.newRootChain(
                    createScreen(ScreenType.HOME),
                    createScreen(ScreenType.SECTION_DETAIL))

            NavigationAction.ACTION_ACTIVATE_NP_CARD_FROM_DEEP_LINK -> navigator.newRootChain(
                    createScreen(ScreenType.HOME),
                    createScreen(ScreenType.CARD_NP_ACTIVATION))

            // Same business or freelancer choice as the transfer tab's default root, but with HOME
            // beneath it.
            NavigationAction.TRANSFER_OUT_FROM_MENU -> navigator.newRootChain(
                    createScreen(ScreenType.HOME),
                    destination)

            else -> navigator.newRootScreen(createScreen(ScreenType.HOME))
        }
    }
}
