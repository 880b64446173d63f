/*
 * Turns the presenter's navigation requests into router calls. showLoading opens a web view on the
 * configured terms URL. showResult opens the card PIN operation screen with the card and an
 * activation action in its arguments. close finishes the hosting activity.
 */
package com.zenleza.mockup.card.activation

import androidx.fragment.app.Fragment
import com.zenleza.mockup.base.NavigationDelegate
import com.zenleza.mockup.g1.webview.PageConfig
import com.zenleza.mockup.card.flow.CardBundle.CardBundleMapper
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation.action.ActionBundles
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.scope.createScope
import com.google.gson.reflect.TypeToken

class CardActivationNavigator(fragment: Fragment, private val screenFactory: ScreenFactory) : NavigationDelegate(fragment), GpsView {

    override fun showLoading() {
        // The PageConfig is stored under the string form of its TypeToken, so the web view screen
        // must read it with that same key.
        activityRouter.navigateTo(screenFactory.getScreen(ScreenType.WEB_VIEW, createScope {
            setValue(object : TypeToken<PageConfig>() {}.toString(), PageConfig(url = AppConfig.instance.cardTermsUrl))
        }.build().toBundle()))
    }

    override fun showResult(card: Card) {
        val args = CardBundleMapper.toBundle(card)
        // Adds the activation action to the card bundle before the bundle is passed to the PIN
        // operation screen.
        ActionBundles.putAction(args, NavigationAction.ACTION_ACTIVATE_EPAYMENTS_CARD)
        val screen = screenFactory.getScreen(ScreenType.CARD_PIN_OPERATION, args)
        activityRouter.navigateTo(screen)
    }

    override fun close() {
        // Ends the whole activity, not just this screen.
        finishActivity()
    }
}
