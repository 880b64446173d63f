/*
 * A transfer screen for a linked bank, built from an amount field, a secret-code field and a
 * proceed button. Amount edits, picked currencies and menu taps go to
 * EmbeddedFromLinkedBankViewModel as ViewAction objects. The view model pushes back ViewState
 * updates, which onStateChanged applies to the widgets. onViewCreated must run first: it binds the
 * views, installs the validation rules and only then starts rendering. onDestroyView detaches
 * those rules again.
 */
package com.zenleza.mockup.payments.external.transfer

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.contracts.FragmentInitializer
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.cardlimits.LimitsCache
import com.zenleza.mockup.cardlimits.OperationType2 as OperationType
import com.zenleza.mockup.limits.calc.HalfUpCalculator
import com.zenleza.mockup.rate.error.message.DefaultErrorMessage
import com.zenleza.mockup.rate.error.message.ErrorMessageProvider
import com.zenleza.mockup.rate.listener.EntryListener
import com.zenleza.mockup.rate.listener.ToggleListener as OnInfoVisibilityListener
import com.zenleza.mockup.operation.mapping.DefaultOperationMapper
import com.zenleza.mockup.operation.mapping.RateRepository
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.paymentscommon.R
import com.zenleza.mockup.cardselection.source.CardSourceImpl
import com.zenleza.mockup.scope.ScopeId
import com.zenleza.mockup.scope.getScopeNotNull
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.widget.BaseTextInputEditText
import com.zenleza.mockup.widget.BaseTextInputLayout
import com.zenleza.mockup.widget.BigButton
import com.zenleza.mockup.widget.edittext.MoneyEditText
import com.zenleza.mockup.widget.viewrules.ViewRuleManager
import com.zenleza.mockup.widget.validation.ChecksumValidator
import com.zenleza.mockup.widget.validation.RequiredTextValidator
import com.google.android.material.textfield.TextInputLayout

/**
 * The class is its own StateChangeListener, so render can deliver states here, and its own
 * EntryListener, so onEntry can forward a picked currency.
 */
class EmbeddedFromLinkedBankFragment : RoutedFragment(), StateChangeListener<ViewState>, EntryListener {

    /**
     * These view fields are lateinit and are assigned in onViewCreated. Any state or click handled
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var secretInputLayout: BaseTextInputLayout
    private lateinit var secretEditText: BaseTextInputEditText

    private lateinit var moneyInputLayout: TextInputLayout
    private lateinit var moneyEditText: MoneyEditText

    private lateinit var proceedButton: BigButton

    override fun getLayoutId() = R.layout.paymentscommon_fragment_embeddedtransfertoextcard

    private val rateRepository: RateRepository = DefaultOperationMapper()
    /**
     * The limits are keyed to RefillBankCard. This one cache instance is shared by
     * errorMessageProvider and by the view model.
     */
    private val limitsCache = LimitsCache(rateRepository, OperationType.RefillBankCard)
    private val errorMessageProvider: ErrorMessageProvider = DefaultErrorMessage(limitsCache)

    /**
     * The view model is built lazily on first access, which is normally render in onViewCreated.
     * ViewModelProvider calls the factory only when viewModelStore holds no instance yet. A
     * retained view model therefore keeps the dependencies it was first built with.
     */
    private val viewModel by lazy {
        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(clazz: Class<T>): T {
                val profileSource = DependencyLocator.resolve(ProfileSource::class.java, null, null)
                val serviceLocator = DependencyLocator.resolve(ServiceLocator::class.java, null, null)
                val screenFactory = DependencyLocator.resolve(ScreenFactory::class.java, null, null)
                // Both routers are read from the fragment at the moment the view model is created,
                // not later.
                val activityRouter = activityRouter
                val parentRouter = parentRouter

                val scope = getScopeNotNull()
                val cardSource = CardSourceImpl()
                val calculator = HalfUpCalculator()
                @Suppress("UNCHECKED_CAST")
                return EmbeddedFromLinkedBankViewModel(
                    serviceLocator,
                    scope,
                    calculator,
                    errorMessageProvider,
                    limitsCache,
                    profileSource,
                    cardSource,
                    parentRouter,
                    activityRouter,
                    screenFactory
                ) as T
            }
        }
        ViewModelProvider(viewModelStore, factory).get(EmbeddedFromLinkedBankViewModel::class.java)
    }

    private val viewRuleManager = ViewRuleManager()

    override fun onScopeChanged(scopeId: ScopeId) {
        DependencyLocator.resolve(FragmentInitializer::class.java, null, null)
            .initializeFragment(this, scopeId.toBundle())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        moneyInputLayout = view.findViewById(R.id.card_amount_input_layout)
        moneyEditText = view.findViewById(R.id.card_amount_edit_text)

        secretInputLayout = view.findViewById(R.id.card_cvv_cvc_input_layout)
        secretEditText = view.findViewById(R.id.card_cvv_cvc_edit_text)

        proceedButton = view.findViewById(R.id.proceed)

        // Only the value is forwarded. The currency reaches the view model solely through onEntry.
        moneyEditText.setOnValueChangedListener { value, currency ->
            viewModel.handleAction(ViewAction.Amount(value))
        }
        proceedButton.setOnClickListener {
            DeviceUtils.hideKeyboard(activity)
            // ProceedClicked is sent only when every rule passes, and it carries just the secret
            // code. The amount has already gone through the value-changed listener.
            if (viewRuleManager.validate()) {
                viewModel.handleAction(
                    ViewAction.ProceedClicked(secretEditText.text.toString())
                )
            }
        }

        // Amount must not be empty; the secret code is checked by its checksum
        viewRuleManager.replaceAll {
            rulesFor(moneyEditText) {
                addRule(RequiredTextValidator(getString(R.string.error_edittext_common_empty)))
            }
            rulesFor(secretEditText) {
                addRule(ChecksumValidator())
            }
        }
        // Rendering starts last, so the first delivered state finds bound views and active
        // listeners. viewLifecycleOwner limits delivery to this view's lifetime.
        viewModel.render(viewLifecycleOwner, this, this)
    }

    /**
     * Each state changes one widget, except Reset, which clears the whole form. ShowInfo needs
     * parentFragment to implement OnInfoVisibilityListener, or the cast throws ClassCastException.
     */
    override fun onStateChanged(update: ViewState, isRestored: Boolean) {

        when (update) {
            is ViewState.MoneyError -> moneyInputLayout.error = update.error
            is ViewState.MoneyHelper -> moneyInputLayout.helperText = update.text

            is ViewState.CurrencyChanged -> applyCurrency(update.currency)

            is ViewState.ProceedText -> proceedButton.text = update.text
            is ViewState.SecretError -> secretInputLayout.error = update.error
            is ViewState.Reset -> {
                resetForm()
            }
            is ViewState.ProceedEnabled -> proceedButton.isEnabled = update.enabled
            is ViewState.ShowInfo -> {
                (parentFragment as OnInfoVisibilityListener).onToggled(true)
            }
        }
    }

    /**
     * The method empties both fields and their error and helper texts, and restores the default
     * button label that ProceedText may have replaced. The button's enabled state is left
     * unchanged.
     */
    private fun resetForm() {
        moneyEditText.setAmount(null, true)
        moneyInputLayout.error = null
        moneyInputLayout.setHelperText(null)

        secretEditText.setText(null)
        secretInputLayout.setHelperText(null)
        secretInputLayout.error = null

        proceedButton.text = getString(R.string.btn_common_payment_proceed)
    }

    private fun applyCurrency(currency: CurrencyCode) {
        moneyEditText.currency = currency
        // The cursor moves to the end of the amount text, or to 0 when the text is null.
        moneyEditText.setSelection(moneyEditText.text?.length ?: 0)
    }

    override fun onEntry(currency: CurrencyCode) {
        viewModel.handleAction(ViewAction.CurrencyPicked(currency))
    }

    override fun onDestroyView() {
        // The rules installed in onViewCreated are detached with the view, and the next
        // onViewCreated installs a fresh set.
        viewRuleManager.detachAll()
        super.onDestroyView()
    }

    // CONTACTS INFO
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.contact_info) {
            viewModel.handleAction(ViewAction.ContactInfoClicked)
        }
        // The super result is returned even after contact_info has been handled here.
        return super.onOptionsItemSelected(item)
    }
}
