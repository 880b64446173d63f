/*
 * Drives a currency exchange screen: it picks a sell balance and a buy balance, fetches a
 * rate-only quote for that pair, converts amounts typed on either side through BuySellCalculator,
 * and finally submits the exchange. Quotes are cached per (sell, buy) pair in rateCache. Every
 * amount or currency change first looks in that cache. On a miss, the typed value is parked in
 * pendingAmount and requestRate starts, and applyPendingAmount converts it once the quote arrives.
 * handleAction is the single entry point for UI actions. The confirm path posts a Conversion
 * event, while the refresh path re-fetches the quote and submits only when the rate and fee have
 * not moved.
 */
package com.zenleza.mockup.payments.exchange

import com.zenleza.mockup.analytics2.AnalyticsEvent
import com.zenleza.mockup.analytics2.AnalyticsTracker
import com.zenleza.mockup.currency.CurrencyHelper
import com.zenleza.mockup.currency.NavigationType
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.antifraud.DetailRow
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.requireNotNull
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.exchange.model.ExchangeQuoteInfo
import com.zenleza.mockup.exchange.model.ExchangeRequest
import com.zenleza.mockup.payments.exchange.ExchangeRequest as ExchangeArgs
import com.zenleza.mockup.format.MoneyFormatter
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.cardlimits.LimitsCache
import com.zenleza.mockup.cardlimits.OperationResult
import com.zenleza.mockup.limits.calc.BuySellCalculator
import com.zenleza.mockup.limits.calc.Limits
import com.zenleza.mockup.limits.calc.Rate as Rates
import com.zenleza.mockup.rate.calc.model.DetailedRate
import com.zenleza.mockup.rate.error.message.ErrorMessageProvider
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.NavigationCommand
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.resources5.StringResources
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.model.transfer.UploadStatus
import com.google.gson.reflect.TypeToken
import java.util.Locale
import ru.terrakok.cicerone.Router

/**
 * Inputs arrive as ExchangeState actions through handleAction, and output goes out as
 * ExchangeState2 states and events. The private fields below hold the current selection and
 * amounts and are changed only from these callbacks.
 */
class CurrencyExchangeViewModel(
    private val interactor: ExchangeRepository,
    private val core: BuySellCalculator,
    private val limitsDealer: LimitsCache,
    private val userRepository: ProfileSource,
    private val analytics: AnalyticsTracker,
    private val dataRepository: ServiceLocator,
    private val scope: Scope,
    private val router: Router,
    private val screenFactory: ScreenFactory,
    private val errorPresenter: ErrorMessageProvider
) :
    UpdatesViewModel<ExchangeState, ExchangeState2>() {

    /**
     * The newest rate or refresh request. Keeping it lets a new pair cancel a stale response
     * before that response overwrites the screen.
     */
    private var subscription: io.reactivex.rxjava3.disposables.Disposable? = null
    /**
     * The pair whose rate-only request is still in flight. requestRate uses it to drop a second
     * request for the same pair. It is cleared on success, on failure and on dispose.
     */
    private var pendingPair: Pair<CurrencyCode, CurrencyCode>? = null
    /**
     * An amount typed while no quote was cached for the current pair. It is replayed once by
     * applyPendingAmount and otherwise cleared whenever a fresh conversion runs.
     */
    private var pendingAmount: PendingAmount? = null

    // Set after a failed rate request; amount changes no longer trigger a new request until reloadRate()
    private var skipRateUpdate = false

    /**
     * Sell-side amount in the fromCurrency balance's currency. confirmExchange and submitExchange
     * use it, and 0.0 means nothing is entered.
     */
    private var amount = 0.0

    /**
     * Buy-side amount shown for toCurrency. It is saved per target currency in savedAmounts when
     * the target changes.
     */
    private var convertedAmount = 0.0
    /**
     * Quotes keyed by (sell, buy). Entries are only added or overwritten, never removed, so a pair
     * fetched once stays usable for local conversion.
     */
    private val rateCache = mutableMapOf<Pair<CurrencyCode, CurrencyCode>, ExchangeQuoteInfo>()

    private var allCurrencies = listOf<Balance>()
    private var availableCurrencies = listOf<Balance>()
    /**
     * Last sell amount per sell currency. Switching back to a currency restores what was typed for
     * it, for example 100 USD stays 100 after USD→EUR→USD.
     */
    private val lastAmounts = mutableMapOf<CurrencyCode, Double>()
    /**
     * Buy-side amounts per target currency, valid only for the current sell currency. That is why
     * onFromCurrencyChanged clears it.
     */
    private val savedAmounts = mutableMapOf<CurrencyCode, Double>()

    private var fromCurrency: Balance? = null
    private var toCurrency: Balance? = null

    /**
     * The scope may carry a sell currency and optionally a buy currency. With neither, USD is the
     * sell side. Both modes call first() or need a matching balance, so at least one balance
     * besides the sell one must exist.
     */
    init {
        val fromCurrency = scope.getValue<CurrencyCode>("exchange_currency_from")
        val toCurrency = scope.getValue<CurrencyCode>("exchange_currency_to")

        val exchangeRequest = when {
            fromCurrency != null && toCurrency != null -> ExchangeArgs(fromCurrency, toCurrency)
            fromCurrency != null -> ExchangeArgs(fromCurrency)
            else -> ExchangeArgs(CurrencyCode.USD)
        }
        // Only balances that CurrencyHelper allows for currency exchange are offered. A null
        // profile limit yields a null list, and the helper decides what that means.
        this.allCurrencies =
            CurrencyHelper.filterBalanceList(
                NavigationType.CURRENCY_EXCHANGE,
                userRepository.limit?.balances?.filterNotNull()
            )
        // fromCurrency stays null if the requested code has no balance. The later requireNotNull
        // calls then fail rather than converting against a missing balance.
        this.fromCurrency = allCurrencies.firstOrNull { it.currency == exchangeRequest.from }
        when (exchangeRequest.type) {
            ExchangeArgs.ExchangeMode.SINGLE -> {
                // The sell currency is removed from the targets, so a pair can never be X→X.
                availableCurrencies = allCurrencies.filter { it.currency != exchangeRequest.from }
                // In SINGLE mode no target was given, so the first remaining balance becomes the
                // buy side. This line throws if no other balance exists.
                val newCurrency = availableCurrencies.first().currency
                this.toCurrency = availableCurrencies.firstOrNull { it.currency == newCurrency }
                showState(
                    ExchangeState2.Balances(allCurrencies, exchangeRequest.from, availableCurrencies, newCurrency)
                )
                requestRate(exchangeRequest.from, newCurrency)
            }
            ExchangeArgs.ExchangeMode.EXCHANGE -> {
                availableCurrencies = allCurrencies.filter { it.currency != exchangeRequest.from }
                // In EXCHANGE mode the requested target is looked up among the remaining balances.
                // It is null when the target matches the sell currency or has no balance.
                this.toCurrency = availableCurrencies.firstOrNull { it.currency == exchangeRequest.to }
                showState(
                    ExchangeState2.Balances(allCurrencies, exchangeRequest.from, availableCurrencies, exchangeRequest.to)
                )
                requestRate(exchangeRequest.from, exchangeRequest.to)
            }
        }
    }

    /**
     * Cancels the previous rate request. pendingPair is cleared only when a subscription existed,
     * which lets requestRate start the replacement immediately.
     */
    private fun disposeSubscription() {
        subscription?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
            subscription = null
            pendingPair = null
        }
    }

    /**
     * The label is the localized exchange text in upper case, followed by the formatted amount
     * when both arguments are given. Passing (null, null) resets it to the bare label, and the
     * result is published as the ErrorMessage state.
     */
    private fun updateExchangeButton(amount: Double?, currency: CurrencyCode?) {
        var text = ResourceUtils.getString(StringResources.btn_common_exchange).uppercase(Locale.getDefault())
        if (amount != null && currency != null) {
            text += " " + MoneyFormatter.formatCurrency(amount, currency)
        }
        showState(ExchangeState2.ErrorMessage(text))
    }

    /**
     * Builds a DetailedRate from the quote's buying rate (1.0 when absent), the cached limit for
     * the balance's currency, the balance as lower bound, the fixed commission as percent (0.0
     * when absent) and the amount as upper bound. BuySellCalculator turns that into the
     * OperationResult, whose data.balance callers read as the converted amount.
     */
    private fun validateIncomingOperation(
        amount: Double,
        quote: ExchangeQuoteInfo,
        toCurrency: Balance
    ): OperationResult {

        val quick = DetailedRate.DetailedRateBuilder()
        quick.setDetail(Rates.buying(quote.getExchangeQuote()?.exchangeRate ?: 1.0))
        quick.setLimit(limitsDealer.getLimit(toCurrency.currency))
        quick.setLowerBound(toCurrency.currentBalance)
        val builder = Limits.Builder()
        builder.setPercent(quote.getFixCommission()?.amount ?: 0.0)
        quick.setRounding(builder.build())
        quick.setUpperBound(amount)
        return core.calculate(quick.build())
    }

    /**
     * Same inputs as validateIncomingOperation, but it uses the quote's selling rate.
     * onIncomingAmountChanged and applyPendingAmount use it to work back from a buy-side amount to
     * the sell side.
     */
    private fun validateOutgoingOperation(
        amount: Double,
        quote: ExchangeQuoteInfo,
        fromCurrency: Balance
    ): OperationResult {
        val quick = DetailedRate.DetailedRateBuilder()
        quick.setDetail(Rates.selling(quote.getExchangeQuote()?.exchangeRate ?: 1.0))
        quick.setLimit(limitsDealer.getLimit(fromCurrency.currency))
        quick.setLowerBound(fromCurrency.currentBalance)
        val builder = Limits.Builder()
        builder.setPercent(quote.getFixCommission()?.amount ?: 0.0)
        quick.setRounding(builder.build())
        quick.setUpperBound(amount)
        return core.calculate(quick.build())
    }

    // Reloads the cached quote; the exchange is submitted only if rate and fee are unchanged
    private fun requestExchangeRate() {
        // A missing purse id is treated as a fatal state, and the method throws before any
        // progress is shown.
        val ePid = userRepository.limit?.ePid
             ?: throw IllegalStateException("Required value was null.")

        showProgress(true)
        val from = fromCurrency
        from.requireNotNull()
        val currency = from.currency
        val to = toCurrency
        to.requireNotNull()
        val currency1 = to.currency
        val key = Pair(currency, currency1)
        // The stored quote is kept in value so the fresh quote can be compared with it. Without a
        // cached quote there is nothing to confirm against, so the method returns quietly.
        val value = rateCache[key]
        if (value == null) {
            showProgress(false)
            return
        }
        val request = ExchangeRequest()
        request.setOnlyCalculateRates(true)
        request.setSellCurrency(from.currency.name)
        request.setBuyCurrency(to.currency.name)
        request.setSellAmount(10.0)
        request.setSelectedPurseId(ePid)

        // The fresh quote replaces the cache entry before the comparison. In the changed-rate
        // branch, onOutgoingAmountChanged therefore converts with the new rate.
        val disposable = subscribeMaybe(interactor.exchange(request, true),
            { quote ->
                rateCache[key] = quote
                // Both the rate and the fixed commission must equal the earlier quote. Any
                // difference in either shows the new rate and a warning instead of submitting.
                if (value.getExchangeQuote()?.exchangeRate == quote.getExchangeQuote()?.exchangeRate &&
                    value.getFixCommission()?.amount == quote.getFixCommission()?.amount) {

                    val fromCurrency1 = fromCurrency
                    fromCurrency1.requireNotNull()
                    val toCurrency1 = toCurrency
                    toCurrency1.requireNotNull()
                    showProgress(false)
                    // The amount submitted is the sell-side amount current when the response
                    // arrives, in the selected sell currency.
                    submitExchange(fromCurrency1.currency, toCurrency1.currency, amount, ePid)
                    return@subscribeMaybe
                }
                val fromCurrency1 = fromCurrency
                fromCurrency1.requireNotNull()
                // This runs the normal outgoing-amount path again, so the buy-side field and
                // button reflect the new quote before the user confirms again.
                onOutgoingAmountChanged(amount, fromCurrency1.currency)
                val toCurrency1 = toCurrency
                toCurrency1.requireNotNull()
                val exchangeRate = String.format("%s = %s", MoneyFormatter.formatCurrency(1.0, fromCurrency1.currency),
                    MoneyFormatter.formatCurrencyWithDigits(
                        quote.getExchangeQuote()?.exchangeRate ?: 1.0, toCurrency1.currency, 4))
                showState(ExchangeState2.RateLoaded(exchangeRate))
                val updateMessage = ResourceUtils.getString(StringResources.warning_snackbar_currency_exchange_rates_changed)
                showMessage(updateMessage)
                showProgress(false)
            }) { throwable ->
            showProgress(false)
            showMessage(throwable.message)
        }
        bindToLifecycle(disposable)
        // Stored as the current subscription so a later requestRate for any pair cancels this
        // refresh. pendingPair is not set here, so the dedupe check in requestRate does not see
        // it.
        subscription = disposable
    }

    /**
     * Fetches a rate-only quote. A repeated call for the pair already in flight is ignored, and a
     * call for another pair cancels the old one first, so only the latest selection can update the
     * screen.
     */
    private fun requestRate(from: CurrencyCode, to: CurrencyCode) {
        if (pendingPair != null && Pair(from, to) == pendingPair) {
            return
        }
        disposeSubscription()
        pendingPair = Pair(from, to)

        val walletId = userRepository.limit?.ePid
             ?: throw IllegalStateException("Required value was null.")

        val request = ExchangeRequest()
        request.setOnlyCalculateRates(true)
        request.setSellCurrency(from.name)
        request.setBuyCurrency(to.name)
        // A fixed sell amount is sent because only the rate and commission are wanted from this
        // request. User amounts are converted locally afterwards.
        request.setSellAmount(10.0)
        request.setSelectedPurseId(walletId)

        // While loading, the screen is put into Idle, Flag(false) and a bare button, so no
        // conversion is offered against a missing quote.
        showState(ExchangeState2.Idle)
        showState(ExchangeState2.Flag(false))
        updateExchangeButton(null, null)
        val service = subscribeMaybe(
                interactor.exchange(request, true),
                { exchangeQuote ->
                    val exchangeRate = String.format("%s = %s",
                            MoneyFormatter.formatCurrency(1.0, from),
                            MoneyFormatter.formatCurrencyWithDigits(
                            exchangeQuote.getExchangeQuote()?.exchangeRate ?: 1.0,
                            to,
                            4
                        )
                    )
                    showState(ExchangeState2.RateLoaded(exchangeRate))
                    pendingPair = null
                    showState(ExchangeState2.Flag(true))
                    rateCache[Pair(from, to)] = exchangeQuote
                    // Caching must happen before applyPendingAmount, and the pending value is
                    // replayed only for the pair that was just loaded.
                    applyPendingAmount(from, to, exchangeQuote)
                }
            ) { throwable ->
                pendingPair = null
                // After a failure, typed amounts stop triggering new requests so each keystroke
                // does not hit a failing service. Currency changes and reloadRate still request.
                skipRateUpdate = true
                showState(ExchangeState2.Empty)
                showMessage(throwable.message)
        }
        bindToLifecycle(service)
        subscription = service
    }

    /**
     * Handles an amount typed on the buy side. Null and 0.0 both count as cleared, and the flag
     * then follows whether the pair already has a quote.
     */
    private fun onIncomingAmountChanged(amount: Double?, currency: CurrencyCode) {
        LogDispatcher.debug("onInComingAmountChanged: amount = $amount, currency = $currency")
        val from = fromCurrency
        from.requireNotNull()
        val pair = Pair(from.currency, currency)
        if (amount == null || amount == 0.0) {
            showState(ExchangeState2.AmountChange(0.0, currency, true))
            showState(ExchangeState2.Amount(0.0, from.currency, true))
            updateExchangeButton(null, null)
            pendingAmount = null
            showState(ExchangeState2.Flag(rateCache.containsKey(pair)))
            resetAmounts()
            return
        }
        // With no quote yet, the value is parked with incoming = false, so applyPendingAmount
        // later takes the selling-rate path. No request is sent while skipRateUpdate is set.
        if (!rateCache.containsKey(pair)) {
            showState(ExchangeState2.AmountChange(amount, currency, true))
            pendingAmount = PendingAmount(false, amount)
            showState(ExchangeState2.Flag(false))
            if (!skipRateUpdate) requestRate(from.currency, currency)
            return
        }

        pendingAmount = null

        val cachedQuote = rateCache[pair]
        // The sell-side amount is derived from the typed buy amount with the selling rate and the
        // sell balance. The typed figure itself becomes convertedAmount.
        this.amount = validateOutgoingOperation(amount, cachedQuote!!, from).data.balance.toDouble()

        convertedAmount = amount

        showState(ExchangeState2.AmountChange(amount, currency, true))

        this.amount.requireNotNull()
        showState(ExchangeState2.Amount(this.amount, from.currency, true))

        // A derived sell amount of 0.0 leaves the button without an amount, so it never reads
        // "exchange 0".
        if (this.amount != 0.0) {
            updateExchangeButton(this.amount, from.currency)
        } else {
            updateExchangeButton(null, null)
        }

        showState(ExchangeState2.Flag(true))
    }

    // Amount entered before the rate was loaded; applied once the rate arrives
    private class PendingAmount(val incoming: Boolean, val amount: Double?)

    /**
     * Switching the buy currency keeps the sell amount. The previous target's converted value is
     * stored so it can be restored if that target is chosen again.
     */
    private fun onToCurrencyChanged(toCurrency: Balance) {
        val previous = this.toCurrency
        previous.requireNotNull()
        savedAmounts[previous.currency] = convertedAmount
        this.toCurrency = toCurrency

        /**
         * The index is searched among the available targets, and -1 is sent if the balance is not
         * among them.
         */
        val index = availableCurrencies.indexOfFirst { it.currency == toCurrency.currency }
        showState(ExchangeState2.Offset(index, true))

        val from = fromCurrency
        from.requireNotNull()
        val pair = Pair(from.currency, toCurrency.currency)

        /**
         * Without a quote, a non-zero sell amount is parked as incoming so the buy side fills in
         * once the rate loads. A zero amount simply clears both fields.
         */
        if (!rateCache.containsKey(pair)) {
            if (amount == 0.0) {
                pendingAmount = null
                showState(ExchangeState2.AmountChange(0.0, toCurrency.currency, true))
                showState(ExchangeState2.Amount(0.0, from.currency, true))
            } else {
                pendingAmount = PendingAmount(true, amount)
            }
            updateExchangeButton(null, null)
            requestRate(from.currency, toCurrency.currency)
            return
        }

        /**
         * The saved value is restored only as state. updateToAmount below recomputes the shown buy
         * amount from the current sell amount.
         */
        convertedAmount = savedAmounts[toCurrency.currency] ?: 0.0

        val quote = rateCache[pair]

        val exchangeRate =
            String.format("%s = %s",
                MoneyFormatter.formatCurrency(1.0, from.currency),
                MoneyFormatter.formatCurrencyWithDigits(
                    quote?.getExchangeQuote()?.exchangeRate ?: 1.0,
                    toCurrency.currency,
                    4
                )
            )
        showState(ExchangeState2.RateLoaded(exchangeRate))

        if (amount == 0.0) {
            showState(ExchangeState2.AmountChange(0.0, toCurrency.currency, true))
            showState(ExchangeState2.Amount(0.0, from.currency, true))
            pendingAmount = null
        } else {
            updateToAmount(quote, from)
        }
    }

    /**
     * Switching the sell currency invalidates every saved buy-side amount. The target resets to
     * the first available balance, and the amount typed earlier for the new sell currency is
     * restored.
     */
    private fun onFromCurrencyChanged(fromCurrency: Balance) {
        this.fromCurrency?.let {
            // The amount is saved under the old sell currency before fromCurrency is replaced,
            // which keeps it available for restoring later.
            lastAmounts[it.currency] = amount
        }
        savedAmounts.clear()

        this.availableCurrencies = allCurrencies.filter {
            it.currency != fromCurrency.currency
        }

        // The index refers to allCurrencies, while the target list sent next excludes the new sell
        // currency, whose first entry becomes the selected target.
        val index = allCurrencies.indexOfFirst { it.currency == fromCurrency.currency }
        showState(ExchangeState2.Index(index, true))

        val currencies = availableCurrencies
        showState(ExchangeState2.IncomingBalances(currencies, currencies.first().currency))

        this.fromCurrency = fromCurrency
        amount = lastAmounts[fromCurrency.currency] ?: 0.0
        toCurrency = availableCurrencies.first()
        convertedAmount = 0.0

        val to = toCurrency
        to.requireNotNull()
        val pair = Pair(fromCurrency.currency, to.currency)

        // On a cache miss with a restored non-zero amount, the sell field shows it and it waits as
        // a pending incoming amount. In both cases the rate for the new pair is requested.
        if (!rateCache.containsKey(pair)) {
            if (amount == 0.0) {
                showState(ExchangeState2.AmountChange(0.0, to.currency, true))
                showState(ExchangeState2.Amount(0.0, fromCurrency.currency, true))
                pendingAmount = null
                requestRate(fromCurrency.currency, to.currency)
                return
            }
            showState(ExchangeState2.Amount(amount, fromCurrency.currency, true))
            pendingAmount = PendingAmount(true, amount)
            requestRate(fromCurrency.currency, to.currency)
            updateExchangeButton(null, null)
            return
        }

        val quote = rateCache[pair]

        val exchangeRate =
            String.format("%s = %s",
                MoneyFormatter.formatCurrency(1.0, fromCurrency.currency),
                MoneyFormatter.formatCurrencyWithDigits(
                    quote?.getExchangeQuote()?.exchangeRate ?: 1.0,
                    to.currency,
                    4
                )
            )
        showState(ExchangeState2.RateLoaded(exchangeRate))

        // A zero amount still enables the flag here because a quote for the pair is cached.
        if (amount == 0.0) {
            showState(ExchangeState2.AmountChange(0.0, to.currency, true))
            showState(ExchangeState2.Amount(0.0, fromCurrency.currency, true))
            updateExchangeButton(null, null)
            pendingAmount = null
            showState(ExchangeState2.Flag(true))
            return
        }
        showState(ExchangeState2.Amount(amount, fromCurrency.currency, true))
        updateToAmount(quote, fromCurrency)
    }

    /**
     * Opens the limits and commission details. The commission comes from the cached quote and is
     * null when the pair has none. Values travel through a new scope keyed by TypeToken strings,
     * the same key form submitExchange reads the NavigationAction from.
     */
    private fun openConstraints() {
        val from = fromCurrency
        from.requireNotNull()
        val to = toCurrency
        to.requireNotNull()
        val pair = Pair(from.currency, to.currency)

        val commission = if (rateCache.containsKey(pair)) {
            rateCache[pair]?.getFixCommission()?.amount
        } else {
            null
        }

        postScopedUpdate(createScope {
            val fromBalance = fromCurrency
            fromBalance.requireNotNull()
            val row = DetailRow.AmountRow(
                "CurrencyExchange",
                commission,
                "CurrencyExchange",
                fromBalance.currency
            )
            setValue(object : TypeToken<DetailRow>() {}.toString(), row)
            NavigationAction.CONSTRAINT_BS_EXCHANGE?.let {
                setValue(object : TypeToken<NavigationAction>() {}.toString(), it)
            }
        }.id)
    }

    /**
     * Does nothing without a cached quote. The quote's hash is sent with a non-rate-only request
     * so the exchange is carried out at the quoted terms.
     */
    private fun submitExchange(
        fromCurrency: CurrencyCode,
        toCurrency: CurrencyCode,
        amount: Double,
        selectedPurseId: String
    ) {
        val pair = Pair(fromCurrency, toCurrency)
        val quote = rateCache[pair]
        if (quote != null) {
            val exchRequest = ExchangeRequest()
            exchRequest.setOnlyCalculateRates(false)
            exchRequest.setSellCurrency(fromCurrency.name)
            exchRequest.setBuyCurrency(toCurrency.name)
            exchRequest.setSellAmount(amount)
            exchRequest.setSelectedPurseId(selectedPurseId)
            val hash = quote.getExchangeQuote()?.hash
            exchRequest.setQuoteHash(hash)
            val exchangeRate = interactor.exchange(exchRequest, true).doProgressDialogOnLifecycle()

            val service1 = subscribeMaybe(
                exchangeRate,
                {
                    // The entry point saved in the scope decides the return route. When the scope
                    // has none, CURRENCY_EXCHANGE_DRAG_AND_DROP is used.
                    val navAction = scope.getValue<NavigationAction>(object : TypeToken<NavigationAction>() {}.toString())
                        ?: NavigationAction.CURRENCY_EXCHANGE_DRAG_AND_DROP

                    when (navAction) {
                        NavigationAction.CURRENCY_EXCHANGE_FROM_TRANSFER_LIST_SECTION,
                        NavigationAction.CURRENCY_EXCHANGE_FROM_SECTION -> {
                            // For the two section entry points, a Back command carrying the buy
                            // currency is bound in the ServiceLocator under secondKey.
                            dataRepository.bind(ServiceLocator.KeyConstants.secondKey, NavigationCommand.Back(toCurrency))
                        }
                        else -> {
                        }
                    }

                    analytics.track(
                        AnalyticsEvent.EXCHANGE
                    )
                    // The result screen receives a success UploadStatus and the navigation action
                    // through a fresh scope whose id is passed as the bundle.
                    val resultAnim = createScope {
                        val status = UploadStatus(
                            UploadStatus.UploadStatusCode.SUCCESS,
                            title = ResourceUtils.getString(StringResources.content_screen_result_success_text)
                        )
                        setValue(object : TypeToken<UploadStatus>() {}.toString(), status)
                        navAction?.let { setValue(object : TypeToken<NavigationAction>() {}.toString(), it) }
                    }

                    router.navigateTo(screenFactory.getScreen(ScreenType.OPERATION_RESULT_WITH_ANIMATION, resultAnim.id.toBundle()))
                }
            ) { throwable ->
                showMessage(throwable.message)
            }

            bindToLifecycle(service1)
        }
    }

    /**
     * Replays the value typed before the quote arrived. It uses the buying rate when incoming is
     * true and the selling rate otherwise. In both branches the sell balance is the one validated.
     */
    private fun applyPendingAmount(
        fromCurrency: CurrencyCode,
        toCurrency: CurrencyCode,
        exchangeQuote: ExchangeQuoteInfo
    ) {
        val pendingAmount = pendingAmount
        if (pendingAmount != null) {
            if (pendingAmount.incoming) {
                val amount = pendingAmount.amount
                if (amount != null) {
                    val from = this.fromCurrency
                    from.requireNotNull()
                    val flatMap = validateIncomingOperation(
                        amount,
                        exchangeQuote,
                        from
                    )
                    showState(
                        ExchangeState2.AmountChange(flatMap.data.balance.toDouble(), toCurrency, true)
                    )
                    // For an incoming pending value, the typed figure is the sell amount and the
                    // calculator result is the buy amount.
                    this.amount = amount
                    convertedAmount = flatMap.data.balance.toDouble()
                }
            } else {
                val amount = pendingAmount.amount
                if (amount != null) {
                    val from = this.fromCurrency
                    from.requireNotNull()
                    val flatMap1 = validateOutgoingOperation(
                        amount,
                        exchangeQuote,
                        from
                    )
                    showState(ExchangeState2.Amount(flatMap1.data.balance.toDouble(), fromCurrency, true))
                    // For a non-incoming pending value, the calculator result is the sell amount,
                    // and the typed buy figure is kept as convertedAmount.
                    this.amount = flatMap1.data.balance.toDouble()
                    convertedAmount = amount
                }
            }
            // The pending value is cleared even when its amount was null, so it is never replayed
            // twice.
            this.pendingAmount = null
        }
    }

    private fun resetAmounts() {
        this.amount = 0.0
        this.convertedAmount = 0.0
    }

    /**
     * Public retry after a failed rate load. It re-enables automatic requests and asks again for
     * the current pair.
     */
    fun reloadRate() {
        skipRateUpdate = false
        showState(ExchangeState2.Idle)
        val from = fromCurrency
        from.requireNotNull()
        val to = toCurrency
        to.requireNotNull()
        requestRate(from.currency, to.currency)
    }

    /**
     * Recomputes the buy side from the current sell amount with the buying rate. Callers pass the
     * sell balance, which is used both for validation and for the button's currency, and the buy
     * field is labelled with the selected target.
     */
    private fun updateToAmount(cachedQuote: ExchangeQuoteInfo?, toCurrency: Balance) {
        pendingAmount = null
        amount.requireNotNull()
        val operation = validateIncomingOperation(
            amount,
            cachedQuote!!,
            toCurrency
        )

        val outgoingAmount = operation.data.balance.toDouble()

        val to = this.toCurrency
        to.requireNotNull()
        showState(ExchangeState2.AmountChange(outgoingAmount, to.currency, true))

        if (outgoingAmount != 0.0) {
            updateExchangeButton(amount, toCurrency.currency)
        } else {
            updateExchangeButton(null, null)
        }

        showState(ExchangeState2.Flag(true))
    }

    /**
     * Maps each UI action to its handler. Retry maps to reloadRate, confirmation to
     * confirmExchange, and the rate refresh before submitting to refreshExchangeRate.
     */
    override fun handleAction(action: ExchangeState) {

        when (action){
            ExchangeState.UnknownState -> openConstraints()
            ExchangeState.EmptyState -> reloadRate()
            ExchangeState.LoadingState -> confirmExchange()
            ExchangeState.ErrorState -> refreshExchangeRate()
            is ExchangeState.AvailableBalanceState -> onFromCurrencyChanged(action.balance)
            is ExchangeState.HeldBalanceState -> onToCurrencyChanged(action.balance)
            is ExchangeState.ConvertedAmountState -> onIncomingAmountChanged(action.amount, action.currency)
            is ExchangeState.AmountState -> onOutgoingAmountChanged(action.amount, action.currency)
        }
    }

    /**
     * Acts only with a cached quote and a non-zero sell amount. The amount is validated against
     * the sell balance, and a failure is shown as a message built from the calculator's error and
     * the sell currency. Success posts a Conversion event with both sides and the quote instead of
     * submitting directly.
     */
    fun confirmExchange() {
        val from = fromCurrency
        from.requireNotNull()
        val to = toCurrency
        to.requireNotNull()
        val pair = Pair(from.currency, to.currency)

        if (rateCache.containsKey(pair) && amount != 0.0) {
            val cachedQuote = rateCache[pair]
            val operation = validateIncomingOperation(amount, cachedQuote!!, from)

            if (!operation.success) {
                showMessage(errorPresenter.getErrorMessage(ResourceUtils.getAppContext(), operation.error,
                    from.currency
                ))
            } else {
                postEvent(
                    ExchangeState2.Conversion(Pair(from.currency, amount),
                        Pair(to.currency, operation.data.balance.toDouble()),
                        cachedQuote)
                )
            }
        }
    }

    private fun refreshExchangeRate() {
        requestExchangeRate()
    }

    /**
     * Handles an amount typed on the sell side. Only null counts as cleared here, so 0.0 is
     * converted like any other amount. The cache key uses the currency reported with the action
     * together with the current target.
     */
    private fun onOutgoingAmountChanged(amount: Double?, currency: CurrencyCode) {
        val toCurrency = toCurrency
        toCurrency.requireNotNull()
        val key = Pair(currency, toCurrency.currency)
        if (amount == null) {
            showState(ExchangeState2.Amount(0.0, currency, true))
            showState(ExchangeState2.AmountChange(0.0, toCurrency.currency, true))
            updateExchangeButton(null, null)
            pendingAmount = null
            showState(ExchangeState2.Flag(rateCache.containsKey(key)))
            resetAmounts()
            return
        }
        // With no quote yet, the value is parked with incoming = true so the buy side is computed
        // once the quote arrives. No request is sent while skipRateUpdate is set.
        if (!rateCache.containsKey(key)) {
            showState(ExchangeState2.Amount(amount, currency, true))
            pendingAmount = PendingAmount(true, amount)
            showState(ExchangeState2.Flag(false))
            if (!skipRateUpdate) requestRate(currency, toCurrency.currency)
            return
        }

        this.pendingAmount = null
        this.amount = amount

        val cachedQuote = rateCache[key]
        val from = fromCurrency
        from.requireNotNull()
        // The buy-side amount is derived with the buying rate, for example a typed 100 becomes
        // whatever the calculator returns for 100 under the cached rate and commission.
        convertedAmount = validateIncomingOperation(amount, cachedQuote!!, from).data.balance.toDouble()
        convertedAmount.requireNotNull()
        showState(ExchangeState2.AmountChange(convertedAmount, toCurrency.currency, true))

        showState(ExchangeState2.Amount(this.amount, currency, true))

        // The button amount is the typed sell value, and it is shown only when the converted buy
        // amount is non-zero.
        if (convertedAmount != 0.0) {
            updateExchangeButton(amount, currency)
        } else {
            updateExchangeButton(null, null)
        }

        showState(ExchangeState2.Flag(true))
    }

}
