/*
 * Drives a transfer-to-bank-account form by loading a bank template, fetching the transfer options
 * for its country, currency and beneficiary type, and publishing BankPaymentState updates for the
 * view. User actions enter through onAction and go to private handlers. Fee calculation runs
 * through a calculator resolved from DependencyLocator, and payment submission runs through
 * PaymentPresenter; the callbacks of both post states and store the latest PaymentResponse.
 * onDataUpdated submits that stored response only when one exists, so a calculation must succeed
 * before anything is submitted. Subclasses supply onFormReady, onIdle and getTemplateScreen.
 */
package com.zenleza.mockup.transfer.common.bank.payment

import com.zenleza.mockup.template.PaymentTemplate
import com.zenleza.mockup.bank.beneficiary.BeneficiaryType
import com.zenleza.mockup.bank.beneficiary.FieldsResponse
import com.zenleza.mockup.bank.beneficiary.TransferField
import com.zenleza.mockup.payment.dto.confirmation.ConfirmationResult as ConfirmationData
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.OperationKind
import com.zenleza.mockup.core.domain.model.common.VerificationMethod
import com.zenleza.mockup.core.utils.assertNotNull
import com.zenleza.mockup.core.utils.getString as getStringByResourceId
import com.zenleza.mockup.contracts.PurchaseFlow
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.transfer.ScreenProvider
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.feature.transfer.R
import com.zenleza.mockup.payment.presenter.PaymentPresenter
import com.zenleza.mockup.transfer.repository.TransferRepository
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.navigation4.NavigationCommand.Back as CurrencyResult
import com.zenleza.mockup.operation.format.formatCommissionForOperation
import com.zenleza.mockup.operation.format.formatExchangeRateForOperation
import com.zenleza.mockup.operation.format.formatProceedButtonForOperation
import com.zenleza.mockup.operation.format.formatTotalAmountForOperation
import com.zenleza.mockup.payment.dto.confirmation.ConfirmationResult
import com.zenleza.mockup.antifraud.PaymentInfo2 as Payment
import com.zenleza.mockup.antifraud.PaymentParty
import com.zenleza.mockup.antifraud.PaymentProvider
import com.zenleza.mockup.antifraud.PaymentResponse
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.shared.payments.model.response.getFirstPayment
import com.zenleza.mockup.transfer.common.confirmation.ConfirmationScreenMapper
import com.zenleza.mockup.transfer.common.confirmation.PaymentConfirmationController
import com.zenleza.mockup.verification2.DocumentChecks
import com.zenleza.mockup.format.subscribeCompletable
import com.google.gson.reflect.TypeToken
import ru.terrakok.cicerone.Router

/**
 * router handles template screens and exit, while contentRouter opens the confirmation screen;
 * both take the id of a Scope that carries values keyed by type-token strings.
 */
abstract class BaseToBankPaymentViewModel(
	private val scope: Scope,
	protected val interactor: TransferRepository,
	private val userRepository: ProfileSource,
	protected val router: Router,
	private val contentRouter: Router,
	protected val screenFactory: ScreenFactory,
	exceptionHandler: PurchaseFlow,
	private val dataRepository: ServiceLocator,
	private val scaPaymentHandler: PaymentConfirmationController,
) :
	UpdatesViewModel<BankPaymentAction, BankPaymentState>() {

	/**
	 * Null until the first loadTemplate call; the edit, delete, confirm and field-error paths read
	 * it, and subclasses can read it but not assign it.
	 */
	protected var templateInfo: PaymentTemplate? = null
		private set
	/**
	 * Set by every BalanceLoaded action, including to null, and re-posted after restore.
	 */
	private var balance: Balance? = null
	/**
	 * True when the template has a templateId; it chooses between the saved-template path and the
	 * ad hoc path in handleFieldErrors and openConfirmation, and drives VisibilityChanged.
	 */
	private var isBankTemplate = false
	/**
	 * The first USD restriction hit posts Reset; every later hit posts the popup title instead.
	 */
	private var usdWarningShown = false
	/**
	 * Written by the calculator result callback and by the presenter's rate-changed and
	 * confirmation callbacks; read by onDataUpdated to submit.
	 */
	private var paymentResponse: PaymentResponse? = null

	//MARK: - initial
	// Scope values are keyed by the string form of a type token
	private val navigationAction =
		scope.getValue(object : TypeToken<NavigationAction>() {}.toString()) as NavigationAction?
			?: NavigationAction.TRANSFER_TO_BANK_ACCOUNT_FROM_TRANSFER_LIST_TAB
	/**
	 * Cleared and refilled from each DataUpdated model, then handed to FieldsLoaded when transfer
	 * options arrive.
	 */
	private val fieldValues = LinkedHashMap<TransferField, String>()
	/**
	 * Shared with the calculator, which reads the form data that setData puts here.
	 */
	private val dataViewModel = BankPaymentDataSource(userRepository)
	/**
	 * Five callbacks are passed in order: calculation started, idle, error message, result, and
	 * fields.
	 */
	private val calculator = DependencyLocator.resolve(ScreenProvider::class.java, null, null)
		.provide(dataViewModel,
			{
				// Puts the summary into its loading form: fee-loading subtitle, LoadingState
				// false, default proceed text, and cleared hint, description and fields.
				postViewUpdate(BankPaymentState.SubtitleState(getStringByResourceId(R.string.content_common_fee_loading)))
				postViewUpdate(BankPaymentState.LoadingState(false))
				postViewUpdate(BankPaymentState.TextState(getStringByResourceId(R.string.btn_transfer_proceed)))
				postViewUpdate(BankPaymentState.HintState(null))
				postViewUpdate(BankPaymentState.DescriptionState(null))
				postViewUpdate(BankPaymentState.FieldsState(null))
			},
			{
				postViewUpdate(BankPaymentState.Idle)
			},
			{ message ->
				postViewUpdate(BankPaymentState.Idle)
				// Returns the form to Idle before showing the error, so no stale summary remains.
				postMessage(message)
			},
			{ response ->
				paymentResponse = response
				// Stores the response before rendering so that a later DataUpdated action can
				// submit it.
				setPaymentResponseData(response)
			},
			{ fields ->
				postViewUpdate(BankPaymentState.FieldsState(fields))
			}
		)

	/**
	 * Four callbacks in order: exchange rate changed, error, confirmation needed, and payment
	 * rejected. The first three store or use the response and hide the progress dialog.
	 */
	private val presenter: PaymentPresenter = PaymentPresenter(
		{ response ->
			paymentResponse = response
			postProgressDialogVisible(false)
			postMessage(getStringByResourceId(R.string.warning_snackbar_currency_exchange_rates_changed))
			// These are the same five states as the successful branch of setPaymentResponseData,
			// rebuilt from the refreshed response.
			postViewUpdate(BankPaymentState.SubtitleState(formatCommissionForOperation(paymentResponse)))
			postViewUpdate(BankPaymentState.LoadingState(true))
			postViewUpdate(BankPaymentState.TextState(formatTotalAmountForOperation(paymentResponse)))
			postViewUpdate(BankPaymentState.HintState(formatProceedButtonForOperation(paymentResponse)))
			postViewUpdate(BankPaymentState.DescriptionState(formatExchangeRateForOperation(paymentResponse)))
		}, {
			postProgressDialogVisible(false)
			postMessage(it)
		}, { response ->
			paymentResponse = response
			postProgressDialogVisible(false)
			handlePaymentConfirmNeeded(response)
		}, { response ->
			postProgressDialogVisible(false)
			// errorData lists the names of fields that failed. For example, ["iban"] shows the
			// generic warning and calls handleFieldErrors(["iban"]), while an empty or null list
			// shows the server's first message or the unknown-error text.
			val errorField = response.getFirstPayment()?.errorData
			postMessage(
				when {
					errorField.isNullOrEmpty() -> response.getFirstPayment()?.errorMsgs?.firstOrNull()
						?: getStringByResourceId(R.string.error_common_unknown)
					else -> getStringByResourceId(R.string.transfer_to_bank_payment_warning)
				}
			)
			if (!errorField.isNullOrEmpty()) {
				handleFieldErrors(errorField)
			}
		},
		exceptionHandler = exceptionHandler
	)

	// Returns true when USD transfers to banks are restricted for the user
	private fun checkUsdRestriction(currency: CurrencyCode): Boolean {
		// DocumentChecks supplies the contains extension used to test the profile for the USD
		// bank-wire kind.
		val isForbidden =
			with(DocumentChecks) { userRepository.profile.contains(OperationKind.SiteOutgoingBankWireUSD) }
		// Only a USD target on a restricted profile blocks. The true result makes onFormLoaded
		// skip calculation, and onDataLoaded ignores the result.
		if (currency == CurrencyCode.USD && isForbidden) {
			if (!usdWarningShown) {
				usdWarningShown = true
				postViewUpdate(BankPaymentState.Reset)
			} else {
				postViewUpdate(
					BankPaymentState.TitleState(
						getStringByResourceId(R.string.transfer_bank_account_restriction_usd_popup_title)
					)
				)
			}
			return true
		}
		return false
	}

	/**
	 * Every emission of the bank template stream reloads with calculateFee false, so loading uses
	 * the progress dialog and errors appear as messages; onFormReady runs last.
	 */
	override fun onFirstCreate() {
		bindToLifecycle(dataRepository.observe<PaymentTemplate>(ServiceLocator.DataKey.bankTemplate)
			.subscribe {
				loadTemplate(it, false)
			})
		val profile = userRepository.profile
		assertNotNull(profile)
		postViewUpdate(
			BankPaymentState.CountState(
				when (profile?.isBusinessClient) {
					true -> R.string.transfer_to_bank_purpose_of_payment_business_hint
					else -> R.string.transfer_to_bank_purpose_of_payment_hint
				}
			)
		)
		onFormReady()
	}

	/**
	 * Only the remembered balance is re-posted, and nothing is posted if no BalanceLoaded action
	 * has arrived.
	 */
	override fun onCreateAfterRestore() {
		balance?.let { postViewUpdate(BankPaymentState.BalanceLoaded(it)) }
	}

	//region Init
	abstract fun onFormReady()
	//endregion

	//region Loading
	open fun onTemplateLoaded(bankTemplateInfo: PaymentTemplate) {
		postViewUpdate(BankPaymentState.TemplateLoaded(bankTemplateInfo))
	}

	/**
	 * onTemplateLoaded runs before templateInfo is assigned, so an override that reads
	 * templateInfo sees the previous template. Options are fetched only when the country, currency
	 * and type are all non-null.
	 */
	protected fun loadTemplate(bankTemplateInfo: PaymentTemplate, calculateFee: Boolean) {
		isBankTemplate = bankTemplateInfo.templateId != null

		onTemplateLoaded(bankTemplateInfo)
		templateInfo = bankTemplateInfo

		val countryCode = bankTemplateInfo.account?.bankCountryCode
		val currency = bankTemplateInfo.currencyCode
		val beneficiaryType = bankTemplateInfo.type

		if (countryCode != null && currency != null && beneficiaryType != null) {
			// The parameter order of getCountryTerms is code, type, currency, which differs from
			// the order in the Triple.
			val (code, rulesCurrency, type) = Triple(countryCode, currency, beneficiaryType)
			getCountryTerms(code, type, rulesCurrency, calculateFee)
		}
	}

	/**
	 * With calculateFee the error appears inline as MessageState; otherwise it is shown as a
	 * transient message.
	 */
	protected fun handleError(calculateFee: Boolean, throwable: Throwable) {
		if (calculateFee) {
			postViewUpdate(BankPaymentState.MessageState(throwable.message))
		} else {
			postMessage(throwable.message)
		}
	}

	/**
	 * Null entries are dropped; a missing limit or balance list reaches assertNotNull.
	 */
	private fun loadBalances(): List<Balance> {
		val balances = userRepository.limit?.balances?.filterNotNull()
		return assertNotNull(balances)
	}

	/**
	 * calculateFee selects the loading indicator (inline toggle or progress dialog) and the error
	 * channel, both here and in setLoading and handleError.
	 */
	private fun getCountryTerms(
		countryCode: String,
		beneficiaryType: BeneficiaryType,
		currency: CurrencyCode,
		calculateFee: Boolean,
		showProgress: Boolean = true
	) {
		bindToLifecycle(
			interactor.loadTransferOptions(
				countryCode,
				showProgress,
				currency,
				beneficiaryType
			).doFinally {
				// The RxJava doFinally runs after success, after error or on disposal, so loading
				// is always switched off.
				setLoading(calculateFee, false)
			}
				.subscribe({ response ->
					if (response.errorCode == 0) {
						onDataLoaded(response, currency)
					} else {
						postMessage(response.errorMsgs.firstOrNull())
					}
				}, {
					handleError(calculateFee, it)
				})
		)
	}
	//endregion

	//MARK: - Data
	private fun onDataLoaded(response: FieldsResponse, currency: CurrencyCode) {

		// Keeps the source currencies that convert into the target. For example, options EUR→USD,
		// GBP→USD and EUR→GBP with target USD give [EUR, GBP], so only EUR and GBP balances are
		// offered.
		val currenciesFrom = response.currencies
			?.filter { it.toCurrency == currency }
			?.map { it.fromCurrency }
			?: emptyList()

		val balances = loadBalances()
			.filter { it.currency in currenciesFrom }

		postViewUpdate(
			BankPaymentState.BalancesLoaded(
				balances
			)
		)
		postViewUpdate(
			BankPaymentState.CurrenciesLoaded(
				listOf(currency)
			)
		)
		postViewUpdate(BankPaymentState.VisibilityChanged(isBankTemplate))
		checkUsdRestriction(currency)

		// A null isForPaymentOnly flag excludes the field, the same as false.
		val values = (response.additionalFields ?: emptyList())
			.filter { it.isForPaymentOnly == true }

		postViewUpdate(BankPaymentState.FieldsLoaded(values, fieldValues))
	}

	/**
	 * No payment gives Idle with the unknown-error text; a successful payment renders the summary;
	 * a null errorCode gives Idle only; a positive code shows the first message inline as the
	 * title; zero or a negative code gives Idle with firstErrorMsg.
	 */
	private fun setPaymentResponseData(response: PaymentResponse) {
		val payment = response.getFirstPayment()
		if (payment != null) {
			if (payment.isSuccessful) {
				postViewUpdate(BankPaymentState.SubtitleState(formatCommissionForOperation(response)))
				postViewUpdate(BankPaymentState.LoadingState(true))
				postViewUpdate(BankPaymentState.TextState(formatTotalAmountForOperation(response)))
				postViewUpdate(BankPaymentState.HintState(formatProceedButtonForOperation(response)))
				postViewUpdate(BankPaymentState.DescriptionState(formatExchangeRateForOperation(response)))
			} else {
				val errorCode = payment.errorCode
				if (errorCode == null) {
					postViewUpdate(BankPaymentState.Idle)
					return
				}
				// For example, errorCode 5 replaces the summary with the error title and does not
				// post Idle, while -1 posts Idle and a snackbar message.
				if (errorCode > 0) {
					postViewUpdate(BankPaymentState.SubtitleState(null))
					postViewUpdate(BankPaymentState.TitleState(response.getFirstPayment()?.errorMsgs?.firstOrNull()))
					postViewUpdate(BankPaymentState.DescriptionState(null))
					postViewUpdate(BankPaymentState.HintState(null))
					return
				}
				postViewUpdate(BankPaymentState.Idle)
				val message = payment.firstErrorMsg
				postMessage(message ?: getStringByResourceId(R.string.error_common_unknown))
			}
			return
		}
		postViewUpdate(BankPaymentState.Idle)
		postMessage(getStringByResourceId(R.string.error_common_unknown))
	}

	/**
	 * Names that TransferField.fromValue does not map are dropped. A saved template opens the
	 * subclass template screen with the template and the fields; otherwise the fields are
	 * published under fieldErrors and the screen exits.
	 */
	private fun handleFieldErrors(fieldErrors: List<String>) {
		val fields = fieldErrors.mapNotNull { TransferField.fromValue(it) }
		if (isBankTemplate) {
			val targetScope = createScope {
				val template = templateInfo
				if (template != null) {
					putValue(object : TypeToken<PaymentTemplate>() {}.toString(), template)
				}
				putValue(object : TypeToken<List<TransferField>>() {}.toString(), fields)
			}
			router.navigateTo(screenFactory.create(getTemplateScreen(), targetScope.id.value))
		} else {
			dataRepository.bind(ServiceLocator.DataKey.fieldErrors, fields)
			router.exit()
		}
	}

	/**
	 * navigationAction is written into the shared scope for the next screens. From the section
	 * entry point, the scope's CurrencyCode is also published as selectedCurrency.
	 */
	private fun handlePaymentConfirmNeeded(response: PaymentResponse) {
		scope.putValue(object : TypeToken<NavigationAction>() {}.toString(), navigationAction)
		if (navigationAction == NavigationAction.TRANSFER_TO_BANK_ACCOUNT_FROM_SECTION) {
			dataRepository.bind(
				ServiceLocator.ResultKey.selectedCurrency,
				CurrencyResult(scope.getValue(object : TypeToken<CurrencyCode>() {}.toString()) as CurrencyCode?)
			)
		}
		// BIO_SCA is handed to the controller, whose listener toggles the progress dialog and
		// whose failure callback shows the message; any other type opens the confirmation screen.
		if (response.confirmationType == VerificationMethod.BIO_SCA) {
			scaPaymentHandler.resultListener = { postProgressDialogVisible(it) }
			scaPaymentHandler.start(response, scope, navigationAction) {
				postMessage(it.message)
				postProgressDialogVisible(false)
			}
		} else {
			openConfirmation(response)
		}
	}

	/**
	 * The beneficiary name comes from the saved template, or from dataViewModel.extra when that is
	 * a PaymentTemplate; otherwise it is null.
	 */
	private fun openConfirmation(response: PaymentResponse) {
		var beneficiaryName: String? = null
		if (isBankTemplate) {
			beneficiaryName = templateInfo?.name
		} else {
			beneficiaryName = (dataViewModel.extra as? PaymentTemplate)?.name
		}
		val confirmationData = ConfirmationData.PaymentListResult(response, beneficiaryName)
		scope.putValue(object : TypeToken<ConfirmationData>() {}.toString(), confirmationData)
		val verificationMethod = response.confirmationType
		// The mapper chooses the screen type from the confirmation data and the verification
		// method, and the screen receives this view model's own scope.
		val screen = ConfirmationScreenMapper(confirmationData, assertNotNull(verificationMethod))
		contentRouter.navigateTo(screenFactory.create(screen.getScreenType(), scope.id.value))
	}
	//endregion

	// MARK: - Actions

	private fun onFormLoaded(dataModel: BankPaymentDataSource.DataViewModel) {
		// A form counts as ready only with an outgoing currency and a known incoming currency;
		// calculation is forced unless the USD restriction blocks it.
		if (dataModel.outgoingCurrency != null && dataModel.incomingCurrency != CurrencyCode.UNKNOWN) {
			dataViewModel.setData(dataModel, templateInfo)
			val currency = assertNotNull(dataModel.incomingCurrency)
			if (!checkUsdRestriction(currency)) {
				calculator.calculate(false, true)
			}
		}
	}

	/**
	 * The balance is stored even when the form is incomplete; recalculation happens only through
	 * calculateIfAmountChanged.
	 */
	private fun onBalanceLoadedAction(balance: Balance?, dataModel: BankPaymentDataSource.DataViewModel) {
		this.balance = balance
		if (dataModel.outgoingCurrency != null && dataModel.incomingCurrency != CurrencyCode.UNKNOWN) {
			dataViewModel.setData(dataModel, templateInfo)
			calculator.calculateIfAmountChanged(true, true)
		}
	}

	private fun onAmountEntered(amount: Double?) {

		// A missing amount shows the empty-field error as the title and builds nothing.
		if (amount == null) {
			postViewUpdate(BankPaymentState.TitleState(getStringByResourceId(R.string.error_edittext_common_empty)))
			return
		}

		// Builds a draft payment from the wallet to the bank in a new scope, tagged
		// CONSTRAINT_BS_BANK_ACCOUNT, and posts it as an event rather than as a state.
		val targetScope = createScope {
			val payment = Payment().apply {
				to = PaymentParty().apply {
					provider = PaymentProvider.BANK
					identity = templateInfo
					currency = dataViewModel.amount
					this.amount = amount
				}
				from = PaymentParty().apply {
					provider = PaymentProvider.EPAYMENTS_WALLET
					identity = dataViewModel.reference
					currency = dataViewModel.fee
				}
			}
			val result = ConfirmationResult.PaymentListResult(PaymentResponse().apply { payments = listOf(payment) }, null)
			putValue(object : TypeToken<ConfirmationResult>() {}.toString(), result)
			putValue(object : TypeToken<NavigationAction>() {}.toString(), NavigationAction.CONSTRAINT_BS_BANK_ACCOUNT)
		}
		postEvent(BankPaymentState.ScopeState(targetScope))
	}

	private fun onTemplateEdit(name: String) {
		val template = templateInfo
		if (template != null) {
			// templateInfo is changed in place before the request is sent.
			template.templateName = name
			// Drop the name fields that do not apply to the beneficiary type
			when (template.type) {
				// Company and self-employed types keep name and drop first and last names;
				// individuals keep first and last names and drop name; other types are left
				// unchanged.
				BeneficiaryType.COMPANY, BeneficiaryType.SELF_EMPLOYMENT -> {
					template.firstName = null
					template.lastName = null
				}
				BeneficiaryType.INDIVIDUAL -> template.name = null
				else -> {
				}
			}
			val request = interactor.getTemplatesByType(template).doProgressDialogOnLifecycle()
			bindToLifecycle(
				request.subscribe(
					{
						// On success, listeners of templateChanged are notified, a toast is shown,
						// and the edited template is re-rendered.
						dataRepository.bind(ServiceLocator.DataKey.templateChanged, Unit)
						showMessage(getStringByResourceId(R.string.templates_edit_success), true)
						postViewUpdate(BankPaymentState.TemplateLoaded(template))
					},
					{
						postMessage(it.message)
					}
				)
			)
		}
	}

	private fun onTemplateDelete() {
		val template = templateInfo
		val templateId = template?.templateId
		// Only a saved template, one with an id, can be deleted; otherwise nothing happens.
		if (template != null && templateId != null) {
			val (info, id) = Pair(template, templateId)
			bindToLifecycle(
				interactor.deleteTemplateById(id).doProgressDialogOnLifecycle().subscribeCompletable(
					{
						dataRepository.bind(ServiceLocator.DataKey.templateChanged, Unit)
						// Fall back to the beneficiary name when the template has no name
						val name = if (info.templateName?.trim().isNullOrEmpty()) {
							info.name
						} else {
							info.templateName
						}
						showMessage(
							getStringByResourceId(R.string.templates_toast_delete_template_success).format(name), true
						)
						router.exit()
					},
					{
						postMessage(it.message)
					}
				)
			)
		}
	}

	private fun onConfirmed() {
		val targetScope = createScope {
			val template = templateInfo
			if (template != null) {
				putValue(object : TypeToken<PaymentTemplate>() {}.toString(), template)
			}
		}
		// Opens the subclass template screen; the scope carries the template only when one is
		// loaded.
		router.navigateTo(screenFactory.create(getTemplateScreen(), targetScope.id.value))
	}

	private fun onDataUpdated(dataModel: BankPaymentDataSource.DataViewModel) {
		// The whole map is replaced, so fields missing from the new model are removed.
		fieldValues.clear()
		fieldValues.putAll(dataModel.fieldsInfo)
		dataViewModel.setData(dataModel, templateInfo)
		val response = paymentResponse
		if (response != null) {
			// The stored response is changed in place before submission, and the presenter
			// callbacks handle the outcome.
			response.getFirstPayment()?.to?.identity = dataViewModel.extra
			response.details = dataViewModel.details
			postProgressDialogVisible(true)
			presenter.submitPayment(response)
		}
		// The entered amount is posted back to the form whether or not a payment was submitted.
		postViewUpdate(BankPaymentState.AmountState(dataViewModel.rate))
	}

	override fun onRelease() {
		super.onRelease()
		// Stops the calculator and cancels pending presenter work after the base release.
		calculator.destroy()
		presenter.cancel()
	}

	abstract fun onIdle()

	abstract fun getTemplateScreen(): ScreenType

	protected fun setLoading(calculateFee: Boolean, isLoading: Boolean) {
		if (calculateFee) {
			postViewUpdate(BankPaymentState.ToggleState(isLoading))
		} else {
			postProgressDialogVisible(isLoading)
		}
	}

	/**
	 * TemplateSelected edits and Submitted opens the template screen; any action not listed goes
	 * to handleAction.
	 */
	override fun onAction(action: BankPaymentAction) {
		when (action) {
			is BankPaymentAction.Idle -> onIdle()
			is BankPaymentAction.DataLoaded -> onFormLoaded(action.dataModel)
			is BankPaymentAction.BalanceLoaded -> onBalanceLoadedAction(action.balance, action.dataModel)
			is BankPaymentAction.AmountEntered -> onAmountEntered(action.amount)
			is BankPaymentAction.TemplateSelected -> onTemplateEdit(action.templateName)
			is BankPaymentAction.Submitted -> onConfirmed()
			is BankPaymentAction.Cleared -> onTemplateDelete()
			is BankPaymentAction.DataUpdated -> onDataUpdated(action.dataModel)
			else -> handleAction(action)
		}
	}
}
