/*
 * Drives the card order screen. Selecting a currency checks availability, shows either an error or
 * the order state, and then loads tariffs to show prices. The selected currency is kept in a field
 * and later feeds the confirmation request. Confirmation results either store the order model and
 * navigate on, or are shown as a dialog.
 */
package com.zenleza.mockup.cardorder

import com.zenleza.mockup.base.BasePresenter
import com.zenleza.mockup.card.flow.screen.ScreenAction
import com.zenleza.mockup.card.flow.screen.ScreenState.ConfirmScreenState
import com.zenleza.mockup.cardorder.R
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.contracts.presenter.loader.ItemLoader
import com.zenleza.mockup.entity.tariffs.LookupSync
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.domain.model.common.CurrencyCode as Currency
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.format.subscribeMaybe

class CardOrderPresenter(
        private val view: CardOrderContract,
        private val navigator: CardOrderDisplay,
        private val interactor: CardIssueInteractor,
        private val tariffsRepository: LookupSync,
        private val userRepository: ProfileSource,
        private val issueAccessResolver: ItemLoader,
        private val dataRepository: ServiceLocator
) : BasePresenter(), OrderOptionsView {

    /**
     * Stays USD until onCurrencySelected runs, so openCardOrder requests USD if no currency was
     * picked.
     */
    private var currency = Currency.USD

    override fun onCurrencySelected(currency: Currency) {
        this.currency = currency
        val user = userRepository.profile
        // The profile must be present, because the next line force-unwraps it.
        Preconditions.checkNotNull(user)
        val currencyAvailability = interactor.getCurrencyAvailability(user!!, currency)

        when (currencyAvailability) {
            OrderAvailability.ALREADY_EXISTS -> {
                // The error text is the string resource formatted with the currency's name, for
                // example USD.
                with(String.format(ResourceUtils.getString(R.string.card_order_error_currency_exists), currency.toString())) {
                    view.setCardFrozen(this, false)
                }
            }
            else -> {
                view.showOrderSuccess()
            }
        }
        // Prices load whatever the availability was; the profile is read again to pick the first
        // or second creation tariff by name.
        val tariffCreation = tariffsRepository.findByName(interactor.getCreationTitle(userRepository.profile))
        val tariffFee = tariffsRepository.findByName("Card Service Fee")
        val priceInfo = interactor.buildPriceInfo(currency, tariffCreation, tariffFee)
        view.showOrder(priceInfo)
    }

    override fun onCancel() {
        navigator.showCurrencyName(ResourceUtils.getString(R.string.signup_npcard_tariffs))
    }

    override fun openCardOrder(list: List<String>?) {
        with(ConfirmScreenState(currency)) {
            bindToLifecycle(
                issueAccessResolver.loadItem(this)
                        .doOnSubscribe {
                            view.showEmpty()
                        }
                        .doFinally {
                            view.hideEmpty()
                        }
                        .subscribeMaybe({
                            if (it is ScreenAction.NavigateAction) {
                                // The model is stored under the order key before navigating, so it
                                // is in place when the next screen opens.
                                dataRepository.bind(ServiceLocator.DataKey.orderKey(), it.model)
                                navigator.showEmptyState()
                            } else {
                                view.showMessageDialog(it)
                            }
                        }, {
                           // Errors show only their message text.
                           view.showMessage(it.message)
                        })
            )
        }
    }

    override fun onConfirm() {
        navigator.hideEmptyState()
    }

}
