/*
 * Drives a screen where the user enters or edits a transfer's bank details. View input arrives as
 * BankInfoState values in onAction. Each input replaces the shared fieldValues map, updates the
 * chosen currency or sender type, and requests transfer options from the repository; results go
 * back to the view as BankInfoAction updates. Without a template from the scope, it loads the
 * country codes and picks the detected country; with a template, it fills the values from the
 * template and loads that template's country. Submitted values become a PaymentTemplate that is
 * either handed to showTemplate or sent through saveTemplate, while watched text fields are
 * resolved to bank names that are cached in helperTexts.
 */
package com.zenleza.mockup.transfer.common.bank.info

import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.domain.model.common.Country2
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.OperationKind
import com.zenleza.mockup.core.utils.getString
import com.zenleza.mockup.bank.beneficiary.Beneficiary
import com.zenleza.mockup.bank.beneficiary.BeneficiaryType
import com.zenleza.mockup.bank.beneficiary.FieldsResponse
import com.zenleza.mockup.bank.beneficiary.GetBankInfoResponse
import com.zenleza.mockup.bank.beneficiary.TransferField
import com.zenleza.mockup.template.PaymentTemplate
import com.zenleza.mockup.format.CountryDetector
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.verification2.DocumentChecks
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.drawable.StringResources
import com.zenleza.mockup.transfer.repository.TransferRepository
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.transfer.common.template.TemplateValidationResult
import com.zenleza.mockup.widget.BaseTextInputEditText
import com.zenleza.mockup.widget.textobservable.TextViewChange
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Predicate
import java.util.concurrent.TimeUnit

/**
 * Subclasses supply the texts, the sender types for each country and the display of a new
 * template. When scope is null, both template and initialErrorFields are null, so the screen
 * starts in create mode.
 */
abstract class BaseToBankInfoViewModel(
    protected val interactor: TransferRepository,
    protected val dataRepository: ServiceLocator,
    private val userRepository: ProfileSource,
    protected val screenFactory: ScreenFactory,
    protected val contentRouter: ru.terrakok.cicerone.Router,
    protected val router: ru.terrakok.cicerone.Router,
    scope: Scope?
) : UpdatesViewModel<BankInfoState, BankInfoAction>() {
    /**
     * The token's toString() is the key used to read the template from scope.
     */
    private class TemplateTypeToken : TypeToken<PaymentTemplate>()

    /**
     * The token's toString() is the key used to read the initial error fields from scope.
     */
    private class CountryListTypeToken : TypeToken<List<TransferField>>()

    private val template = scope?.getValue<PaymentTemplate>(TemplateTypeToken().toString())
    private val initialErrorFields = scope?.getValue<List<TransferField>>(CountryListTypeToken().toString())

    /**
     * Caches lookup results keyed by the exact text typed. It is filled only by loadHelperText and
     * read when a field changes and when a template is built.
     */
    private val helperTexts = mutableMapOf<String, GetBankInfoResponse>()
    /**
     * Holds the latest field values from the view. Every view input replaces the whole map with
     * clear plus putAll rather than merging into it.
     */
    private val fieldValues = mutableMapOf<TransferField, String?>()

    /**
     * Holds only the text-field subscriptions, so they can be dropped on a rebind without touching
     * the lifecycle-bound ones.
     */
    private val disposables2 = CompositeDisposable()

    /**
     * Holds the single subscription to the country key. loadCountryList disposes the old one
     * before replacing it.
     */
    private var countryDisposable: Disposable? = null
    /**
     * Must be set by loadTemplate or selectCountryAndSender before a currency or sender change, or
     * before an options response is handled; reading it earlier throws.
     */
    private lateinit var senderType: BeneficiaryType
    private var currency: CurrencyCode? = null
    /**
     * The last applied options response, reapplied when a country event arrives in non-silent
     * mode.
     */
    private var lastRules: FieldsResponse? = null

    /**
     * Once loaded, setFieldValues reuses these codes instead of requesting them again.
     */
    private var countryCodes: List<String>? = null
    private lateinit var senderTypes: List<BeneficiaryType>

    /** Title shown when no template is given */
    abstract val saveTitle: String

    /** Text shown when no template is given */
    abstract val editTitle: String

    /** Note shown when no template is given */
    open val errorMessage: String? = null

    abstract fun showTemplate(template: PaymentTemplate)
    abstract fun getSenderTypes(country: Country2): List<BeneficiaryType>

    /**
     * Posts immediately instead of going through showState.
     */
    protected fun showErrorFields(errorFields: List<TransferField>) {
        postViewUpdateImmediately(BankInfoAction.ErrorsShown(errorFields))
    }

    /**
     * silent sends the text as a state message; otherwise it goes to showMessage.
     */
    protected fun showError(silent: Boolean, text: String?) {
        if (silent) {
            showState(BankInfoAction.MessageShown(text))
        } else {
            showMessage(text)
        }
    }

    override fun onAction(action: BankInfoState) {
        when (action) {
            is BankInfoState.Empty -> loadInitialData()
            is BankInfoState.Loaded -> setFieldValues(action.bankPaymentInfo, action.enabled)
            is BankInfoState.CurrencySelected -> selectBank(action.bankPaymentInfo, action.country, action.currency)
            is BankInfoState.SenderSelected -> updateSenderType(action.bankPaymentInfo, action.senderType, action.country)
            is BankInfoState.IncomingCurrencySelected -> applyTemplateValues(action.bankPaymentInfo, action.enabled, action.incomingCurrency)
            is BankInfoState.Observing -> rebindFieldValidation(action.observable)
            is BankInfoState.Observed -> bindFieldValidation(action.observable)
        }
    }

    /**
     * Observing drops every earlier field subscription first, so only the new stream validates.
     * Observed adds the new stream alongside the existing ones.
     */
    private fun rebindFieldValidation(fields: Observable<TextViewChange>) {
        disposables2.clear()
        disposables2.add(createFieldObservable(fields))
    }

    private fun bindFieldValidation(fields: Observable<TextViewChange>) {
        disposables2.add(createFieldObservable(fields))
    }

    /**
     * Only these two holders are disposed by hand; the other subscriptions are tied to the
     * lifecycle through bindToLifecycle.
     */
    override fun onCleared() {
        countryDisposable?.dispose()
        disposables2.clear()
        super.onCleared()
    }

    override fun onFirstCreate() {
        loadInitialData()

        // Error fields published under this key at any time during the lifecycle are shown.
        dataRepository.observe<List<TransferField>>(ServiceLocator.DataKey.errorFieldsKey())
                .subscribe {
                    showState(BankInfoAction.ErrorsShown(it))
                }
                .bindToLifecycle()
    }

    /**
     * Starts loading the data the screen needs.
     *
     * With a template, the screen is filled from it. Otherwise the texts are shown, the available
     * countries are loaded and the detected country is selected if it is among them.
     */
    private fun loadInitialData() {
        val template0 = template
        if (template0 == null) {
            showState(BankInfoAction.TitleShown(saveTitle))
            showState(BankInfoAction.TextShown(editTitle))
            showState(BankInfoAction.NoteShown(errorMessage))

            // With silent set to true, progress goes through showProgress. If the detected country
            // is not among the loaded codes, progress is hidden and no country or options are
            // selected.
            loadCountries(true) {
                val country = CountryDetector.instance.getCountry2()
                if (it.contains(country.numericCode)) {
                    selectCountryAndSender(country, true)
                } else {
                    setLoading(true, false)
                }
            }
        } else {
            loadTemplate(template0)
        }
    }

    private fun saveTemplate(template: PaymentTemplate) {
        // The result is checked in three ways: Valid publishes the data and leaves, Invalid shows
        // its message and fields, and anything else shows a generic error.
        interactor.getTemplatesByType(template)
                .doProgressDialogOnLifecycle()
                .subscribe({

                    when {
                        it is TemplateValidationResult.Valid -> {
                            showMessage(getString(StringResources.templates_edit_success), true)

                            // The saved template and the edit signal are published before
                            // router.exit() runs.
                            dataRepository.bind(ServiceLocator.DataKey.templateSavedKey(), template)
                            dataRepository.bind(ServiceLocator.DataKey.templateEditedKey(), Unit)

                            router.exit()
                        }
                        it is TemplateValidationResult.Invalid -> {
                            showMessage(it.message
                                    ?: getString(StringResources.error_edittext_common_data_incorrect))
                            // Values that TransferField.fromValue cannot map are dropped.
                            showErrorFields(it.wrongFields
                                    .map { TransferField.fromValue(it) }
                                    .filterNotNull())
                        }
                        else -> {
                            showMessage(getString(StringResources.error_common_unknown))
                        }
                    }
                }, {
                    showMessage(it.message)
                })
                .bindToLifecycle()
    }

    /**
     * Requires template.type to be non-null, since the !! throws otherwise. If the account's
     * country code is missing or matches no Country2, no options are requested and senderTypes
     * stays unset.
     */
    private fun loadTemplate(template: PaymentTemplate) {
        fieldValues.clear()
        fieldValues.putAll(template.toMap())

        showState(BankInfoAction.TitleShown(getString(StringResources.content_template_edit)))
        showState(BankInfoAction.TextShown(getString(StringResources.content_common_save)))
        showState(BankInfoAction.NoteShown(null))

        val countryCode = template.account?.bankCountryCode
        currency = template.currencyCode
        senderType = template.type!!

        countryCode?.let {
            Country2.findByNumericCode(it)?.also {
                senderTypes = getSenderTypes(it)
                showState(BankInfoAction.CountryPicked(it))
                // Requests the options together with the currency list, silently, passing the
                // template's currency. handleSelectedBank can then apply the rules directly when
                // that currency is still offered.
                getCountryTerms(countryCode, senderType, currency, true, true)
            }
        }
    }

    // The first flag picks which progress call gets the second one.
    private fun setLoading(silent: Boolean, show: Boolean) {
        if (silent) {
            showProgress(show)
        } else {
            postFullScreenProgressVisible(show)
        }
    }

    /**
     * Each text change is debounced for 500 ms, so only the last change in a burst passes. Null
     * editables and empty views are dropped. On the main thread, text shorter than 8 characters
     * gets the help text and stops; only 8 or more characters reach the lookup. For example,
     * "ABC123" only shows help, while "ABCDEF12" is checked against the cache.
     */
    private fun createFieldObservable(observable: Observable<TextViewChange>) =
            observable
                    .debounce(500, TimeUnit.MILLISECONDS)
                    .filter(NonNullTextFilter)
                    .filter(NonEmptyTextFilter)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(SwiftHelpConsumer)
                    .filter(MinSwiftLengthFilter)
                    .subscribe({
                        val text = it.editable.toString()
                        val layout = (it.view as? BaseTextInputEditText)?.textInputLayout

                        // A cached result sets the bank name without a new request.
                        if (helperTexts[text] != null) {
                            layout?.helperText = helperTexts[text]!!.bankName
                        } else {
                            loadHelperText(text, layout)
                        }
                    }, {
                        showMessage(it.message)
                    })

    private fun setFieldValues(bankPaymentInfo: Map<TransferField, String?>, silent: Boolean) {
        fieldValues.clear()
        fieldValues.putAll(bankPaymentInfo)

        val countryCodes0 = countryCodes
        if (countryCodes0 != null) {
            loadCountryList(countryCodes0, silent)
        } else {
            loadCountries(false) {
                setLoading(false, false)
                loadCountryList(it, silent)
            }
        }
    }

    /**
     * The bank name comes from the cache, keyed by the bank identity field's value, and stays null
     * if that text was never looked up.
     */
    private fun applyTemplateValues(bankPaymentInfo: Map<TransferField, String?>, silent: Boolean, incomingCurrency: CurrencyCode?) {
        fieldValues.clear()
        fieldValues.putAll(bankPaymentInfo)

        val name = helperTexts[bankPaymentInfo.get(TransferField.BENEFICIARY_ACCOUNT_BANK_IDENTITY)]?.bankName

        val beneficiary = Beneficiary.FACTORY.create(bankPaymentInfo, silent)
        beneficiary.account?.bankName = name

        val actualTemplate = PaymentTemplate(currencyCode = incomingCurrency, source = beneficiary)

        val itt = template
        if (itt == null) {
            showTemplate(actualTemplate)
        } else {
            // Copying the id and name makes the save target the edited template instead of a new
            // one.
            actualTemplate.templateId = itt.templateId
            actualTemplate.templateName = itt.templateName

            saveTemplate(actualTemplate)
        }
    }

    /**
     * CurrencyPicked is shown even when the currency turns out to be blocked. When it is blocked,
     * Reset is shown and the stored currency and values stay unchanged. Only a real change
     * replaces the values and requests the options again, non-silently and without the currency
     * list.
     */
    private fun selectBank(bankPaymentInfo: Map<TransferField, String?>, country: Country2, currency0: CurrencyCode) {
        showState(BankInfoAction.CurrencyPicked(currency0))
        if (isUsdWireBlocked(currency0)) return

        if (currency != currency0) {
            fieldValues.clear()
            fieldValues.putAll(bankPaymentInfo)

            currency = currency0

            getCountryTerms(country.numericCode, senderType, currency0, false, false)
        }
    }

    private fun isUsdWireBlocked(currency0: CurrencyCode?): Boolean {
        // The check reads the user's profile for the USD outgoing wire operation through
        // DocumentChecks' contains.
        val hasWire = with(DocumentChecks) { userRepository.profile.contains(OperationKind.SiteOutgoingBankWireUSD) }
        return if (currency0 == CurrencyCode.USD && hasWire) {
            showState(BankInfoAction.Reset)
            true
        } else {
            false
        }
    }

    /**
     * Only a real change replaces the values and reloads. The reload reuses the current currency,
     * which may still be null.
     */
    private fun updateSenderType(bankPaymentInfo: Map<TransferField, String?>, senderType0: BeneficiaryType, country: Country2) {
        if (senderType != senderType0) {
            fieldValues.clear()
            fieldValues.putAll(bankPaymentInfo)

            senderType = senderType0

            getCountryTerms(country.numericCode, senderType, currency, false, false)
        }
    }

    private object NonNullTextFilter : Predicate<TextViewChange> {
        override fun test(it: TextViewChange) = it.editable != null
    }

    private object NonEmptyTextFilter : Predicate<TextViewChange> {
        override fun test(it: TextViewChange) = it.view.text.isNotEmpty()
    }

    private object SwiftHelpConsumer : Consumer<TextViewChange> {
        override fun accept(it: TextViewChange) {
            // The !! holds because NonNullTextFilter runs earlier in the chain.
            if (it.editable!!.length < 8) {
                val item = it.view as? BaseTextInputEditText
                val textInputLayout = item?.textInputLayout
                textInputLayout?.helperText = getString(StringResources.content_transfer_bank_template_recipient_bank_swift_help)
            }
        }
    }

    private object MinSwiftLengthFilter : Predicate<TextViewChange> {
        /**
         * Complements SwiftHelpConsumer at the same threshold of 8 characters.
         */
        override fun test(it: TextViewChange) = it.editable!!.length >= 8
    }

    // Distinct target currencies of the rules, in their order.
    private fun collectBanks(fieldsResponse: FieldsResponse) : List<CurrencyCode>{
        val banks = mutableListOf<CurrencyCode>()
        fieldsResponse.currencies?.forEach {
            val to = it.toCurrency
            // Null targets are skipped. For example, targets EUR, USD, EUR and null give the list
            // EUR, USD.
            if (to != null && !banks.contains(to)) {
                banks.add(to)
            }
        }
        return banks
    }

    /**
     * The local currency shadows the field, and this.currency reads the field. currency0 is the
     * currency the request was made with. No chosen currency only hides progress. A chosen
     * currency that is not offered clears the view. A chosen currency differing from currency0
     * triggers a second request with it, and progress stays visible. A matching currency applies
     * the rules. For example, selectCountryAndSender passes no currency, so a chosen, offered
     * currency always causes the second request.
     */
    private fun handleSelectedBank(countryCode: String, currency0: CurrencyCode?, fieldsResponse: FieldsResponse, silent: Boolean) {
        val banks = collectBanks(fieldsResponse)
        showState(BankInfoAction.CurrenciesShown(banks))

        val currency = currency
        if (currency == null) {
            setLoading(silent, false)
        } else if (!banks.contains(currency)) {
            showState(BankInfoAction.Cleared)
            setLoading(silent, false)
        } else if (currency0 != this.currency) {
            showState(BankInfoAction.CurrencyPicked(this.currency!!))
            getCountryTerms(countryCode, senderType, this.currency, false, silent)
        } else {
            showState(BankInfoAction.CurrencyPicked(this.currency!!))
            applyRulesResponse(fieldsResponse, silent)
        }
    }

    /**
     * A non-zero errorCode counts as failure and shows the first message, or a generic one.
     * Progress shown on subscribe is hidden by each ending branch: the error paths,
     * applyRulesResponse or handleSelectedBank.
     */
    private fun getCountryTerms(countryCode: String, senderType0: BeneficiaryType, currency0: CurrencyCode? = null, fetchBanks: Boolean, silent: Boolean) {
        interactor.loadTransferOptions(countryCode, fetchBanks, currency0, senderType0)
                .doOnSubscribe { setLoading(silent, true) }
                .subscribe({ fieldsResponse ->
                    if (fieldsResponse.errorCode != 0) {
                        setLoading(silent, false)
                        showError(silent, fieldsResponse.errorMsgs.firstOrNull() ?: getString(StringResources.error_common_unknown))
                    } else {
                        if (fetchBanks) {
                            handleSelectedBank(countryCode, currency0, fieldsResponse, silent)
                        } else {
                            applyRulesResponse(fieldsResponse, silent)
                        }
                    }
                }, {
                    setLoading(silent, false)
                    showError(silent, it.message)
                })
                .bindToLifecycle()
    }

    private fun applyRulesResponse(fieldsResponse: FieldsResponse, silent: Boolean) {
        lastRules = fieldsResponse
        setLoading(silent, false)

        // Keeps only entries whose isForPaymentOnly is exactly false, so null entries and null
        // flags are dropped.
        val list = fieldsResponse.additionalFields.orEmpty().filter { it?.isForPaymentOnly == false }
        showState(BankInfoAction.AdditionalFieldsShown(list, fieldValues))
        // Requires senderTypes to have been set by loadTemplate or selectCountryAndSender.
        showState(BankInfoAction.SenderTypesShown(senderTypes, senderType))

        // The scope's error fields are shown again each time the rules are applied.
        initialErrorFields?.also {
            showErrorFieldsAndSync(it)
        }
    }

    private fun loadHelperText(text: String, textInputLayout: TextInputLayout?) {
        // Only a successful result is cached; a failure sets the layout's error text.
        interactor.loadRequisites(text)
                .subscribeMaybe({
                    helperTexts[text] = it
                    textInputLayout?.helperText = it.bankName
                }, {
                    textInputLayout?.error = it.message
                })
                .bindToLifecycle()
    }

    private fun loadCountries(silent: Boolean, body: (List<String>) -> Unit) {
        interactor.getTemplateNames()
                .doOnSubscribe { setLoading(silent, true) }
                .subscribe({
                    // Stored before body runs, so later setFieldValues calls skip the request. On
                    // error, body is never called.
                    countryCodes = it
                    body(it)
                }, {
                    setLoading(silent, false)
                    showError(silent, it.message)
                })
                .bindToLifecycle()
    }

    private fun selectCountryAndSender(country: Country2, silent: Boolean) {
        showState(BankInfoAction.CountryPicked(country))

        senderTypes = getSenderTypes(country).also {
            // A sender type the new country still offers is kept; otherwise the first one is
            // chosen. An empty list makes first() throw. For example, switching from a country
            // offering types A and B to one offering only B moves A to B.
            if (!this::senderType.isInitialized || !it.contains(senderType)) {
                senderType = it.first()
            }
        }

        getCountryTerms(country.numericCode, senderType, fetchBanks = true, silent = silent)
    }

    /**
     * In silent mode, each country event selects that country with full-screen progress. Otherwise
     * the last rules are reapplied and the country is reported as removed.
     */
    private fun loadCountryList(countryNames: List<String>, silent: Boolean) {
        countryDisposable?.dispose()
        countryDisposable = dataRepository.observe<Country2>(ServiceLocator.DataKey.countryKey())
                .subscribe {
                    if (silent) {
                        selectCountryAndSender(it, false)
                    } else {
                        lastRules?.also {
                            applyRulesResponse(it, false)
                        }

                        showState(BankInfoAction.CountryRemoved(it))
                    }
                }

        // Codes that match no Country2 are left out of the list.
        val countryList = countryNames.mapNotNull { Country2.findByNumericCode(it) }
        postViewUpdateImmediately(BankInfoAction.CountriesShown(countryList, ServiceLocator.DataKey.countryKey()))
    }

    private fun showErrorFieldsAndSync(fields: List<TransferField>) {
        // Dismissed is shown before the fields are marked.
        showState(BankInfoAction.Dismissed)
        showErrorFields(fields)
    }
}
