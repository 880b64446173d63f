/*
 * Drives the balance screen. On state restore it shows the user's balances in a chosen currency,
 * then subscribes to profile updates (which re-render) and to currency commands (which reselect a
 * currency on the view). On resume it cancels pending requests, refreshes the view and reloads
 * transactions from offset 0 if the view asks for it. Each action click passes the selected
 * balance's currency to the next screen, either in a created scope or as a command bound in the
 * service locator, and then calls the navigator.
 */
package com.zenleza.mockup.balance

import android.os.Bundle
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.Transaction
import com.zenleza.mockup.core.utils.notNull
import com.zenleza.mockup.dashboard.transactions.BaseTransactionPresenter
import com.zenleza.mockup.dashboard.transactions.PaymentSource
import com.zenleza.mockup.dashboard.transactions.TransactionFilter
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.state.source.SyncManager
import com.zenleza.mockup.state.core.SyncDataType
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.navigation4.NavigationCommand
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.scope.createScope
import io.reactivex.rxjava3.disposables.Disposable

class BalanceFragment : BaseTransactionPresenter(), BalanceContract {

    lateinit var view: BalanceView

    lateinit var navigator: BalanceNavigator

    lateinit var sync: SyncManager

    lateinit var userRepository: ProfileSource

    lateinit var dataRepository: ServiceLocator

    /**
     * Stays null until onCurrencyChanged or bindDataToViews sets it; once set, bindDataToViews
     * keeps it and no longer looks up the locator.
     */
    private var currency: CurrencyCode? = null


    /**
     * Transaction pages are limited to the wallet source; the currency filter is null whenever the
     * user's limit is null.
     */
    override fun createRequestParams(offset: Int): TransactionFilter = TransactionFilter(
            offset = offset,
            status = PaymentSource.WALLET,
            currencyCode = userRepository.limit?.ePid
    )

    /**
     * Balances are bound before the subscriptions start, so the view has content even before
     * either stream emits.
     */
    override fun onRestoreState(bundle: Bundle?) {
        super.onRestoreState(bundle)
        bindDataToViews()
        observeUserChanges()
        observeCurrencyChanges()
    }

    override fun loadNotifications() {
        // A user sync is requested before the base class loads notifications.
        sync.sync(SyncDataType.USER)
        super.loadNotifications()
    }

    override fun onResume() {
        super.onResume()
        // Pending requests are cancelled before the view is refreshed and the first page is
        // possibly requested again.
        cancelRequests()
        view.refresh()
        view.hideTransactionProgress(true)

        if (view.shouldLoadTransactions()) {
            loadTransaction(0, true)
        }
    }

    override fun addTransaction(transaction: Transaction) {
        super.addTransaction(transaction)
        navigator.openTransactionDetail(transaction)
    }

    /**
     * Only stores the value without re-rendering; the next bindDataToViews call picks it up.
     */
    override fun onCurrencyChanged(currency: CurrencyCode) {
        this.currency = currency
    }

    override fun onCurrencyExchangeClick() {
        val scope = createScope {
            setValue("exchange_currency_from", view.getSelectedBalance().currency)
            // The cast gives the null a CurrencyCode type, so the target key is set explicitly to
            // an empty currency.
            setValue("exchange_currency_to", null as CurrencyCode?)
            NavigationAction.CURRENCY_EXCHANGE_FROM_SECTION?.let { setValue(ExchangeFromSectionToken().toString(), it) }
        }
        navigator.openCurrencyExchange(scope.id.toBundle())
    }

    override fun onTransferInClick() {
        val scope = createScope {
            NavigationAction.TRANSFER_IN_FROM_SECTION?.let { setValue(TransferInSectionToken().toString(), it) }
            // The currency is added only when the selected balance has one; the section action is
            // added only when it is non-null.
            view.getSelectedBalance().currency?.let { currency -> setValue(CurrencyToken().toString(), currency) }
        }
        navigator.openTransferOrRecharge(scope.id.toBundle())
    }

    override fun onTransferOutClick() {
        // This goes through the locator under firstKey rather than through a scope, and the
        // command is bound before navigation starts.
        dataRepository.bind(
            ServiceLocator.KeyConstants.firstKey,
            NavigationCommand.Forward(view.getSelectedBalance().currency, NavigationAction.TRANSFER_OUT_FROM_SECTION)
        )
        navigator.openTransferOut()
    }

    /**
     * Currency fallback order is stored field, then the model of a Back command under secondKey,
     * then USD. On a first restore with nothing bound, USD is shown.
     */
    private fun bindDataToViews() {
        if (currency == null) {
            currency = (dataRepository.resolveOrNull(com.zenleza.mockup.contracts.ServiceLocator.KeyConstants.secondKey) as NavigationCommand.Back?)?.model
        }
        if (currency == null) {
            currency = CurrencyCode.USD
        }
        view.showBalances(userRepository.limit.notNull(), currency.notNull())
    }

    /**
     * Every profile emission re-runs bindDataToViews, and the subscription is registered with
     * addDisposable.
     */
    private fun observeUserChanges(): Disposable {
        val disposable = userRepository.observe()
                .subscribe { bindDataToViews() }
        addDisposable(disposable)
        return disposable
    }

    /**
     * Each Back command under secondKey selects its currency on the view; the stored currency
     * field is not updated here.
     */
    private fun observeCurrencyChanges() {
        val disposable = dataRepository.provider<NavigationCommand.Back>(com.zenleza.mockup.contracts.ServiceLocator.KeyConstants.secondKey)
                .subscribe { view.selectCurrency(it.model.notNull()) }
        addDisposable(disposable)
    }
}
