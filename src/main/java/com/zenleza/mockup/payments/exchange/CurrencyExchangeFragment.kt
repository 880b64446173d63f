/*
 * Runs a currency exchange screen with two swipeable pagers of balances (outgoing on the sell
 * side, incoming on the buy side), an exchange button and a rate/retry button. User gestures go to
 * the view model as ExchangeState actions through handleAction2. The view model answers with
 * ExchangeState2 updates, which onStateChanged routes to small view-updating methods.
 * onViewCreated must assign the lateinit views before render subscribes. A Balances update must
 * come before any update that touches the pagers' adapters, because only bindExchangeRates creates
 * those adapters.
 */
package com.zenleza.mockup.payments.exchange

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.zenleza.mockup.analytics2.AnalyticsTracker
import com.zenleza.mockup.contracts.FragmentInitializer
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.contracts.StatusSource
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.inflateToolbarMenu
import com.zenleza.mockup.exchange.model.ExchangeQuoteInfo
import com.zenleza.mockup.format.EmptyPageChangeListener
import com.zenleza.mockup.format.MoneyFormatter
import com.zenleza.mockup.cardlimits.LimitsCache
import com.zenleza.mockup.cardlimits.OperationType2 as OperationType
import com.zenleza.mockup.limits.calc.BuySellCalculator
import com.zenleza.mockup.limits.calc.OperationFactory as CoreFactory
import com.zenleza.mockup.payments.exchange.CurrencyPagerAdapter as ExchangeAdapter
import com.zenleza.mockup.rate.error.message.CurrencyExchangeErrorMessage
import com.zenleza.mockup.operation.mapping.DefaultOperationMapper
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.paymentscommon.R
import com.zenleza.mockup.scope.ScopeId
import com.zenleza.mockup.scope.getScopeNotNull
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.widget.BigButton
import com.zenleza.mockup.widget.DiffCaseAmountView
import com.zenleza.mockup.widget.viewpageindicator.CirclePageIndicator

/**
 * Acts as its own state listener: render passes this fragment to the view model, so every
 * ExchangeState2 update arrives in onStateChanged on the view lifecycle.
 */
class CurrencyExchangeFragment : RoutedFragment(), StateChangeListener<ExchangeState2> {

    override fun getLayoutId(): Int = R.layout.paymentscommon_fragment_currencyexchange

    private lateinit var sellPager: ViewPager
    private lateinit var buyPager: ViewPager
    private lateinit var outgoingIndicatorView: CirclePageIndicator
    private lateinit var incomingIndicatorView: CirclePageIndicator
    private lateinit var exchangeButton: BigButton
    private lateinit var retryButtonView: CurrencyExchangeRetryButton
    /**
     * Both adapters are created only in bindExchangeRates. Reading them before the first Balances
     * update throws UninitializedPropertyAccessException.
     */
    private lateinit var sellAdapter: ExchangeAdapter
    private lateinit var buyAdapter: ExchangeAdapter
    /**
     * Built on first access, which is the render call at the end of onViewCreated.
     * ViewModelProvider keys the instance on this fragment's viewModelStore, so the factory runs
     * only when the store holds no CurrencyExchangeViewModel yet.
     */
    private val viewModel: CurrencyExchangeViewModel by lazy {
        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The resolved StatusSource is not passed directly; it is wrapped in
                // LockAwareRequest.
                val resolve = DependencyLocator.resolve(StatusSource::class.java, null, null)
                val request = LockAwareRequest(resolve)
                val strategy =
                    CoreFactory.create2<BuySellCalculator>(OperationType.CurrencyExchange)
                val operationMapper = DefaultOperationMapper()
                val operationType: OperationType = OperationType.CurrencyExchange
                // This LimitsCache goes straight to the view model. A second instance, built from
                // the same mapper type and operation type, feeds the error-message helper below.
                val limitCache = LimitsCache(operationMapper, operationType)
                val profile2 = DependencyLocator.resolve(ProfileSource::class.java, null, null)
                val sourceTracker =
                    DependencyLocator.resolve(AnalyticsTracker::class.java, null, null)
                val valueProvider =
                    DependencyLocator.resolve(ServiceLocator::class.java, null, null)
                val fragment = this@CurrencyExchangeFragment.getScopeNotNull()
                // The router inherited from RoutedFragment, passed in the view model's eighth
                // constructor position.
                val defaultOperationMapper = activityRouter
                val screenFactory =
                    DependencyLocator.resolve(ScreenFactory::class.java, null, null)
                val defaultOperationMapper2 = DefaultOperationMapper()
                val operationType2 = OperationType.CurrencyExchange
                val viewModelProvider = LimitsCache(
                    defaultOperationMapper2,
                    operationType2
                )
                val operationMapper2 =
                    CurrencyExchangeErrorMessage(viewModelProvider)
                // The cast is unchecked because the factory returns a CurrencyExchangeViewModel
                // whatever modelClass is requested; the only request is made on the next line.
                @Suppress("UNCHECKED_CAST")
                return CurrencyExchangeViewModel(
                    request,
                    strategy,
                    limitCache,
                    profile2,
                    sourceTracker,
                    valueProvider,
                    fragment,
                    defaultOperationMapper,
                    screenFactory,
                    operationMapper2
                ) as T
            }
        }
        ViewModelProvider(viewModelStore, factory).get(CurrencyExchangeViewModel::class.java)
    }

    /**
     * Closes the confirmation dialog without sending any action; used by the cancel button.
     */
    class DismissClickListener internal constructor(private val dialog: MaterialDialog) : View.OnClickListener {

        override fun onClick(view: View) {
            dialog.dismiss()
        }
    }

    /**
     * Rebuilds both adapters on every Balances update. Old page listeners are removed first so a
     * single swipe cannot dispatch the same action more than once.
     */
    private fun bindExchangeRates(balances: ExchangeState2.Balances) {
        sellPager.clearOnPageChangeListeners()
        buyPager.clearOnPageChangeListeners()
        // The lambda fires when the user edits an outgoing amount and forwards it as AmountState
        // with that page's currency.
        sellAdapter = ExchangeAdapter(requireContext()) { amount, currency ->
            viewModel.handleAction2(ExchangeState.AmountState(amount, currency))
        }
        sellAdapter.balances = balances.outgoingBalances
        sellPager.adapter = sellAdapter
        outgoingIndicatorView.setViewPager(sellPager)
        // Uses identity comparison to find the selected currency. For example, with outgoing [USD,
        // EUR] and EUR selected, the index is 1. If the currency is absent, the result is -1,
        // which setSellPage turns into page 0.
        val previous = balances.outgoingBalances.indexOfLast {
            it.currency === balances.selectedOutgoingCurrency
        }
        setSellPage(previous)
        // The listener is attached only after the initial setSellPage, so that first programmatic
        // selection is not reported back as a user choice.
        sellPager.addOnPageChangeListener(object : EmptyPageChangeListener() {
            override fun onPageSelected(i: Int) {
                val currentBalances: List<Balance>? = sellAdapter.balances
                if (currentBalances != null) {
                    // Ignores pages beyond the list. With three balances, i = 3 returns without
                    // doing anything.
                    if (i > currentBalances.size - 1) {
                        return
                    }
                    DeviceUtils.hideKeyboard(requireActivity())
                    // editable is set to true by an Index update just before a programmatic page
                    // change. Skipping here keeps that change from being echoed to the view model.
                    // The flag is then reset, so later swipes are reported as
                    // AvailableBalanceState.
                    if (!sellAdapter.editable) {
                        viewModelOf()
                            .handleAction2(
                                ExchangeState.AvailableBalanceState(
                                    currentBalances[i]
                                )
                            )
                    }
                    sellAdapter.editable = false
                }
            }
        })

        // Incoming side: edits go out as ConvertedAmountState instead of AmountState.
        buyAdapter = ExchangeAdapter(requireContext(), false) { amount, currency ->
            viewModel.handleAction2(ExchangeState.ConvertedAmountState(amount, currency))
        }
        buyAdapter.balances = balances.incomingBalances
        buyPager.adapter = buyAdapter
        incomingIndicatorView.setViewPager(buyPager)
        val previous2 = balances.incomingBalances.indexOfLast {
            it.currency === balances.selectedIncomingCurrency
        }
        setBuyPage(previous2)
        buyPager.addOnPageChangeListener(object : EmptyPageChangeListener() {
            override fun onPageSelected(i: Int) {
                val currentBalances: List<Balance>? = buyAdapter.balances
                if (currentBalances != null) {
                    if (i > currentBalances.size - 1) {
                        return
                    }
                    DeviceUtils.hideKeyboard(requireActivity())
                    // Same echo suppression as the sell side, driven by Offset updates. User
                    // swipes are sent as HeldBalanceState.
                    if (!buyAdapter.editable) {
                        viewModelOf()
                            .handleAction2(
                                ExchangeState.HeldBalanceState(
                                    currentBalances[i]
                                )
                            )
                    }
                    buyAdapter.editable = false
                }
            }
        })
    }

    /**
     * Maps a not-found index of -1 to the first page and scrolls with animation.
     */
    private fun setBuyPage(i: Int) {
        buyPager.setCurrentItem(if (i == -1) 0 else i, true)
    }

    private fun setSellPage(i: Int) {
        sellPager.setCurrentItem(if (i == -1) 0 else i, true)
    }

    private fun setExchangeEnabled(z: Boolean) {
        exchangeButton.setEnabled(z)
    }

    /**
     * Reads the adapter back from the pager; after bindExchangeRates it is the same object as
     * buyAdapter.
     */
    private fun updateBuyAmount(d: Double, currencyCode: CurrencyCode, z: Boolean) {
        val adapter = buyPager.adapter as ExchangeAdapter
        adapter.updateAmount(d, currencyCode, z)
    }

    /**
     * Swaps in a new list and reselects the currency. editable is not raised here, so if the page
     * changes, the listener reports it as a HeldBalanceState selection.
     */
    private fun updateBuyList(list: List<Balance>, currencyCode: CurrencyCode) {
        buyAdapter.balances = list
        buyAdapter.notifyDataSetChanged()
        val previous = list.indexOfLast { it.currency === currencyCode }
        setBuyPage(previous)
    }

    private fun updateSellAmount(d: Double, currencyCode: CurrencyCode, z: Boolean) {
        val adapter = sellPager.adapter as ExchangeAdapter
        adapter.updateAmount(d, currencyCode, z)
    }

    private fun updateSellList(list: List<Balance>, currencyCode: CurrencyCode) {
        sellAdapter.balances = list
        sellAdapter.notifyDataSetChanged()
        val previous = list.indexOfLast { it.currency === currencyCode }
        setSellPage(previous)
    }

    /**
     * Each pair is (currency, amount). The !! calls require both parts of both pairs to be
     * non-null, or a NullPointerException is thrown before the dialog shows.
     */
    private fun showConfirmationDialog(
        pair: Pair<CurrencyCode?, Double?>,
        pair2: Pair<CurrencyCode?, Double?>,
        exchangeQuoteInfo: ExchangeQuoteInfo?
    ) {
        val dialog = MaterialDialog(requireContext())
        dialog.customView(R.layout.paymentscommon_dialog_currencyexchange_confirmation)
        val customView = dialog.getCustomView()
        val outgoingView = customView.findViewById<DiffCaseAmountView>(R.id.outgoing_amount)
        val incomingView = customView.findViewById<DiffCaseAmountView>(R.id.incoming_amount)
        val rateView: TextView = customView.findViewById(R.id.exchange_rate)
        outgoingView.setAmountWithCurrency(
            pair.second!!,
            pair.first!!
        )
        incomingView.setAmountWithCurrency(
            pair2.second!!,
            pair2.first!!
        )
        // The template gets two arguments: one unit of the outgoing currency, and the quoted rate
        // in the incoming currency with a digits argument of 4. Without a quote, the rate falls
        // back to 1.0, so it reads as one-to-one.
        var string: String =
            getString(R.string.content_currency_exchange_rate)
        val objArr = arrayOfNulls<Any>(2)
        objArr[0] =
            MoneyFormatter.formatCurrency(1.0, pair.first)
        objArr[1] = MoneyFormatter.formatCurrencyWithDigits(
            exchangeQuoteInfo?.getExchangeQuote()?.exchangeRate ?: 1.0,
            pair2.first,
            4
        )
        string =
            String.format(string, *objArr)
        rateView.setText(string)
        customView.findViewById<View>(R.id.cancel)
            .setOnClickListener(CurrencyExchangeFragment.DismissClickListener(dialog))
        customView.findViewById<View>(R.id.confirm).setOnClickListener(
            object : View.OnClickListener {
                // Dismisses first, then sends ExchangeState.ErrorState; this is the action the
                // view model receives when the user confirms.
                override fun onClick(view: View) {
                    dialog.dismiss()
                    viewModelOf()
                        .handleAction2(ExchangeState.ErrorState)
                }
            }
        )
        dialog.show()
    }

    /**
     * Shows the loaded rate text on the retry button; RateLoaded updates reach it.
     */
    private fun setRetryText(rate: String) {
        retryButtonView.showRate(rate)
    }

    /**
     * Shown for the Idle update while a rate is being fetched.
     */
    private fun showRateLoading() {
        val string: String =
            getString(R.string.content_currency_exchange_rate_loading)
        retryButtonView.showRate(string)
    }

    /**
     * Switches the button into retry mode, which its click handler checks before sending
     * EmptyState.
     */
    private fun showRetryProgress() {
        retryButtonView.showRetry()
    }

    private fun setExchangeButtonText(errorMessage: String) {
        exchangeButton.setText(errorMessage)
    }

    /**
     * Re-runs fragment initialisation through the resolved FragmentInitializer, passing the new
     * scope as a Bundle.
     */
    override fun onScopeChanged(scopeId: ScopeId) {
        DependencyLocator.resolve(FragmentInitializer::class.java, null, null)
            .initializeFragment(this, scopeId.toBundle())
    }

    /**
     * Dispatches each ExchangeState2 variant to one view method. Offset, Index, Selection2 and
     * IncomingBalances all dereference lateinit adapters, so they depend on an earlier Balances
     * update.
     */
    override fun onStateChanged(update: ExchangeState2, forced: Boolean) {
        when (update) {
            ExchangeState2.Empty -> showRetryProgress()
            ExchangeState2.Idle -> showRateLoading()
            is ExchangeState2.Balances -> bindExchangeRates(update)
            is ExchangeState2.Offset -> {
                // The flag is raised before the page change so the buy listener skips re-sending
                // this selection.
                buyAdapter.editable = true
                setBuyPage(update.index)
            }

            is ExchangeState2.Index -> {
                // Same guard for the sell pager ahead of its programmatic page change.
                sellAdapter.editable = true
                setSellPage(update.index)
            }

            is ExchangeState2.RateLoaded -> setRetryText(update.rate)
            is ExchangeState2.Selection2 -> updateSellList(update.balances, update.currency)
            is ExchangeState2.IncomingBalances -> updateBuyList(
                update.incomingBalances,
                update.selectedCurrency
            )

            is ExchangeState2.Flag -> setExchangeEnabled(update.enabled)
            is ExchangeState2.Conversion -> showConfirmationDialog(
                update.outgoing,
                update.incoming,
                update.rate
            )

            is ExchangeState2.ErrorMessage -> setExchangeButtonText(update.message)
            is ExchangeState2.AmountChange -> updateBuyAmount(
                update.amount,
                update.currency,
                update.outgoing
            )

            is ExchangeState2.Amount -> updateSellAmount(update.amount, update.currency, update.outgoing)
        }
    }

    /**
     * Removes the page listeners before the view goes away. They call requireActivity and the view
     * model, so they must not outlive the view.
     */
    override fun onDestroyView() {
        sellPager.clearOnPageChangeListeners()
        buyPager.clearOnPageChangeListeners()
        super.onDestroyView()
    }

    /**
     * Assigns every lateinit view before render subscribes. Updates may arrive as soon as render
     * runs, and they touch these fields.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        setImmersive(false)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.applyTopInsetAsPadding()
        toolbar.setTitle(R.string.btn_common_exchange)
        toolbar.setNavigationIcon(R.drawable.ic_back_white)
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                requireActivity().onBackPressed()
            }
        })
        toolbar.inflateToolbarMenu(R.menu.common_info_always_visible)
        toolbar.setOnMenuItemClickListener(object : Toolbar.OnMenuItemClickListener {
            override fun onMenuItemClick(menuItem: MenuItem): Boolean {
                // Only the contact info item sends an action (UnknownState). Returning true marks
                // every menu click as handled.
                if (menuItem.itemId == R.id.contact_info) {
                    viewModelOf()
                        .handleAction2(ExchangeState.UnknownState)
                }
                return true
            }
        })
        sellPager = view.findViewById<View>(R.id.sell_viewpager) as ViewPager
        // Keeps two pages on each side of the current one alive, so nearby balance pages are not
        // rebuilt while swiping.
        sellPager.setOffscreenPageLimit(2)
        outgoingIndicatorView =
            view.findViewById<View>(R.id.sell_indicator) as CirclePageIndicator
        buyPager = view.findViewById<View>(R.id.buy_viewpager) as ViewPager
        buyPager.setOffscreenPageLimit(2)
        incomingIndicatorView =
            view.findViewById<View>(R.id.buy_indicator) as CirclePageIndicator
        exchangeButton = view.findViewById<View>(R.id.exchange) as BigButton
        exchangeButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Tapping exchange only sends LoadingState; the confirmation dialog appears later
                // if the view model emits a Conversion update.
                viewModelOf()
                    .handleAction2(ExchangeState.LoadingState)
            }
        })
        retryButtonView =
            view.findViewById<View>(R.id.retry_button) as CurrencyExchangeRetryButton
        retryButtonView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Clicks do nothing unless the button is in retry mode, set by showRetryProgress
                // after an Empty update.
                if (retryButtonView.retryMode) {
                    viewModelOf()
                        .handleAction2(ExchangeState.EmptyState)
                }
            }
        })
        // Subscribes this fragment as the state listener, tied to the view lifecycle rather than
        // the fragment's lifecycle.
        viewModelOf().render(viewLifecycleOwner, this, this)
    }

    /**
     * Used by the listeners so they reach the same lazily built view model.
     */
    private fun viewModelOf(): CurrencyExchangeViewModel = viewModel
}
