package com.zenleza.mockup.transfer.common.template

import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.zenleza.mockup.contracts.FragmentInitializer
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.inflateMenu
import com.zenleza.mockup.core.utils.inflateToolbarMenu
import com.zenleza.mockup.drawable.R
import com.zenleza.mockup.format.PhoneValidator
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.template.PaymentTemplate2
import com.zenleza.mockup.widget.BigButton
import com.zenleza.mockup.widget.CurrencyMoneyEditText
import com.zenleza.mockup.widget.ProgressView
import com.zenleza.mockup.widget.WalletsSwitcherView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

internal abstract class TransferTemplateFragment : RoutedFragment(), StateChangeListener<TransferState> {
    /**
     * The factory runs only when this fragment's viewModelStore holds no PaymentTemplateViewModel
     * yet, so createViewModel is called at most once per store. Later reads reuse the stored
     * instance.
     */
    protected val viewModel: PaymentTemplateViewModel by lazy {
        ViewModelProvider(viewModelStore, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return createViewModel() as T
            }
        }).get(PaymentTemplateViewModel::class.java)
    }


    abstract fun createViewModel(): PaymentTemplateViewModel
    abstract val titleRes: Int
    abstract val contentLayoutRes: Int
    abstract fun onSendClicked()

    override fun getLayoutId(): Int = R.layout.transfercommon_fragment_base_template

    /**
     * Обработчик для кнопки помощи
     *
     * @return true если помощь показана
     */
    open fun onHelpClicked(): Boolean = false

    /**
     * Обработчик для кнопки лимиты
     *
     * @return true лимиты показаны
     */
    open fun onLimitsClicked(): Boolean = false

    /**
     * Обработчик для выбора пунктов тулбара.
     */
    open fun onMenuItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.help -> onHelpClicked()
            R.id.limits -> onLimitsClicked()
            // The result depends on showToolbarPopupMenu, which is false when the popup could not
            // be anchored.
            R.id.edit -> showToolbarPopupMenu()
            else -> false
        }
    }

    /**
     * Вызывается для установки пунктов меню
     * По умолчанию ставится help, limits
     */
    open fun setupToolbarMenu(toolbar: Toolbar) {
        toolbar.inflateToolbarMenu(R.menu.common_limits_and_help)
    }

    open fun setAvailableCurrencies(currencyList: List<CurrencyCode>) {
        moneyEditText.availableCurrencies = currencyList
    }

    open fun setWalletBalances(balances: List<Balance>) {
        walletView.setBalances(balances)
    }

    open fun setSelectedCurrency(currency: CurrencyCode) {
        // Does nothing when the switcher has no current balance or that balance is already in the
        // given currency.
        walletView.currentBalance?.run {
            if (this.currency != currency) {
                walletView.selectCurrency(currency, false)
            }
        }
    }

    /**
     * Returns true for edit even when the toolbar tag is not a PaymentTemplate2 and no dialog is
     * shown.
     */
    private fun handleMenuItem(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.edit -> {
                (toolbar.tag as? PaymentTemplate2)?.run {
                    showEditNameDialog(this)
                }
            }

            R.id.delete -> {
                showDeleteConfirmation()
            }

            else -> return false
        }

        return true
    }

    private fun setupToolbar(template: PaymentTemplate2?) {
        // setupToolbar runs on every Account state. Clearing first keeps menu items from piling up
        // across updates.
        toolbar.menu.clear()

        toolbar.setTitle(titleRes)
        toolbar.setNavigationIcon(R.drawable.ic_back_white)
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        if (template != null) {
            // A template with no name keeps the title from titleRes.
            template.name?.let {
                toolbar.title = it
            }

            // The edit item is inflated before the menu from setupToolbarMenu, so it comes first
            // in the toolbar.
            toolbar.inflateToolbarMenu(R.menu.transfercommon_menu_template_edit)

            // handleMenuItem later reads the template for the rename dialog from this tag.
            toolbar.tag = template
        }

        setupToolbarMenu(toolbar)

        toolbar.setOnMenuItemClickListener {
            onMenuItemSelected(it)
        }
    }

    private fun setSendButtonText(text: String?) {
        sendButton.text = text
    }

    private fun showDeleteConfirmation() {
        MaterialDialog(requireContext()).apply {

            message(R.string.content_templates_dialog_confirm_delete_body)

            positiveButton(R.string.btn_dialog_common_ok) {
                // Confirming deletion is passed on as an EmptyTemplate action. The fragment itself
                // removes nothing.
                viewModel.handleAction(TemplateResult.EmptyTemplate)
            }

            negativeButton(R.string.btn_dialog_common_cancel)
        }.show()
    }


    private fun showEditNameDialog(template: PaymentTemplate2) {
        val content = LayoutInflater.from(requireContext()).inflate(
            R.layout.transfercommon_fragment_templates_edit_name_dialog, null)
        val layout = content.findViewById<TextInputLayout>(R.id.input_layout)
        val editText = content.findViewById<TextInputEditText>(R.id.edit_text)

        // убираем разметку из поля перед подстановкой названия шаблона
        editText.text?.clearSpans()
        editText.setText(template.name)
        // Puts the cursor after the name, or at 0 when the name is null.
        editText.setSelection(template.name?.length ?: 0)

        MaterialDialog(requireContext()).apply {
            title(R.string.content_template_edit)
            // The dialog stays open on an invalid name so the field can show its error. Because of
            // that, both buttons have to call dismiss themselves.
            noAutoDismiss()

            customView(view = content, scrollable = false)

            positiveButton(R.string.content_common_save) {
                val newName = editText.text.toString()
                if (PhoneValidator.isValidName(newName)) {
                    viewModel.handleAction(TemplateResult.NamedTemplate(newName))
                    dismiss()
                } else {
                    layout.error = getString(R.string.error_templates_edit_name_invalid_format)
                }
            }

            negativeButton(R.string.btn_dialog_common_cancel) {
                dismiss()
            }

        }.show()
    }

    private fun setOutgoingAmount(text: String?) {
        // Both null and "" hide the container. Any other text shows it.
        outgoingAmountContainer.visibility = if (text.isNullOrEmpty().not()) View.VISIBLE else View.GONE
        outgoingAmount.text = text
    }


    private fun showToolbarPopupMenu(): Boolean {
        // Returns false when the toolbar has no view with the edit id, and then no popup is shown.
        val anchor = toolbar.findViewById<View>(R.id.edit) ?: return false

        PopupMenu(requireContext(), anchor).let { pm ->
            pm.inflateMenu(pm.menu, R.menu.transfercommon_template_popup)
            pm.menu.findItem(R.id.delete).let { itemDelete: MenuItem ->
                SpannableString(itemDelete.title).let { spannable ->
                    spannable.setSpan(ForegroundColorSpan(ResourceUtils.getColor(R.color.accent_red)), 0, spannable.length, 0)
                    itemDelete.title = spannable
                }
            }
            pm.setOnMenuItemClickListener {
                handleMenuItem(it)
            }
            pm.show()
        }
        return true
    }


    private fun setRate(rateString: String?) {
        rateContainer.visibility = if (rateString.isNullOrEmpty().not()) View.VISIBLE else View.GONE
        rate.text = rateString
    }

    private lateinit var toolbar: Toolbar
    private lateinit var sendButton: BigButton
    private lateinit var rateContainer: View
    private lateinit var rate: TextView
    private lateinit var moneyInputLayout: TextInputLayout
    private lateinit var outgoingAmountContainer: View
    private lateinit var outgoingAmount: TextView
    protected lateinit var moneyEditText: CurrencyMoneyEditText
    protected lateinit var walletView: WalletsSwitcherView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Builds the base screen and adds the subclass content inside scroll_view. A ScrollView
        // takes a single direct child, so contentLayoutRes must have one root view.
        val view = inflater.inflate(R.layout.transfercommon_fragment_base_template, container, false)
        val scrollView = view.findViewById<ScrollView>(R.id.scroll_view)
        layoutInflater.inflate(contentLayoutRes, scrollView, true)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar = view.findViewById(R.id.toolbar)
        val progressView = view.findViewById<ProgressView>(R.id.progress_view)

        sendButton = view.findViewById(R.id.send_button)
        rateContainer = view.findViewById(R.id.exchange_rate_container)
        rate = view.findViewById(R.id.rate)
        moneyInputLayout = view.findViewById(R.id.money_input_layout)
        outgoingAmountContainer = view.findViewById(R.id.outgoing_amount_container)
        outgoingAmount = view.findViewById(R.id.outgoing_amount)
        moneyEditText = view.findViewById(R.id.money_edit_text)
        walletView = view.findViewById(R.id.wallets_view)

        sendButton.setOnClickListener {
            // The keyboard is hidden before onSendClicked runs.
            DeviceUtils.hideKeyboardForView(it)
            onSendClicked()
        }

        setImmersive(false)
        toolbar.applyTopInsetAsPadding()
    }

    override fun onStateChanged(update: TransferState, force: Boolean) {
        when (update) {
            is TransferState.Account -> setupToolbar(update.account)
            is TransferState.Enabled -> sendButton.isEnabled = update.enabled
            is TransferState.Text -> setSendButtonText(update.text)
            is TransferState.Label -> setRate(update.label)
            is TransferState.Title -> moneyInputLayout.error = update.title
            is TransferState.Subtitle -> moneyInputLayout.helperText = update.subtitle
            is TransferState.Note -> setOutgoingAmount(update.note)
            is TransferState.CurrencyChoice -> moneyEditText.selectedCurrency = update.currency
            is TransferState.CurrencyList -> setAvailableCurrencies(update.currencyList)
            is TransferState.BalanceList -> setWalletBalances(update.balances)
            is TransferState.TargetCurrency -> setSelectedCurrency(update.currency)
            // Empty clears the entered amount.
            TransferState.Empty -> moneyEditText.setAmount(null, true)
            is TransferState.SourceCurrency -> if (force) {
                moneyEditText.selectedCurrency = update.currency
            }
            is TransferState.ScopeChange -> {
                // Re-initializes this fragment with the new scope id.
                DependencyLocator.get(FragmentInitializer::class.java, null, null)
                    .initializeFragment(this, update.scopeId.toBundle())
            }
            else -> {}
        }
    }
}
