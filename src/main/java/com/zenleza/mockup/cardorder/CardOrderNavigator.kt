/*
 * Turns the order flow's display calls into navigation through the screen factory. The web page
 * opens on the activity router with its URL packed into a scope bundle, while the other two
 * screens go on the fragment router.
 */
package com.zenleza.mockup.cardorder

import androidx.fragment.app.Fragment
import com.zenleza.mockup.base.NavigationDelegate
import com.zenleza.mockup.contracts.provider.DialogBinder
import com.zenleza.mockup.contracts.provider.ItemProvider
import com.zenleza.mockup.contracts.provider.SizeProvider
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.g1.webview.PageConfig
import com.google.gson.reflect.TypeToken

class CardOrderNavigator(fragment: Fragment,
                         private val screenFactory: ScreenFactory,
                         uiAccessFlagsAccessor: SizeProvider,
                         accessDeniedDialogStarter: DialogBinder,
                         accessDeniedExtrasFactory: ItemProvider
) : NavigationDelegate(fragment), CardOrderDisplay {

    override fun showCurrencyName(url: String) {
        activityRouter.navigateTo(screenFactory.getScreen(ScreenType.WEB_VIEW,
                createScope {
                    // The PageConfig is stored under the TypeToken's string form, so the receiving
                    // screen must read it with that same key.
                    setValue(object : TypeToken<PageConfig>() {}.toString(), PageConfig(url = url))
                }.build().toBundle()))
    }

    override fun showEmptyState() {
        fragmentRouter.navigateTo(screenFactory.getScreen(ScreenType.ORDER_CARD_PARENT))
    }

    override fun hideEmptyState() {
        // Confirmation leads to the activation screen, whereas showEmptyState opens the order
        // parent screen.
        fragmentRouter.navigateTo(screenFactory.getScreen(ScreenType.CARD_NP_ACTIVATION))
    }

}
