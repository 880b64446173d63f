/*
 * Opens the screens reached from card confirmation. Activation shows a bottom sheet when either
 * redesign flag in the resolved config is set, and otherwise routes to a fragment screen with the
 * card bundled. The tracking page stores a PageConfig in a new scope and passes only that scope's
 * id to the external web view screen.
 */
package com.zenleza.mockup.card.activation2

import androidx.fragment.app.Fragment
import com.zenleza.mockup.base.NavigationDelegate
import com.zenleza.mockup.card.redesign.activation.CardActivationBottomSheet
import com.zenleza.mockup.contracts.ConfigHolder
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.card.flow.CardBundle.CardBundleMapper
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.g1.webview.PageConfig
import com.google.gson.reflect.TypeToken

class CardNavigator(fragment: Fragment, private val screenFactory: ScreenFactory) :
    NavigationDelegate(fragment) {

    fun openActivation(card: Card) {
        val config = DependencyLocator.resolve(ConfigHolder::class.java).config
        if (config.isRedesign || config.isRedesignCardActivation) {
            // When the fragment has no activity, nothing is shown.
            activity?.run {
                CardActivationBottomSheet.show(this, card)
            }
        } else {
            fragmentRouter.navigateTo(screenFactory.getScreen(ScreenType.CARD_ACTIVATION, CardBundleMapper.toBundle(card)))
        }

    }

    fun openTrackingWebView(trackingCodeUrl: String, title: String) {
        // The PageConfig stays in the scope, keyed by the TypeToken's string form, and only the
        // scope id goes into the bundle.
        val ids = createScope {
            val key = object : TypeToken<PageConfig>() {}.toString()
            val value = PageConfig(title, trackingCodeUrl)
            setValue(key, value)
        }.id
        activityRouter.navigateTo(screenFactory.getScreen(ScreenType.EXT_WEB_VIEW, ids.toBundle()))
    }
}
