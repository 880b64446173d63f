/*
 * Chooses the starting screen chain of a navigation fragment from the action stored in its
 * arguments. A deep-link card activation stacks the card activation screen over accounts, and a
 * menu transfer-out stacks a transfer-out screen over accounts. Any other action shows accounts
 * alone. The transfer-out screen depends on the current profile's business flag, which is read
 * once and needs a loaded profile.
 */
package com.zenleza.mockup.dashboard.tabs2

import android.os.Bundle
import android.view.View
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.dashboard.tabs.BaseNavigationFragment
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.navigation.action.ActionBundles
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.navigation4.ScreenType
import ru.terrakok.cicerone.Screen

class TransferOutRouteFragment : BaseNavigationFragment() {
    /**
     * Built on first use, so the profile is read only when the menu transfer-out branch runs.
     */
    private val transferRoute: Screen by lazy {
        if (isBusinessAccount) createScreen(ScreenType.TRANSFER_OUT_BUSINESS_NO_ANIM)
        else createScreen(ScreenType.TRANSFER_OUT_FREELANCER_NO_ANIM)
    }

    // Tells whether the current profile belongs to a business client
    private object BusinessFlagProvider {
        fun readBusinessFlag(): Boolean {
            val profileSource = DependencyLocator.get(ProfileSource::class.java, null, null)
            val profile = profileSource.profile
            Preconditions.checkNotNull(profile)

            // The !! throws if no profile is loaded.
            return profile!!.isBusinessClient
        }
    }
    /**
     * Cached after the first read, so a later profile change is not seen by this fragment
     * instance.
     */
    private val businessFlag by lazy { BusinessFlagProvider.readBusinessFlag() }
    private val isBusinessAccount: Boolean get() = businessFlag

    override fun onFirstViewCreated(view: View, savedInstanceState: Bundle?) {
        when(ActionBundles.fromBundle(arguments)) {
            NavigationAction.ACTION_ACTIVATE_NP_CARD_FROM_DEEP_LINK -> {
                navigator.newRootChain(
                    createScreen(ScreenType.ACCOUNTS),
                    createScreen(ScreenType.CARD_NP_ACTIVATION)
                )
            }
            NavigationAction.TRANSFER_OUT_FROM_MENU -> {
                navigator.newRootChain(
                    createScreen(ScreenType.ACCOUNTS),
                    transferRoute
                )
            } else ->
                navigator.newRootScreen(createScreen(ScreenType.ACCOUNTS))
        }

    }
}
