/*
 * Drives the card confirmation screen: when state is restored it reads the card from the
 * arguments, shows its currency status, then shows the delivery address, reusing the stored one or
 * fetching it. Fetching goes through the repository with a half-second delay, stores the result in
 * address and hands card and address to the view. The code-entry callbacks open the tracking web
 * view, reload the address with progress shown, or open activation. onRestoreState must run before
 * any callback, because card is lateinit.
 */
package com.zenleza.mockup.card.activation2

import android.os.Bundle
import com.zenleza.mockup.base.BasePresenter
import com.zenleza.mockup.resources6.StringResourceIds
import com.zenleza.mockup.repository2.ItemRepository
import com.zenleza.mockup.core.domain.model.common.AddressInfo
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.core.utils.getString
import com.zenleza.mockup.core.utils.requireNotNull
import com.zenleza.mockup.card.flow.CardBundle.CardBundleMapper
import com.zenleza.mockup.format.subscribeMaybe
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class CardActivationPresenter(private val view: ConfirmationView,
                              private val navigator: CardNavigator,
                              private val addressInteractor: ItemRepository)
    : BasePresenter(), CodeEntryView {

    /**
     * Set only in onRestoreState, so showLoading and hideLoading throw if they are called before
     * it.
     */
    private lateinit var card: Card
    /**
     * Filled by loadAddress, so a later restore shows the stored address instead of fetching it
     * again.
     */
    private var address : AddressInfo? = null

    /**
     * withProgress defaults to false, so the restore path passes false to showProgress while
     * showLoading passes true.
     */
    private fun loadAddress(card : Card, withProgress : Boolean = false) {
        addressInteractor.getItemById(card.deliveryAddressId)
                .doOnSubscribe{view.showProgress(withProgress)}
                .doFinally{view.hideProgress()}
                .observeOn(Schedulers.io())
                .delay(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeMaybe({
                                    address = it
                                    view.onConfirmed(card, it)
                },{view.error(it.message ?:"")})
                .addTo(disposables)
    }

    override fun onRestoreState(bundle: Bundle?) {
        super.onRestoreState(bundle)

        card = CardBundleMapper.fromBundle(args).requireNotNull()
        view.showStatus(card.cardCurrency)

        // Fetches only when no address is stored yet.
        address?.let { view.onConfirmed(card, it) } ?: loadAddress(card)
    }

    override fun showCode(trackingCodeUrl: String) {
        navigator.openTrackingWebView(trackingCodeUrl, getString(StringResourceIds.card_order_tracking_code_title))
    }

    override fun showLoading() {
        loadAddress(card, true)
    }

    override fun hideLoading() {
        navigator.openActivation(card)
    }
}
