/*
 * Turns delivery-tracking view callbacks into screen changes. Three callbacks pick a ScreenType
 * from screenFactory and send it through the activity router or the fragment router. showParcel
 * instead opens the home screen through a ScreenNavigator. Arguments travel either in a plain
 * Bundle or in a Scope whose id is turned into a Bundle.
 */
package com.zenleza.mockup.delivery.tracking

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenleza.mockup.base.NavigationDelegate
import com.zenleza.mockup.g1.webview.PageConfig
import com.zenleza.mockup.card.flow.CardPinRequest
import com.zenleza.mockup.core.utils.RequestCodeBundle
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenNavigator
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation.action.ActionBundles
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.createScope
import com.google.gson.reflect.TypeToken

/**
 * Card activation navigator
 *
 */
class ActivationNavigator(fragment: Fragment, private val screenFactory: ScreenFactory) : NavigationDelegate(fragment), DeliveryTrackingView {

    /**
     * Stores a PageConfig for the card terms URL in the scope, keyed by the PageConfig TypeToken
     * string.
     */
    private object WebViewRequestAction : (Scope) -> Unit {
        override fun invoke(scope: Scope) {
            scope.setValue(object : TypeToken<PageConfig>() {}.toString(), PageConfig(url = AppConfig.instance.getCardTermsUrl()))
        }
    }

    override fun showParcel(extras: CardPinRequest) {
        val navigation = DependencyLocator.resolve(ScreenNavigator::class.java, null, null)
        // Falls back to the application context when the fragment is detached; the request travels
        // as the extras of the ACTIVATE_NP_CARD action.
        navigation.openHome(activity ?: ResourceUtils.getAppContext(), true, NavigationAction.ACTION_ACTIVATE_NP_CARD, extras.toBundle())
    }

    override fun showLoading() {
        activityRouter.navigateTo(screenFactory.getScreen(ScreenType.WEB_VIEW, createScope(block = WebViewRequestAction).id.toBundle()))
    }

    override fun showErrorCode(code: Int) {
        val extras = Bundle()
        ActionBundles.putAction(extras, NavigationAction.ACTION_PICK_ADDRESS_CARD_ORDER)
        // The presenter passes 10009 here and listens for an AddressInfo under the same code.
        RequestCodeBundle.putRequestCode(extras, code)
        fragmentRouter.navigateTo(screenFactory.getScreen(ScreenType.ADDRESSES, extras))
    }

    override fun restoreState(bundle: Bundle) {
        val resultCommand = screenFactory.getScreen(ScreenType.OPERATION_RESULT_WITH_ANIMATION, bundle)
        activityRouter.replaceScreen(resultCommand)
    }
}
