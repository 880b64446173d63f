package com.zenleza.mockup.cardorder2

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenleza.mockup.base.NavigationDelegate
import com.zenleza.mockup.g1.webview.PageConfig
import com.zenleza.mockup.core.domain.model.common.OperationParams
import com.zenleza.mockup.core.domain.model.common.OperationRef
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.scope.ScopeId
import com.zenleza.mockup.scope.createScope

/**
 * Only the status screen gets its bundle built here. The web view and result screens receive
 * nothing but a scope id as arguments.
 */
class PaymentNavigator(
    fragment: Fragment,
    private val screenFactory: ScreenFactory
) : NavigationDelegate(fragment) {

    /**
     * Only the op type varies with opId. Action, type and the fast-lane flag are fixed for every
     * status screen opened from here.
     */
    private fun createStatusBundle(opId: Int): Bundle {
        val params = OperationParams(
            ref = OperationRef(opType = opId),
            action = 3,
            type = 10,
            isFastLane = false
        )
        return params.toBundle()
    }

    /**
     * Opens screen with CardOrder status
     *
     * @param opId CardOrder status id
     */
    fun openPaymentStatus(opId: Int) {
        val params = createStatusBundle(opId)

        // The scope id is merged into the same bundle, so the status screen gets the operation
        // params and the result action as one argument set.
        params.putAll(
            createScope {
                setValue(NavigationAction.RESULT_CARD_ORDER_EXT_SYSTEM)
            }.id.toBundle()
        )

        val command = screenFactory.getScreen(ScreenType.PAYMENT_OPERATION_STATUS, params)
        activityRouter.route(command)
    }

    /**
     * Navigate to external URL
     * @param url: String web page url
     * @param title: String web page title
     */
    fun openWebView(url: String, title: String) {
        // The page config lives in the scope, and only its id travels in the arguments.
        val scopeId = createScope { setValue(PageConfig(title = title, url = url)) }.id

        val screen = screenFactory.getScreen(ScreenType.EXT_WEB_VIEW, data = scopeId.toBundle())
        activityRouter.routeTo(screen)
    }

    fun openResultWithAnimation(scopeId: ScopeId) {
        val screen = screenFactory.getScreen(
            ScreenType.OPERATION_RESULT_WITH_ANIMATION,
            data = scopeId.toBundle()
        )
        activityRouter.route(screen)
    }
}
