/*
 * Implements the screen for sending money to a VK id by turning user input into TransferAction
 * dispatches on ToVkViewModel and drawing each VkTransferState it emits back onto the views.
 * onViewCreated binds the views and their listeners first, then builds validation rules against
 * those views, and only then subscribes to the model, because state callbacks and rules both touch
 * the lateinit views. The transfer button passes through the ViewRuleManager before SubmitAction
 * is sent. Each state subtype updates one widget; Empty restores the whole form to its defaults.
 */
package com.zenleza.mockup.transfer.freelancer.vk

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.zenleza.mockup.R
import com.zenleza.mockup.contracts.FragmentInitializer
import com.zenleza.mockup.contracts.PurchaseFlow
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.getStringArray
import com.zenleza.mockup.core.utils.inflateToolbarMenu
import com.zenleza.mockup.core.utils.notNull
import com.zenleza.mockup.format.NoOpTextWatcher
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.ScopeId
import com.zenleza.mockup.scope.scopeNotNull
import com.zenleza.mockup.transfer.freelancer.vk.TransferAction.SubmitAction
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.widget.BaseTextInputEditText
import com.zenleza.mockup.widget.BigButton
import com.zenleza.mockup.widget.BulletListAdapter
import com.zenleza.mockup.widget.WalletsSwitcherView
import com.zenleza.mockup.widget.edittext.MoneyEditText
import com.zenleza.mockup.widget.edittext.OnEditTouchListener
import com.zenleza.mockup.widget.viewrules.ViewRuleManager
import com.zenleza.mockup.widget.validation.NoErrorValidator
import com.zenleza.mockup.widget.validation.RegexListValidator
import com.zenleza.mockup.widget.validation.RequiredTextValidator
import com.google.android.material.textfield.TextInputLayout

class ToVkFragment : RoutedFragment(), StateChangeListener<VkTransferState> {

    override fun getLayoutId(): Int = R.layout.transferfreelancer_fragment_to_vk

    override fun shouldReleaseOnDestroy(): Boolean = true

    /**
     * All view fields are assigned in bindViews; reading any of them before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var walletsView: WalletsSwitcherView
    private lateinit var vkIdEditText: BaseTextInputEditText
    private lateinit var moneyInputLayout: TextInputLayout
    private lateinit var moneyEditText: MoneyEditText
    private lateinit var btnTransfer: BigButton
    private lateinit var toolbar: Toolbar
    private lateinit var outgoingAmountContainer: View
    private lateinit var outgoingAmountView: TextView
    private lateinit var exchangeRateContainer: View
    private lateinit var exchangeRateView: TextView

    /**
     * Holds the per-field rules built in setupValidation; validate() is consulted on every
     * transfer click and detachAll() runs when the view is destroyed.
     */
    private val validator = ViewRuleManager()

    /**
     * The factory runs only when the fragment's viewModelStore has no ToVkViewModel yet, so
     * dependencies are resolved once and later accesses return the same model. The unchecked cast
     * holds because get is only ever called with ToVkViewModel::class.java; note the constructor
     * order differs from the order the dependencies are resolved in.
     */
    private val viewModel: ToVkViewModel by lazy {
        ViewModelProvider(viewModelStore, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val profileSource: ProfileSource = DependencyLocator.resolve(ProfileSource::class.java, null, null)
                val router = activityRouter
                val purchaseFlow: PurchaseFlow = DependencyLocator.resolve(PurchaseFlow::class.java, null, null)
                val screenFactory: ScreenFactory = DependencyLocator.resolve(ScreenFactory::class.java, null, null)
                val scope: Scope = scopeNotNull
                val dataSource: ServiceLocator = DependencyLocator.resolve(ServiceLocator::class.java, null, null)
                return ToVkViewModel(
                    profileSource,
                    router,
                    screenFactory,
                    scope,
                    dataSource,
                    purchaseFlow
                ) as T
            }
        }).get(ToVkViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: setupValidation references vkIdEditText and moneyEditText, and the first
        // render callbacks write to views, so both must follow bindViews.
        bindViews(view)
        setupValidation()
        observeModel()
    }

    override fun onDestroyView() {
        // Cleared before super so rules built for this view hierarchy are dropped; the next
        // onViewCreated builds fresh ones against the new views.
        validator.detachAll()
        super.onDestroyView()
    }

    override fun onScopeChanged(scopeId: ScopeId) {
        // Resolved per call; the fragment is re-initialized with the new scope's bundle.
        val fragmentInitializer: FragmentInitializer =
            DependencyLocator.resolve(FragmentInitializer::class.java, null, null)
        fragmentInitializer.initializeFragment(this, scopeId.toBundle())
    }

    /**
     * AmountState and TextAmountState are applied only when initial, so later emissions do not
     * overwrite what the user is typing; setText on the VK id would also fire its text watcher and
     * dispatch SetCommentAction again. CurrencyFlagState is filtered further in updateWallets.
     */
    override fun onStateChanged(update: VkTransferState, initial: Boolean) {
        when (update) {
            is VkTransferState.AmountState -> if (initial) moneyEditText.setAmount(update.amount)

            is VkTransferState.CurrencyState -> moneyEditText.currency = update.currency

            is VkTransferState.CurrencyFlagState -> updateWallets(initial, update)

            is VkTransferState.Balances -> walletsView.setBalances(update.balances)

            is VkTransferState.MessageState -> moneyEditText.setErrorToInputLayout(update.message)

            is VkTransferState.HintState -> moneyInputLayout.helperText = update.hint

            is VkTransferState.SubtitleState -> setOutgoingAmount(update.subtitle)

            is VkTransferState.DescriptionState -> setExchangeRate(update.description)

            is VkTransferState.TextState -> btnTransfer.text = update.text

            is VkTransferState.EnabledState -> btnTransfer.isEnabled = update.enabled

            is VkTransferState.TextAmountState -> if (initial) vkIdEditText.setText(update.text)

            is VkTransferState.Empty -> resetForm()
        }
    }

    private fun setupValidation() {
        // Rules for both fields are rebuilt together; the required-text rule runs first on each
        // field.
        validator.replaceAll {
            rulesFor(vkIdEditText) {
                addRule(RequiredTextValidator(getString(R.string.error_edittext_common_empty)))
                // Accepted VK ids: phone number, e-mail or 10-digit number
                addRule(RegexListValidator(listOf(
                    "^\\+[0-9]{9,15}$",
                    "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?(?:\\.[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?)*$",
                    "^[0-9]{10}$"),
                    getString(R.string.error_edittext_vk_id_incorrect)))
            }

            rulesFor(moneyEditText) {
                addRule(RequiredTextValidator(getString(R.string.error_edittext_common_empty)))
                addRule(NoErrorValidator())
            }
        }
    }

    private fun observeModel() {
        // Subscribed with viewLifecycleOwner, so updates follow the current view hierarchy rather
        // than the fragment instance.
        viewModel.render(viewLifecycleOwner, this, this)
    }

    private fun bindViews(view: View) {
        walletsView = view.findViewById(R.id.wallets_view)
        val vkIdInputLayout = view.findViewById<TextInputLayout>(R.id.vk_id_input_layout)
        vkIdEditText = view.findViewById(R.id.vk_id_edit_text)
        moneyInputLayout = view.findViewById(R.id.money_input_layout)
        moneyEditText = view.findViewById(R.id.money_edit_text)
        btnTransfer = view.findViewById(R.id.btn_send)
        toolbar = view.findViewById(R.id.toolbar)
        outgoingAmountContainer = view.findViewById(R.id.outgoing_amount_container)
        outgoingAmountView = view.findViewById(R.id.outgoing_amount)
        exchangeRateContainer = view.findViewById(R.id.exchange_rate_container)
        exchangeRateView = view.findViewById(R.id.rate)

        // SubmitAction is sent only when every rule on both fields passes; otherwise nothing is
        // dispatched.
        btnTransfer.setOnClickListener {
            if (validator.validate()) {
                viewModel.dispatch(SubmitAction)
            }
        }

        // Picking another wallet dispatches its currency; the model's answer arrives back as
        // CurrencyState and related updates.
        walletsView.setOnBalanceChangeListener(object : WalletsSwitcherView.OnBalanceChangeListener {
            override fun onBalanceChanged(balance: Balance) {
                viewModel.dispatch(TransferAction.SetCurrencyAction(balance.currency))
            }
        })

        // Fires on each amount change; the second callback argument is ignored.
        moneyEditText.setOnValueChangedListener { amount, _ ->
            viewModel.dispatch(TransferAction.SetFeeAction(amount))
        }

        // Dispatches the full field text after every change, including programmatic setText from
        // TextAmountState.
        vkIdEditText.addTextChangedListener(object : NoOpTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                viewModel.dispatch(TransferAction.SetCommentAction(editable.toString()))
            }
        })

        // The listener's clear callback is used to show the explanation of accepted VK ids instead
        // of clearing the field.
        vkIdEditText.setOnTouchListener(object : OnEditTouchListener {
            override fun onClear() {
                showVkIdInfoDialog()
            }
        })

        // Bottom bar hidden and the top inset applied before the toolbar is configured.
        setBottomBarVisible(false)
        toolbar.applyTopInsetAsPadding()
        setupToolbar()
    }

    private fun setOutgoingAmount(text: String?) {
        // A null text hides the whole row; any non-null text, even empty, shows it.
        outgoingAmountContainer.isVisible = text != null
        outgoingAmountView.text = text
    }

    private fun setExchangeRate(text: String?) {
        exchangeRateContainer.isVisible = text != null
        exchangeRateView.text = text
    }

    /**
     * Restores every widget touched by state updates to its default: no hint, no error, empty
     * amount, enabled button with the default label, and both info rows hidden.
     */
    private fun resetForm() {
        moneyInputLayout.helperText = null
        moneyEditText.setErrorToInputLayout(null)
        moneyEditText.setAmount(null, true)
        btnTransfer.isEnabled = true
        btnTransfer.text = getString(R.string.btn_transfer_proceed)
        setOutgoingAmount(null)
        setExchangeRate(null)
    }

    private fun updateWallets(initial: Boolean, update: VkTransferState.CurrencyFlagState) {
        // Outside the first emission the selector moves only when the flag is set; for example
        // initial=false and flag=false leaves the user's current wallet selected.
        if (initial || update.flag) {
            walletsView.selectCurrency(update.currency)
        }
    }

    private fun setupToolbar() {
        toolbar.title = getString(R.string.content_transfer_to_vk)
        toolbar.setNavigationIcon(R.drawable.ic_back_white)
        // activity is null once the fragment is detached, in which case the click does nothing.
        toolbar.setNavigationOnClickListener(View.OnClickListener {
            activity?.onBackPressed()
        })
        toolbar.inflateToolbarMenu(R.menu.payments_menu_info)
        // No item id is checked, so any menu item dispatches the amount field's current currency,
        // suppresses the transition animation and returns true to mark the click handled.
        toolbar.setOnMenuItemClickListener(object : Toolbar.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                viewModel.dispatch(TransferAction.SetCurrencyFromAction(moneyEditText.currency))
                activity?.overridePendingTransition(0, 0)
                return true
            }
        })
    }

    private fun showVkIdInfoDialog() {
        // Inflated without a parent because MaterialDialog supplies the container through
        // customView.
        val view = LayoutInflater.from(activity).inflate(R.layout.transferfreelancer_dialog_vk_id_info, null)
        val rcVkIdItems = view.findViewById<RecyclerView>(R.id.recycler_view)
        // The bullet rows come from a string array resource, shown in order as a vertical list.
        val items = getStringArray(R.array.dialog_vk_id_list_items).toList()
        rcVkIdItems.layoutManager = LinearLayoutManager(activity)
        rcVkIdItems.adapter = BulletListAdapter(items, true)
        MaterialDialog(activity.notNull())
            .customView(view = view)
            .show()
    }
}
