/*
 * Opens payment-related screens through activityRouter. Each method builds a Bundle, asks
 * ScreenFactory for the screen of a given ScreenType, and navigates to it. Values that are not put
 * in the bundle directly go into a scope made with createScope, and only the scope id travels in
 * the bundle.
 */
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
import com.zenleza.mockup.scope.setValue

class PaymentNavigator(
    fragment: Fragment,
    private val screenFactory: ScreenFactory
) : NavigationDelegate(fragment) {

    /** The operation is referred to by its index, opId. */
    private fun createStatusBundle(opId: Int): Bundle {
        // The Int id is wrapped in OperationRef and passed as operationGuid.
        val params = OperationParams(operationGuid = OperationRef(opId))
        return params.toBundle()
    }

    /**
     * Opens screen with CardOrder status
     *
     * @param opId CardOrder status id
     */
    fun openPaymentStatus(opId: Int) {
        val params = createStatusBundle(opId)

        // The scope id's bundle is merged into the status bundle, so the status screen gets both
        // the operation reference and the RESULT_CARD_ORDER_EXT_SYSTEM action.
        params.putAll(
            createScope {
                setValue<NavigationAction>(NavigationAction.RESULT_CARD_ORDER_EXT_SYSTEM)
            }.id.toBundle()
        )

        val command = screenFactory.getScreen(ScreenType.PAYMENT_OPERATION_STATUS, params)
        activityRouter.navigateTo(command)
    }

    /**
     * Navigate to external URL
     * @param url: String web page url
     * @param title: String web page title
     */
    fun openWebView(url: String, title: String) {
        val scopeId = createScope { setValue<PageConfig>(PageConfig(title = title, url = url)) }.id

        val screen = screenFactory.getScreen(ScreenType.EXT_WEB_VIEW, scopeId.toBundle())
        activityRouter.navigateTo(screen)
    }

    /**
     * The caller must have filled the scope already; this method only forwards its id.
     */
    fun openResultWithAnimation(scopeId: ScopeId) {
        val screen = screenFactory.getScreen(
            ScreenType.OPERATION_RESULT_WITH_ANIMATION,
            scopeId.toBundle()
        )
        activityRouter.navigateTo(screen)
    }
}
