/*
 * Turns the fragment's link action into a WebMoney account-link request, and when the request
 * yields data, opens a web view on the returned follow link. The request runs with a progress
 * dialog, and the second callback posts its message back to the view as an update. Separately, a
 * refresh event from the service locator closes the screen through the back router.
 */
package com.zenleza.mockup.transfer.freelancer.webmoney.linking

import com.zenleza.mockup.g1.webview.PageConfig
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.domain.model.common.PaymentMethod
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.mvp.arch.state.Stateful
import com.zenleza.mockup.mvp.arch.state.UpdateBase
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.linkedaccount.AccountLinkRequest
import com.zenleza.mockup.linkedaccount.DataWrapper
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.transfer.freelancer.list.bindaccount.ListRequests
import com.zenleza.mockup.linking.state.RefreshState
import com.google.gson.reflect.TypeToken
import ru.terrakok.cicerone.Router

class WebMoneyLinkingViewModel(
    private val forwardRouter: Router,
    private val backRouter: Router,
    private val screenFactory: ScreenFactory,
    private val interactor : ListRequests,
    dataRepository: ServiceLocator
) : UpdatesViewModel<WebMoneyLinkingAction, Stateful>() {

    init {
        // Leaves the screen as soon as the refresh event is published
        bindToLifecycle(
            dataRepository.provider<RefreshState>(ServiceLocator.refreshKey())
                .subscribe { backRouter.exit() }
        )
    }

    /**
     * Wraps the wallet number as wallet additional data in a request tagged with the WEBMONEY
     * payment method, and hands the resulting subscription to bindToLifecycle.
     */
    private fun linkAccount(walletNumber: String){
        bindToLifecycle(interactor.fetchTransferResult(
            AccountLinkRequest(
                PaymentMethod.WEBMONEY,
                AccountLinkRequest.AdditionalData.WalletAdditionalData(walletNumber)
            )
        ).doProgressDialogOnLifecycle()
            .subscribeMaybe(::openWebView) {
                postUpdate(UpdateBase.LabeledFlagDefaultUpdate(it.message))
            }
        )
    }

    private fun openWebView(dataWrapper: DataWrapper) {
        // The page config is stored in a new scope under a key built from the TypeToken's string
        // form. The web view screen receives only the scope id, so it must read the value with the
        // same key. When dataWrapper.data is null, the url is null.
        val scope = createScope {
            setValue(object : TypeToken<PageConfig>() {}.toString(),
                PageConfig(url = dataWrapper.data?.followLink)
            )
        }
        // Navigation goes forward through the activity router, while the refresh subscription
        // leaves through the back router.
        forwardRouter.navigateTo(
            screenFactory.getScreen(ScreenType.LINK_WEBMONEY_WEB_VIEW, scope.id.toBundle())
        )
    }

    override fun handleAction(action: WebMoneyLinkingAction) {
        when (action) {
            is WebMoneyLinkingAction.LinkAccount -> linkAccount(action.wmWalletNumber)
        }
    }
}
