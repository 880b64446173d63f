/*
 * Renders a bank-details form whose dynamic fields come from the view model, and sends the user's
 * edits back to it. The view model pushes BankInfoAction values through render, and onStateChanged
 * sends each one to a single view-updating method. Each user interaction first snapshots the form
 * with collectFormValues and then sends a BankInfoState to viewModel.onAction. Fields built at
 * runtime by BankFieldFactory are added to three containers and tagged with their BankField spec,
 * which is how the collect, fill and error passes find them again. View tags also hold the
 * selected Country, Currency, SenderType and the picker lists, so pickers work only after the
 * matching action has set those tags.
 */
package com.zenleza.mockup.transfer.common.bank.info

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.view.forEach
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.dialog2.CustomBottomSheetDialog
import com.zenleza.mockup.dialog2.PickerItem
import com.zenleza.mockup.contracts.ui.progress.hideProgress
import com.zenleza.mockup.contracts.ui.progress.showError
import com.zenleza.mockup.contracts.ui.progress.showProgress
import com.zenleza.mockup.core.domain.model.common.Country2 as Country
import com.zenleza.mockup.core.domain.model.common.CurrencyCode as Currency
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.notNull
import com.zenleza.mockup.model.Country as CountryItem
import com.zenleza.mockup.feature.transfercommon.R
import com.zenleza.mockup.bankfield.help.BankFieldFactory
import com.zenleza.mockup.format.CurrencyHeader
import com.zenleza.mockup.bank.beneficiary.FieldSpec as BankField
import com.zenleza.mockup.bank.beneficiary.DropDownValue
import com.zenleza.mockup.bank.beneficiary.BeneficiaryType as SenderType
import com.zenleza.mockup.bank.beneficiary.TransferField
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.ui.country.picker.CountryPicker
import com.zenleza.mockup.widget.BaseTextInputEditText
import com.zenleza.mockup.widget.ContainedButton
import com.zenleza.mockup.widget.ProgressView
import com.zenleza.mockup.widget.edittext.SimpleCountryTextInputEditText
import com.zenleza.mockup.widget.info.InfoView
import com.zenleza.mockup.widget.viewrules.ViewRuleManager
import com.zenleza.mockup.widget.validation.NoErrorValidator
import com.zenleza.mockup.widget.validation.RegexValidator
import com.zenleza.mockup.widget.validation.RequiredTextValidator
import com.zenleza.mockup.widget.textobservable.TextChangeEvents
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.afollestad.materialdialogs.MaterialDialog

/**
 * Subclasses supply only the view model through createViewModel; all rendering and input handling
 * lives here.
 */
abstract class BankInfoFragment : RoutedFragment(), StateChangeListener<BankInfoAction> {

    /**
     * Create VM class instance with some prameters for concrete type of flow.
     *
     * @return Concrete VM.
     */
    abstract fun createViewModel(): BaseToBankInfoViewModel

    /**
     * View model class
     */
    protected val viewModel: BaseToBankInfoViewModel by lazy {
        // The factory is called only when viewModelStore has no instance yet, so createViewModel
        // runs once per store and the same view model survives view recreation; it is keyed by
        // BaseToBankInfoViewModel::class regardless of the concrete subclass.
        ViewModelProvider(viewModelStore, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The requested modelClass is ignored; the cast holds because get always asks for
                // BaseToBankInfoViewModel, which createViewModel returns.
                return createViewModel() as T
            }
        }).get(BaseToBankInfoViewModel::class.java)
    }

    // Views
    private lateinit var toolbar: Toolbar
    private lateinit var progressView: ProgressView
    private lateinit var scrollView: ScrollView
    private lateinit var infoView: InfoView
    private lateinit var countryField: SimpleCountryTextInputEditText
    private lateinit var currencyLayout: TextInputLayout
    private lateinit var currencyField: BaseTextInputEditText
    private lateinit var bankRecipientTitle: TextView
    private lateinit var swiftLayout: TextInputLayout
    private lateinit var swiftField: BaseTextInputEditText
    private lateinit var accountLayout: TextInputLayout
    private lateinit var accountField: BaseTextInputEditText
    private lateinit var bankRecipientContainer: LinearLayout
    private lateinit var correspondentSwitch: SwitchCompat
    private lateinit var correspondentContainer: LinearLayout
    private lateinit var senderTypeLayout: TextInputLayout
    private lateinit var senderTypeField: BaseTextInputEditText
    private lateinit var recipientTitle: TextView
    private lateinit var recipientContainer: LinearLayout
    private lateinit var actionButton: ContainedButton
    /**
     * Holds, in order, the bank recipient, correspondent and recipient containers, so every
     * dynamic-field pass walks the blocks in on-screen order; assigned in bindViews.
     */
    private lateinit var fieldContainers: List<ViewGroup>
    /**
     * Rules cover only the static swift, currency and account fields; dynamic fields are checked
     * separately through countryPresenter.validate.
     */
    private val validator = ViewRuleManager()

    override fun getLayoutId(): Int = R.layout.transfercommon_fragment_to_bank_info

    /**
     * Lazy because requireContext is only valid once the fragment is attached; the same factory
     * instance builds, validates and clears errors for all dynamic fields.
     */
    private val countryPresenter by lazy { BankFieldFactory(requireContext()) }

    /**
     * Returns true without checking when the switch is hidden or unchecked, because an inactive
     * correspondent block is not submitted as required input. Otherwise it scans only direct
     * BankField-tagged children and keeps going after a failure, so every empty field is marked.
     * For example, with three fields of which two are empty, two errors are set and the result is
     * false.
     */
    private fun validateCorrespondentFields(): Boolean {
        if (correspondentSwitch.isVisible.not()) {
            return true
        }
        if (correspondentSwitch.isChecked.not()) {
            return true
        }
        var fieldsValid = true
        for (i in 0 until correspondentContainer.childCount) {
            val view = correspondentContainer.getChildAt(i)
            if (view is TextInputLayout && view.tag is BankField) {
                if (view.editText?.text.toString().isEmpty()) {
                    view.error = getString(R.string.error_edittext_common_data_incorrect)
                    fieldsValid = false
                }
            }
        }
        return fieldsValid
    }

    /**
     * Hides the static bank blocks and drops all dynamic fields, but leaves the country field, the
     * currency layout's visibility and the action button untouched.
     */
    private fun clearFields() {
        currencyField.setText(null)
        bankRecipientTitle.isVisible = false
        swiftLayout.isVisible = false
        accountLayout.isVisible = false
        correspondentSwitch.isVisible = false
        senderTypeLayout.isVisible = false
        recipientTitle.isVisible = false
        fieldContainers.forEach {
            it.removeAllViews()
        }
    }

    /**
     * Recurses through nested groups, disabling every TextInputLayout it meets without descending
     * into it. Views that are neither, such as the switch and the action button, stay enabled.
     */
    private fun disableGroup(view: ViewGroup) {
        view.forEach {
            if (it is TextInputLayout) it.isEnabled = false
            else if (it is ViewGroup) disableGroup(it)
        }
    }

    /**
     * Collect data from all fields
     */
    private fun collectFormValues(): MutableMap<TransferField, String?> {
        // Four static entries come first; a dynamic field with the same TransferField key then
        // overwrites them. Country values come from the Country stored in the edit text's tag
        // rather than from the displayed name.
        val countryAccount: Country? = countryField.tag as? Country
        val result = mutableMapOf<TransferField, String?>().apply {
            put(TransferField.BENEFICIARY_ACCOUNT_BANK_COUNTRY_CODE, countryAccount?.numericCode)
            put(TransferField.BENEFICIARY_ACCOUNT_BANK_IDENTITY, swiftField.text.toString())
            put(TransferField.BENEFICIARY_ACCOUNT_ACCOUNT, accountField.text.toString())
            put(TransferField.BENEFICIARY_TYPE, (senderTypeField.tag as? SenderType)?.value)
        }
        fieldContainers.forEach { viewGroup ->
            viewGroup.forEach { child ->
                if (child is TextInputLayout && child.tag is BankField) {
                    val fieldSpec = child.tag as BankField
                    if (fieldSpec.field == TransferField.BENEFICIARY_COUNTRY_CODE) {
                        result[fieldSpec.field.notNull()] = (child.editText?.tag as? Country)?.numericCode
                    } else if (fieldSpec.values.orEmpty().isNotEmpty()) {
                        // Map the displayed label to the value of the corresponding field
                        val text = child.editText?.text.toString()
                        // A label with no match gives null rather than the raw text. For example,
                        // values [(label "Individual", value "1")] and text "Individual" give "1",
                        // while text "Company" gives null.
                        result[fieldSpec.field.notNull()] = fieldSpec.values?.firstOrNull { it.label == text }?.value
                    } else {
                        // Just take text value
                        result[fieldSpec.field.notNull()] = child.editText?.text.toString()
                    }
                }
            }
        }
        return result
    }

    /**
     * isRussianRubTransfer is evaluated once here, so each field reflects the country and currency
     * tags at the moment showBankFields builds it. The country callback sends Loaded with false,
     * while the bank country click sends true.
     */
    private fun createFieldLayout(fieldSpec: BankField): TextInputLayout {
        return countryPresenter.createField(
                fieldSpec,
                isRussianRubTransfer(),
                showDropDown = { title, values, editText ->
                    showDropDown(title, values, editText)
                },
                showCountry = { _ ->
                    viewModel.onAction(BankInfoState.Loaded(collectFormValues(), false))
                }
        )
    }

    private fun setupListeners() {

        // Snapshots the current input first so the view model can restore it after the country
        // flow re-renders the form.
        countryField.setOnClickListener {
            viewModel.onAction(BankInfoState.Loaded(collectFormValues(), true))
        }

        currencyField.setOnClickListener {
            // Relies on showCurrencies having stored the currency list in this layout's tag.
            showCurrencyPicker(currencyLayout.tag as List<Currency>)
        }

        // The helper hint appears only while the field has focus and is cleared on blur; the
        // account field below follows the same pattern.
        swiftField.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            swiftLayout.helperText = when (hasFocus) {
                true -> getString(R.string.content_transfer_bank_template_recipient_bank_swift_help)
                false -> null
            }
        }
        accountField.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            accountLayout.helperText = when (hasFocus) {
                true -> getString(R.string.content_transfer_bank_template_recipient_bank_account_help)
                false -> null
            }
        }
        // Only the container's visibility follows the switch; its fields and their text are kept,
        // so toggling off and on loses nothing.
        correspondentSwitch.setOnCheckedChangeListener { _, isChecked ->
            correspondentContainer.isVisible = isChecked
        }
        senderTypeField.setOnClickListener {
            showSenderTypePicker(senderTypeLayout.tag as List<SenderType>)
        }
        actionButton.setOnClickListener {
            // Both results are computed before the if, so both validators always run and mark
            // their errors. validateCorrespondentFields runs only when both pass, because &&
            // short-circuits.
            val fieldsValidated = validator.validate()
            val fieldsPresented = countryPresenter.validate()
            if (fieldsValidated && fieldsPresented && validateCorrespondentFields()) {
                // Submits only when all checks pass; currencyField.tag must already hold the
                // Currency set by setCurrency.
                viewModel.onAction(
                        BankInfoState.IncomingCurrencySelected(
                                collectFormValues(),
                                correspondentSwitch.isChecked,
                                currencyField.tag as Currency
                        )
                )
            }
        }
    }

    private fun setupToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_back_black)
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
    }

    private fun setupValidation() {
        // Rebuilds the rule set for the three static fields.
        validator.replaceAll {
            rulesFor(swiftField) {
                // Accepts exactly 8 or exactly 11 ASCII letters or digits. For example, "ABCDEF12"
                // (8) passes and "ABCDEF123" (9) fails. The AllCaps filter added in bindViews
                // uppercases the input as it is typed.
                addRule(
                        RegexValidator(
                                regex = "^[0-9A-Za-z]{8}$|^[0-9A-Za-z]{11}$",
                                errorText = getString(R.string.error_edittext_common_data_incorrect),
                                requireNonEmpty = true,
                                checkOnTextChange = true
                        )
                )
                addRule(RequiredTextValidator(getString(R.string.error_edittext_common_empty)))
                addRule(NoErrorValidator())
            }
            rulesFor(currencyField) {
                addRule(NoErrorValidator())
            }
            rulesFor(accountField) {
                addRule(RequiredTextValidator(getString(R.string.error_edittext_common_empty), true))
            }
        }
    }

    private fun bindViews(view: View) {
        toolbar = view.findViewById(R.id.toolbar)
        toolbar.applyTopInsetAsPadding()
        // Set together with the top inset padding so that the toolbar is laid out with that
        // padding.
        immersive = true
        progressView = view.findViewById(R.id.progress_view)
        scrollView = view.findViewById<ScrollView>(R.id.scroll_view)
        infoView = view.findViewById(R.id.info_view)
        val bankCountryLayout = view.findViewById<TextInputLayout>(R.id.bank_country_input_layout)
        countryField = view.findViewById(R.id.bank_country_edit_text)
        currencyLayout = view.findViewById(R.id.currency_input_layout)
        currencyField = view.findViewById(R.id.currency_edit_text)
        bankRecipientTitle = view.findViewById(R.id.bank_recipient_title)
        swiftLayout = view.findViewById(R.id.bank_swift_input_layout)
        swiftField = view.findViewById(R.id.bank_swift_edit_text)
        // Appends to the existing filters instead of replacing them, so any filters declared in
        // the layout still apply.
        swiftField.filters = swiftField.filters + InputFilter.AllCaps()
        accountLayout = view.findViewById(R.id.bank_account_input_layout)
        accountField = view.findViewById(R.id.bank_account_edit_text)
        bankRecipientContainer = view.findViewById(R.id.bank_recipient_container)
        correspondentSwitch = view.findViewById(R.id.correspondent_switcher)
        correspondentContainer = view.findViewById(R.id.bank_correspondent_container)
        senderTypeLayout = view.findViewById(R.id.sender_type_input_layout)
        senderTypeField = view.findViewById(R.id.sender_type_edit_text)
        recipientTitle = view.findViewById(R.id.recipient_title)
        recipientContainer = view.findViewById(R.id.recipient_container)
        actionButton = view.findViewById(R.id.button_action)
        // Order matters to fillFormValues and collectFormValues, which walk these containers in
        // sequence.
        fieldContainers = listOf(
                bankRecipientContainer,
                correspondentContainer,
                recipientContainer
        )
    }

    /**
     * True only when both tags are set and match; a missing tag casts to null, which gives false.
     */
    private fun isRussianRubTransfer(): Boolean {
        val countryTag = countryField.tag as? Country
        val currencyTag = currencyField.tag as? Currency

        return countryTag == Country.CountryRU
                && currencyTag == Currency.RUB
    }

    private fun showProgressMessage(message: String?) {
        progressView.showError(message)
        // Retry restarts the flow by sending Empty.
        progressView.setOnRetryListener {
            viewModel.onAction(BankInfoState.Empty)
        }
    }

    /**
     * Fill edittexts with passed values.
     *
     * @param values [TransferField] to field value pairs.
     */
    private fun fillFormValues(values: Map<TransferField, String?>) {
        // Keys missing from the map yield null, so setText(null) clears those fields instead of
        // leaving old text behind.
        swiftField.setText(values[TransferField.BENEFICIARY_ACCOUNT_BANK_IDENTITY])
        accountField.setText(values[TransferField.BENEFICIARY_ACCOUNT_ACCOUNT])
        fieldContainers.forEach { viewGroup ->
            viewGroup.forEach { child ->
                if (child is TextInputLayout && child.tag is BankField) {
                    val fieldSpec = child.tag as BankField
                    val value = values[fieldSpec.field]
                    // A null country value falls through to the else branch and clears the field.
                    if (fieldSpec.field == TransferField.BENEFICIARY_COUNTRY_CODE && value != null) {
                        val country = Country.findByNumericCode(value)
                        // Unknown codes skip only this child, because the label targets the inner
                        // forEach lambda; the rest of the fields are still filled.
                        if (country == null) return@forEach
                        // Shows the localized name while the tag keeps the Country, because
                        // collectFormValues reads the numeric code from the tag.
                        child.editText.notNull().setText(country.nameResId)
                        child.editText.notNull().tag = country
                    } else {
                        child.editText.notNull().setText(value)
                    }
                }
            }
        }
    }

    /**
     * Only adds errors to listed fields and never clears them, so errors already on unlisted
     * fields remain.
     */
    private fun showFieldErrors(errors: List<TransferField>) {
        applyFieldError(errors, TransferField.BENEFICIARY_ACCOUNT_BANK_IDENTITY, swiftLayout)
        applyFieldError(errors, TransferField.BENEFICIARY_ACCOUNT_ACCOUNT, accountLayout)

        fieldContainers.forEach { viewGroup ->
            viewGroup.forEach { child ->
                if (child is TextInputLayout && child.tag is BankField) {
                    applyFieldError(errors, (child.tag as BankField).field, child)
                }
            }
        }
    }

    /**
     * Re-enables the layout so an error field can be edited even after disableGroup has locked the
     * form; a null field never matches the list.
     */
    private fun applyFieldError(errors: List<TransferField>, field: TransferField?, layout: TextInputLayout) {
        if (errors.contains(field)) {
            layout.error = getString(R.string.error_edittext_common_data_incorrect)
            layout.isEnabled = true
        }
    }

    private fun showInfoText(text: String?) {
        // Only null hides the view; an empty string keeps it visible with no text.
        infoView.isGone = text == null
        infoView.setText(text)
    }

    private fun setCurrency(currency: Currency) {
        currencyField.setText(currency.name)
        currencyField.tag = currency
    }

    private fun showDropDown(title: String, items: List<DropDownValue>, editText: TextInputEditText) {
        // The picker returns an index, which maps back into items to put that entry's header into
        // the field.
        CustomBottomSheetDialog.show(
                items.map { PickerItem(it.header.notNull()) },
                title, childFragmentManager) {
            editText.setText(items[it].header)
        }
    }

    private fun showCurrencyPicker(currencies: List<Currency>) {
        // Entries with no header are shown under the UNKNOWN currency name.
        val items = currencies.map { PickerItem(CurrencyHeader(it).header ?: Currency.UNKNOWN.name) }
        CustomBottomSheetDialog.show(items, getString(R.string.edittext_hint_transfer_currency), childFragmentManager) {
            // Clears any restriction error from showUsdRestrictionPopup. The currency tag itself
            // is not updated here; it changes only when the view model answers with
            // CurrencyPicked.
            currencyLayout.error = null
            // Requires the bank country to have been set by setCountry.
            val country = countryField.tag as Country
            viewModel.onAction(
                    BankInfoState.CurrencySelected(
                            collectFormValues(),
                            currencies[it],
                            country
                    )
            )
        }
    }

    private fun showUsdRestrictionPopup() {
        // Not cancelable, so the only way out is the close button, which also leaves an error on
        // the currency layout until another currency is picked.
        MaterialDialog(requireContext()).apply {
            cancelable(false)
            title(R.string.transfer_bank_account_restriction_usd_popup_title)
            message(R.string.transfer_bank_account_restriction_usd_popup_body)
            positiveButton(R.string.content_common_close, null) { _ ->
                currencyLayout.error = getString(R.string.transfer_bank_account_restriction_usd_popup_title)
                this.dismiss()
            }
        }.apply {
            show()
        }
    }

    /**
     * The chosen type is written to the tag before collectFormValues runs, so the snapshot sent
     * with SenderSelected already carries the new BENEFICIARY_TYPE.
     */
    private fun showSenderTypePicker(senderTypes: List<SenderType>) {
        val items = senderTypes.map { PickerItem(getString(it.text)) }
        CustomBottomSheetDialog.show(items, getString(R.string.content_spinner_item_bank_transfer_sender_type), childFragmentManager) { position ->
            val selectedType = senderTypes[position]
            val selectedCountry = countryField.tag as Country
            senderTypeField.tag = selectedType
            viewModel.onAction(
                    BankInfoState.SenderSelected(
                            collectFormValues(),
                            selectedType,
                            selectedCountry
                    )
            )
        }
    }

    /**
     * Rebuilds every dynamic block from scratch and re-renders the static bank fields. Values are
     * filled last because fillFormValues can only reach fields that already exist.
     */
    private fun showBankFields(fields: List<BankField>, values: Map<TransferField, String?>) {
        bankRecipientTitle.isVisible = true
        swiftLayout.isVisible = true
        accountLayout.isVisible = true
        actionButton.isVisible = true
        fieldContainers.forEach {
            it.removeAllViews()
        }
        countryPresenter.clearErrors()
        // A new swift text stream is sent on every rebuild.
        viewModel.onAction(
                BankInfoState.Observing(
                        TextChangeEvents.textChanges(swiftField)
                )
        )
        // Recipient bank block
        countryPresenter.filterFields(
                fields,
                BankFieldFactory.FieldBlock.BANK_RECIPIENT
        ).forEach {
            val fieldError = createFieldLayout(it)
            bankRecipientContainer.addView(fieldError)
        }

        // Correspondent block
        val correspondentFields =
                countryPresenter.filterFields(fields, BankFieldFactory.FieldBlock.BANK_CORRESPONDENT)
        correspondentFields.forEach {
            val fieldError = createFieldLayout(it)
            val child = fieldError.editText.notNull()
            // Only the intermediary identity field gets uppercase input and its own text stream,
            // sent through Observed rather than Observing.
            if (it.field == TransferField.INTERMEDIARY_ACCOUNT_BANK_IDENTITY) {
                child.filters = child.filters + InputFilter.AllCaps()
                viewModel.onAction(
                        BankInfoState.Observed(
                                TextChangeEvents.textChanges(child)
                        )
                )
            }
            correspondentContainer.addView(fieldError)
        }
        // Show the switch only for a non-empty block; a required field forces it on and locks it
        correspondentSwitch.isVisible = correspondentFields.isNotEmpty()
        // == true also treats a null isRequired as not required. A required field forces the
        // switch on and locks it; otherwise the previous checked state is kept and the switch
        // stays toggleable.
        val correspondentRequired = correspondentFields.any { it.isRequired == true }
        if (correspondentRequired) {
            correspondentSwitch.isChecked = true
        }
        correspondentSwitch.isEnabled = !correspondentRequired
        // Set directly because assigning isChecked = true when it is already checked does not fire
        // the change listener.
        correspondentContainer.isVisible = correspondentSwitch.isChecked

        // Recipient block
        val beneficiaryFields =
                countryPresenter.filterFields(fields, BankFieldFactory.FieldBlock.RECIPIENT)
        // OTHER fields are also added to recipientContainer, after the recipient ones, but the
        // title depends only on the RECIPIENT block; so it can be hidden while OTHER fields are
        // shown.
        recipientTitle.isGone = beneficiaryFields.isEmpty()
        beneficiaryFields.forEach {
            val fieldError = createFieldLayout(it)
            recipientContainer.addView(fieldError)
        }
        // Other block
        val otherFields = countryPresenter.filterFields(
                fields,
                BankFieldFactory.FieldBlock.OTHER
        )
        otherFields.forEach {
            val fieldError = createFieldLayout(it)
            recipientContainer.addView(fieldError)
        }
        // Fill field values
        fillFormValues(values)
    }

    private fun setCountry(country: Country) {
        // The picker widget takes an int code, so the string numeric code is converted here; the
        // tag keeps the domain Country for isRussianRubTransfer and collectFormValues.
        countryField.country = CountryItem(
                getString(country.nameResId),
                country.numericCode.toInt(),
                country.alpha2Code
        )
        countryField.tag = country
    }

    private fun showCurrencies(currencies: List<Currency>) {
        currencyLayout.isVisible = true
        currencyLayout.tag = currencies
    }

    /**
     * Searches only recipientContainer, so a BENEFICIARY_COUNTRY_CODE field in the other two
     * containers is not updated.
     */
    private fun setRecipientCountry(country: Country) {
        recipientContainer.forEach { view ->
            if (view is TextInputLayout && view.tag is BankField && (view.tag as BankField).field == TransferField.BENEFICIARY_COUNTRY_CODE) {
                view.editText.notNull().setText(country.nameResId)
                view.editText.notNull().tag = country
                // Posted so the scroll runs after layout; the offset adds the field's top inside
                // its container to the container's top. For example, 120 + 800 scrolls to y = 920.
                view.post {
                    scrollView.scrollTo(0, view.top + recipientContainer.top)
                }
            }
        }
    }

    private fun setSenderType(senderTypes: List<SenderType>, currentSenderType: SenderType) {
        // Hidden when there are zero or one types, since there is nothing to choose; the list and
        // the current type are still stored in the tags for collectFormValues.
        senderTypeLayout.isGone = senderTypes.size <= 1
        senderTypeLayout.tag = senderTypes
        senderTypeField.setText(currentSenderType.text)
        senderTypeField.tag = currentSenderType
    }

    /**
     * Renders ui updates.
     */
    override fun onStateChanged(action: BankInfoAction, isForceChanged: Boolean) {
        // Every action kind maps to exactly one view update; the isForceChanged flag is not used
        // here.
        when (action) {
            is BankInfoAction.MessageShown -> showProgressMessage(action.message)
            is BankInfoAction.TitleShown -> toolbar.title = action.title
            is BankInfoAction.TextShown -> actionButton.text = action.text
            is BankInfoAction.NoteShown -> showInfoText(action.note)
            is BankInfoAction.CountryPicked -> setCountry(action.country)
            is BankInfoAction.CountryRemoved -> setRecipientCountry(action.country)
            is BankInfoAction.CurrenciesShown -> showCurrencies(action.currencies)
            is BankInfoAction.CurrencyPicked -> setCurrency(action.currency)
            is BankInfoAction.Cleared -> clearFields()
            is BankInfoAction.AdditionalFieldsShown -> showBankFields(action.additionalFields, action.bankPaymentInfo)
            is BankInfoAction.SenderTypesShown -> setSenderType(action.senderTypes, action.currentSenderType)
            is BankInfoAction.ErrorsShown -> showFieldErrors(action.errorFields)
            is BankInfoAction.Reset -> showUsdRestrictionPopup()
            is BankInfoAction.CountriesShown -> CountryPicker.showWithCountries(requireActivity(), action.count, action.countries)
            is BankInfoAction.Dismissed -> disableGroup(scrollView)
        }
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        if (isLoading) progressView.showProgress() else progressView.hideProgress()
    }

    override fun onDestroyView() {
        // Clears the factory's error state when the view goes away, since the factory outlives the
        // views it built.
        countryPresenter.clearErrors()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard whenever the fragment leaves the foreground.
        DeviceUtils.hideKeyboard(activity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Initialize views
        bindViews(view)
        // Set-up toolbar
        setupToolbar()
        // Set-up form validation
        setupValidation()
        // Listeners
        setupListeners()
        // Called last so that views, validation rules and listeners are all in place before the
        // first rendered action arrives; viewLifecycleOwner ties delivery to this view's lifetime.
        viewModel.render(viewLifecycleOwner, this, this)
    }
}
