/*
 * Opens the recharge tab as a single root screen chosen by the client type, passing along a new
 * scope that marks the entry as TRANSFER_IN_FROM_MENU.
 */
package com.zenleza.mockup.navigation2

import android.os.Bundle
import android.view.View
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.dashboard.tabs.BaseNavigationFragment
import com.zenleza.mockup.scope.createScope
import com.google.gson.reflect.TypeToken
import ru.terrakok.cicerone.Screen

class RechargeNavFragment : BaseNavigationFragment() {
    private val userService = DependencyLocator.resolve<ProfileSource>()

    override fun onFirstViewCreated(view: View, savedInstanceState: Bundle?) {

        // The enum constant is never null, so the let always runs and the scope always holds the
        // action under the NavigationAction type-name key.
        val container =
                createScope(block = {
                    NavigationAction.TRANSFER_IN_FROM_MENU?.let {
                        setValue(TransferInTypeToken().toString(), it)
                    }
                })

        val user = userService.profile
        Preconditions.requireNotNull(user)
        // A missing profile cannot get past this point: the !! throws if requireNotNull did not.
        val screen: Screen = if (user!!.isBusinessClient) {
            createScreen(ScreenType.TRANSFER_IN_NO_ANIM, container.id.toBundle())
        } else {
            createScreen(ScreenType.RECHARGE_BY_BANK_NO_ANIM, container.id.toBundle())
        }

        navigator.newRootScreen(screen)
    }

    class TransferInTypeToken : TypeToken<NavigationAction>()
}
