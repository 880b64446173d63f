/*
 * Fragment screen where the user enters an amount and picks a wallet. It sends each edit, wallet
 * switch, submit and info-menu tap to FromYandexViewModel as an action, and draws the
 * FromYandexUpdate values it receives back in onStateChanged. onViewCreated must bind the views
 * before it sets up validation and subscribes, because both touch lateinit fields that are empty
 * until bindViews runs. Amount and wallet-selection updates reach the widgets only on forced
 * renders, so the other updates leave the user's input in place.
 */
package com.zenleza.mockup.receive.yandex

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.contracts.FragmentInitializer
import com.zenleza.mockup.contracts.PurchaseFlow
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.inflateToolbarMenu
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.receive.yandex.FromYandexAction.RateUpdate as AmountAction
import com.zenleza.mockup.receive.yandex.FromYandexAction.CurrencySelected as CurrencySelectedAction
import com.zenleza.mockup.receive.yandex.FromYandexAction.SubmitPayment as SubmitPaymentAction
import com.zenleza.mockup.receive.yandex.FromYandexAction.RequestPayment as TransferInfoClickedAction
import com.zenleza.mockup.receive.yandex.FromYandexUpdate.AmountUpdate
import com.zenleza.mockup.receive.yandex.FromYandexUpdate.BalancesUpdate
import com.zenleza.mockup.receive.yandex.FromYandexUpdate.ButtonEnabledUpdate
import com.zenleza.mockup.receive.yandex.FromYandexUpdate.ButtonTextUpdate
import com.zenleza.mockup.receive.yandex.FromYandexUpdate.CurrencyUpdate
import com.zenleza.mockup.receive.yandex.FromYandexUpdate.ErrorUpdate
import com.zenleza.mockup.receive.yandex.FromYandexUpdate.HelperTextUpdate
import com.zenleza.mockup.receive.yandex.FromYandexUpdate.OutgoingAmountUpdate
import com.zenleza.mockup.receive.yandex.FromYandexUpdate.RateUpdate
import com.zenleza.mockup.receive.yandex.FromYandexUpdate.Reset
import com.zenleza.mockup.receive.yandex.FromYandexUpdate.SelectedWalletUpdate
import com.zenleza.mockup.drawables2.DrawableIds
import com.zenleza.mockup.drawables2.LayoutResources
import com.zenleza.mockup.drawables2.ResourceIds
import com.zenleza.mockup.drawables2.StringIds
import com.zenleza.mockup.drawables2.StringResources
import com.zenleza.mockup.scope.ScopeId
import com.zenleza.mockup.scope.getScopeNotNull
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.widget.BigButton
import com.zenleza.mockup.widget.WalletsSwitcherView
import com.zenleza.mockup.widget.edittext.MoneyEditText
import com.zenleza.mockup.widget.viewrules.ViewRuleManager
import com.zenleza.mockup.widget.validation.NoErrorValidator
import com.zenleza.mockup.widget.validation.RequiredTextValidator
import com.google.android.material.textfield.TextInputLayout

class FromYandexFragment : RoutedFragment(), StateChangeListener<FromYandexUpdate> {
    override fun getLayoutId(): Int = LayoutResources.receive_fragment_from_yandex
    private lateinit var toolbar: Toolbar

    private lateinit var walletsView: WalletsSwitcherView
    private lateinit var moneyEditText: MoneyEditText

    private lateinit var moneyInputLayout: TextInputLayout

    private lateinit var outgoingAmountContainer: ViewGroup
    private lateinit var outgoingAmountView: TextView

    private lateinit var rateContainer: ViewGroup
    private lateinit var rateView: TextView

    private lateinit var btnTransfer: BigButton

    /**
     * Holds the validation rules for the money field: setupValidation fills it, the transfer
     * button checks it, and onDestroyView detaches it.
     */
    private val formController = ViewRuleManager()

    /**
     * Built on first use. ViewModelProvider returns the instance already kept in viewModelStore,
     * so the factory runs only when the store has none. The factory ignores clazz and always
     * builds FromYandexViewModel, with an unchecked cast to T.
     */
    private val viewModel: FromYandexViewModel by lazy {
        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(clazz: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return FromYandexViewModel(
                    userRepository = DependencyLocator.resolve(ProfileSource::class.java, null, null),
                    dataRepository = DependencyLocator.resolve(ServiceLocator::class.java, null, null),
                    router = activityRouter,
                    screenFactory = DependencyLocator.resolve(ScreenFactory::class.java, null, null),
                    scope = this@FromYandexFragment.getScopeNotNull(),
                    exceptionHandler = DependencyLocator.resolve(PurchaseFlow::class.java, null, null)
                ) as T
            }
        }
        ViewModelProvider(viewModelStore, factory).get(FromYandexViewModel::class.java)
    }

    /**
     * Rebuilds the fragment's dependencies for the new scope by handing the scope, as a Bundle, to
     * the resolved FragmentInitializer.
     */
    override fun onScopeChanged(scopeId: ScopeId) {
        val initializer = DependencyLocator.resolve(FragmentInitializer::class.java, null, null)
        initializer.initializeFragment(this, scopeId.toBundle())
    }

    /**
     * Has one branch for each of the 11 FromYandexUpdate subclasses, so a new subclass needs a
     * branch here. forceUpdate is passed down to the amount and wallet-selection branches.
     */
    override fun onStateChanged(update: FromYandexUpdate, forceUpdate: Boolean) {
        when (update) {
            is BalancesUpdate -> walletsView.setBalances(update.balances)
            is CurrencyUpdate -> moneyEditText.currency = update.currency
            is OutgoingAmountUpdate -> showOutgoingAmount(update.outgoingAmount)
            is RateUpdate -> showRate(update.rate)
            is HelperTextUpdate -> moneyInputLayout.helperText = update.helperText
            is ButtonTextUpdate -> btnTransfer.text = update.text
            is ErrorUpdate -> moneyEditText.setErrorToInputLayout(update.error)
            is ButtonEnabledUpdate -> btnTransfer.isEnabled = update.enabled
            is Reset -> resetForm()
            is SelectedWalletUpdate -> applyWalletSelection(forceUpdate, update)
            is AmountUpdate -> {
                // Without a forced render the field keeps what the user typed, and the update's
                // amount is dropped.
                if (forceUpdate) {
                    moneyEditText.setAmount(update.amount)
                }
            }
        }
    }

    /**
     * Detaches the validation rules before the views go away, so they hold no views from the
     * destroyed layout.
     */
    override fun onDestroyView() {
        formController.detachAll()
        super.onDestroyView()
    }

    /**
     * Order matters: the validation rules and the render callbacks both read view fields that
     * bindViews assigns.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        setupValidation()
        observeUpdates()
    }

    /**
     * validate() passes only if the field is not empty (otherwise the common empty-field error is
     * shown) and NoErrorValidator also passes.
     */
    private fun setupValidation() {
        formController.replaceAll {
            rulesFor(moneyEditText) {
                addRule(RequiredTextValidator(getString(StringIds.error_edittext_common_empty)))
                addRule(NoErrorValidator())
            }
        }
    }

    private fun observeUpdates() {
        // Passing viewLifecycleOwner ties update delivery to the view's lifetime, not the
        // fragment's; the fragment fills both remaining parameters.
        viewModel.render(viewLifecycleOwner, this, this)
    }

    private fun bindViews(view: View) {
        toolbar = view.findViewById(ResourceIds.toolbar)
        walletsView = view.findViewById(ResourceIds.wallets_view)
        btnTransfer = view.findViewById(ResourceIds.send)
        moneyEditText = view.findViewById(ResourceIds.money)
        moneyInputLayout = view.findViewById(ResourceIds.money_input_layout)

        outgoingAmountContainer = view.findViewById(ResourceIds.outgoing_amount_container)
        outgoingAmountView = view.findViewById(ResourceIds.outgoing_amount)

        rateContainer = view.findViewById(ResourceIds.exchange_rate_container)
        rateView = view.findViewById(ResourceIds.rate)

        // Every value change is sent as FromYandexAction.RateUpdate, which is imported here under
        // the name AmountAction.
        moneyEditText.setOnValueChangedListener { value, _ ->
            viewModel.onAction(AmountAction(value))
        }

        walletsView.setSourceTitle(StringIds.content_common_to_wallet)
        // Switching wallets sends the currency of the newly chosen balance.
        walletsView.setOnBalanceChangeListener(object : WalletsSwitcherView.OnBalanceChangeListener {
            override fun onBalanceChanged(balance: Balance) {
                viewModel.onAction(CurrencySelectedAction(balance.currency))
            }
        })

        // If any rule fails, nothing is sent to the view model.
        btnTransfer.setOnClickListener {
            if (formController.validate()) {
                viewModel.onAction(SubmitPaymentAction)
            }
        }

        showDialog(false)

        toolbar.applyTopInsetAsPadding()
        setupToolbar()
    }

    /**
     * Null hides the whole container and clears the text. A non-null string such as "100.00" shows
     * the container with that text.
     */
    private fun showOutgoingAmount(outgoingAmount: String?) {
        outgoingAmountContainer.visibility = if (outgoingAmount != null) View.VISIBLE else View.GONE
        outgoingAmountView.text = outgoingAmount
    }

    private fun showRate(rate: String?) {
        rateContainer.visibility = if (rate != null) View.VISIBLE else View.GONE
        rateView.text = rate
    }

    /**
     * Puts the form back to its starting look: no helper text or error, an empty amount, an
     * enabled button with the proceed label, and the outgoing-amount and rate rows hidden.
     */
    private fun resetForm() {
        moneyInputLayout.helperText = null

        moneyEditText.setErrorToInputLayout(null)
        moneyEditText.setAmount(null, true)

        btnTransfer.isEnabled = true
        btnTransfer.text = getString(StringIds.btn_transfer_proceed)
        showOutgoingAmount(null)
        showRate(null)
    }

    private fun applyWalletSelection(forceUpdate: Boolean, update: SelectedWalletUpdate) {
        // The currency is applied if either the render is forced or the update has its own flag
        // set. Because that flag defaults to false, a plain update is ignored unless the render is
        // forced.
        if (forceUpdate || update.forceUpdate) {
            walletsView.selectCurrency(update.currency)
        }
    }

    /**
     * Back navigation goes through the activity's onBackPressed. A tap on any menu item sends
     * FromYandexAction.RequestPayment, imported as TransferInfoClickedAction.
     */
    private fun setupToolbar() {
        toolbar.title = getString(StringIds.content_transfer_out_yandex)
        toolbar.setNavigationIcon(DrawableIds.ic_back_white)
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        toolbar.inflateToolbarMenu(StringResources.payments_menu_info)
        toolbar.setOnMenuItemClickListener { _ ->
            viewModel.onAction(TransferInfoClickedAction)
            // Passing 0 for both animations turns off the transition for the next activity change,
            // and returning true marks the click as handled.
            activity?.overridePendingTransition(0, 0)
            true
        }
    }
}
