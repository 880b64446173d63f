/*
 * Drives a payment filter screen: on restore it shows the profile limit, active cards and three
 * fixed currencies, then rebuilds a ReportFilterState from the "data" argument and reflects it in
 * the view. The PaymentCallback overrides edit that state as the user picks a card, wallet,
 * direction or currency. The done action binds the state into the ServiceLocator under
 * paymentDataKey and goes back. Every setter must run before onRestoreState or the done action,
 * because the lateinit fields throw when read unset.
 */
package com.zenleza.mockup.e1.navigation

import android.os.Bundle
import com.zenleza.mockup.base.BasePresenter
import com.zenleza.mockup.base.ProgressView2
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.Wallet
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.dashboard.cards.CardMapper

class TransactionHeaderPresenter : BasePresenter(), PaymentCallback {

    // Accepted for injection only; the value is not used by this presenter.
    fun setBaseDependencies(baseDependencies: ProgressView2) {
    }

    private lateinit var userRepository: ProfileSource

    private lateinit var navigator: Navigator

    private lateinit var dataRepository: ServiceLocator

    /**
     * Null until onRestoreState runs, so callback edits made earlier are dropped by the safe
     * calls.
     */
    private var model: ReportFilterState? = null

    override fun onRestoreState(bundle: Bundle?) {
        super.onRestoreState(bundle)

        userRepository.getLimit()?.let {
            view.showCurrency(it)
        }

        val cardsList = CardMapper.getActiveCards(userRepository.getProfile()?.cards)
        view.showList(cardsList)
        view.showItems(listOf(CurrencyCode.USD, CurrencyCode.EUR, CurrencyCode.RUB))

        // A null parse result falls back to an empty ReportFilterState, so model is non-null after
        // restore.
        model = GsonUtils.fromJson(args?.getString("data"), ReportFilterState::class.java)
                ?: ReportFilterState()

        // Wallet wins over card: a state holding both shows only the empty placeholder.
        when {
            model?.wallet != null -> {
                view.showEmpty2()
            }
            model?.card != null -> {
                view.showCard(model?.card)
            }
        }

        when {
            // A stored card disables the view and skips showing the stored currency.
            model?.card != null -> {
                view.setEnabled(false)
            }
            model?.currency != null -> {
                view.showStatus(model?.currency)
            }
        }

        if (model?.direction != null) view.showType(model?.direction)
    }

    /**
     * Card and wallet are kept exclusive: a card clears the wallet and the currency, while null
     * clears both and re-enables the view.
     */
    override fun showAccount(card: Card?) {
        model?.wallet = null
        model?.card = card
        if (card != null) {
            view.showContent2()
            view.setEnabled(false)
            model?.currency = null
        } else {
            view.setEnabled(true)
        }
    }

    /**
     * A null wallet clears both selections but leaves the enabled state unchanged.
     */
    override fun showAmount(ewallet: Wallet?) {
        model?.wallet = ewallet
        model?.card = null
        if (ewallet != null) view.setEnabled(true)
    }

    override fun showState(option: TransferDirection?) {
        model?.direction = option
    }

    override fun showInfo(currency: CurrencyCode?) {
        model?.currency = currency
    }

    private lateinit var view: PaymentView

    fun setDataRepository(dataRepository: ServiceLocator) {
        this.dataRepository = dataRepository
    }

    fun setNavigator(navigator: Navigator) {
        this.navigator = navigator
    }

    /**
     * Nothing is bound before restore because model is still null, but the screen still goes back.
     */
    private fun onConfirm() {
        model?.let {
            dataRepository.bind(ServiceLocator.paymentDataKey, it)
        }
        navigator.goBack()
    }

    // The screen's done action (toolbar menu) lands here.
    override fun hideProgress() {
        onConfirm()
    }

    fun setUserRepository(userRepository: ProfileSource) {
        this.userRepository = userRepository
    }

    fun setView(view: PaymentView) {
        this.view = view
    }
}
