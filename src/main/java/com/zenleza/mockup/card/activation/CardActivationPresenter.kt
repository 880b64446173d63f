/*
 * Drives card activation. It loads the card from the arguments, feeds scanned numbers to the view,
 * and validates what the user typed before starting the request. All lateinit collaborators must
 * be assigned before the lifecycle callbacks run. A valid input is stored in cardNumber and kept
 * across instance state. A successful ACTIVATE_GPS result replaces the card id with the entered
 * PAN and hands the card to the navigator.
 */
package com.zenleza.mockup.card.activation

import android.os.Bundle
import android.view.View
import com.zenleza.mockup.base.BasePresenter
import com.zenleza.mockup.base.ProgressView2
import com.zenleza.mockup.cards.R
import com.zenleza.mockup.analytics2.AnalyticsEvent
import com.zenleza.mockup.analytics2.AnalyticsTracker
import com.zenleza.mockup.card.flow.CardBundle.CardBundleMapper
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.model.CardInfo
import com.zenleza.mockup.format.CardNumberUtils
import com.zenleza.mockup.analytics.BundleBuilder
import com.zenleza.mockup.format.subscribeMaybe
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer

class CardActivationPresenter : BasePresenter(), GpsDialogView {
    lateinit var view: GpsScreen
    lateinit var progressAnimationUi: ProgressView2
    lateinit var interactor: GeoRepository

    lateinit var navigator: GpsView

    lateinit var analytics: AnalyticsTracker
    lateinit var dataRepository: ServiceLocator

    private lateinit var card: Card

    /**
     * The last number that passed validation. It is saved in onSaveInstanceState and read back in
     * onViewCreated, but it is not pushed back into the view.
     */
    private var cardNumber: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The field is only read when the key exists, so a null bundle or a bundle without the key
        // leaves it null.
        savedInstanceState?.apply {
            if (containsKey(KEY_CARD_NUMBER))
                cardNumber = getString(KEY_CARD_NUMBER)
        }

    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)

        // Bind to the data provider.
        //
        bindToLifecycle(
                dataRepository
                        .provider<CardInfo>(ServiceLocator.DataKey.scannedCard())
                        .subscribe(Consumer { view.openUrl(it.cardNumber) })
        )

        // requireNotNull throws IllegalArgumentException if the arguments hold no card, so this
        // screen needs a card bundle in its args.
        this.card = requireNotNull(CardBundleMapper.fromBundle(args))

        // If card id is not provided, then the activation flow is broken.
        //
        val cardIdentity = this.card.cardIdentity
        // A null or empty identity closes the screen. activateCard would also skip the request,
        // because its safe call needs cardIdentity.
        if (cardIdentity.isNullOrEmpty())
            navigator.close()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        cardNumber?.apply { outState.putString(KEY_CARD_NUMBER, this) }
    }

    private fun activateCard(pan: String) {
        // The identity is passed to the interactor as the receiver of apply.
        card.cardIdentity?.apply {
            bindToLifecycle(subscribeMaybe(
                    interactor.activateGps(pan, this)
                            .doOnSubscribe(Consumer { progressAnimationUi.showEmpty() })
                            .doFinally(Action { progressAnimationUi.hideEmpty() }),
                    {
                        // Analytics are recorded for every successful result, whichever action
                        // comes back.
                        analytics.trackWithBundle(
                                AnalyticsEvent.CARD_ACTIVATION,
                                BundleBuilder.createCurrencyBundle(card.cardCurrency)
                        )
                        if (it == GeoRepository.GpsAction.ACTIVATE_GPS) {
                            // The card's id becomes the entered PAN before the PIN screen receives
                            // it.
                            card = card.copy(id = pan)
                            navigator.showResult(card)
                        }
                    },
                    {
                        // Errors are shown using only their message text.
                        view.showTopSnackbar(it.message)
                    }
            ))
        }
    }

    override fun showMessage(pan: String) {
        if (pan.isEmpty())
            view.showTopSnackbar(ResourceUtils.getString(R.string.error_activate_card_empty_number))
        else {
            val rawNumber = CardNumberUtils.removeWhitespace(pan)
            // For example, "4111 1111 1111 1111" becomes 16 digits and goes on to the Luhn check,
            // while "4111 1111" becomes 8 and is rejected. A null result also fails this
            // comparison.
            if (rawNumber?.length == 16) {
                if (CardNumberUtils.isValidLuhn(rawNumber)) {
                    // The number is stored only once it has passed both checks.
                    cardNumber = rawNumber
                    activateCard(rawNumber)
                } else view.showTopSnackbar(ResourceUtils.getString(R.string.error_activate_card_invalid_number))
            } else view.showTopSnackbar(ResourceUtils.getString(R.string.error_activate_card_invalid_number))
        }
    }

    /**
     * Opens the terms page through the navigator. The fragment calls this when a link in the terms
     * text is tapped.
     */
    override fun hideLoading() {
        navigator.showLoading()
    }

    companion object {
        private const val KEY_CARD_NUMBER = "card_number"
    }
}
