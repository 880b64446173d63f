/*
 * Builds the transfer tab's back stack on first view creation from an optional action and payment
 * template read from the shared scope. The client type is fixed when the fragment is constructed
 * and picks the business or freelancer transfer-out screen used as the default root. Two shortcut
 * actions instead open a friend or WebMoney transfer screen, each given a new scope that forwards
 * the template.
 */
package com.zenleza.mockup.navigation2

import android.os.Bundle
import android.view.View
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.navigation4.NavigationCommand
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.dashboard.tabs.BaseNavigationFragment
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.scope.getScopeOrNull
import com.zenleza.mockup.template.PaymentTemplate
import com.google.gson.reflect.TypeToken
import ru.terrakok.cicerone.Screen

class TransferNavFragment : BaseNavigationFragment() {

    /**
     * Evaluated during construction, so a profile must already be available when the fragment is
     * instantiated; a null one throws here.
     */
    private val isBusiness: Boolean = run {
        val user = DependencyLocator.resolve<ProfileSource>().profile
        Preconditions.requireNotNull(user)
        user!!.isBusinessClient
    }

    /**
     * Lazy, so createScreen runs on first use in onFirstViewCreated rather than during
     * construction.
     */
    private val destination: Screen by lazy {
        if (isBusiness) {
            createScreen(ScreenType.TRANSFER_OUT_BUSINESS_NO_ANIM)
        } else {
            createScreen(ScreenType.TRANSFER_OUT_FREELANCER_NO_ANIM)
        }
    }

    override fun onFirstViewCreated(view: View, savedInstanceState: Bundle?) {

        //unpack optional action
        val scope = getScopeOrNull()
        // Both keys come from Gson's TypeToken.toString, which yields the type argument's name, so
        // each read is keyed by NavigationAction or PaymentTemplate rather than by the token
        // class.
        val action: NavigationAction? = scope?.getValue(TransferActionTypeToken().toString())
        val template: PaymentTemplate? = scope?.getValue(TransferRecipientTypeToken().toString())

        // Bound on every first view creation, before the action is checked and whichever branch
        // follows.
        DependencyLocator.resolve<ServiceLocator>().bind(ServiceLocator.KeyConstants.firstKey, NavigationCommand.Forward(action = NavigationAction.TRANSFER_OUT_FROM_MENU))

        action?.let {
            when (it) {
                NavigationAction.OPEN_TRANSFER_TO_FRIEND_VIA_SHORTCUT -> {
                    // Puts the transfer-out root under the friend screen, so going back from the
                    // friend screen returns to it.
                    navigator.newRootChain(
                            destination,
                            createScreen(
                                    ScreenType.TRANSFER_TO_FRIEND,
                                    extras = createScope {
                                        NavigationAction.TRANSFER_TO_CONTACT_FROM_TRANSFER_LIST_TAB?.let {
                                            setValue(ShortcutActionTypeToken().toString(), it)

                                        }
                                        template?.let {
                                            setValue(ShortcutRecipientTypeToken().toString(), it)
                                        }
                                    }.id.toBundle()
                            )
                    )
                    return
                }
                NavigationAction.OPEN_TRANSFER_TO_WM_VIA_SHORTCUT -> {
                    // Unlike the friend branch, this chain holds only the WebMoney screen, so
                    // destination is not placed beneath it.
                    navigator.newRootChain(
                            createScreen(
                                    ScreenType.TRANSFER_TO_WEBMONEY,
                                    extras = createScope {
                                        NavigationAction.TRANSFER_TO_ANY_WEB_MONEY_FROM_TRANSFER_LIST_TAB?.let {
                                            setValue(WebMoneyActionTypeToken().toString(), it)
                                        }
                                        template?.let {
                                            setValue(WebMoneyRecipientTypeToken().toString(), it)
                                        }
                                    }.id.toBundle()
                            )
                    )
                    return
                }
                else -> {
                }
            }
        }
        // Reached for a null action and for any action other than the two shortcuts.
        navigator.newRootScreen(destination)
    }

    class TransferActionTypeToken : TypeToken<NavigationAction>()
    class TransferRecipientTypeToken : TypeToken<PaymentTemplate>()
    class ShortcutActionTypeToken : TypeToken<NavigationAction>()
    class ShortcutRecipientTypeToken : TypeToken<PaymentTemplate>()
    class WebMoneyActionTypeToken : TypeToken<NavigationAction>()
    class WebMoneyRecipientTypeToken : TypeToken<PaymentTemplate>()
}
