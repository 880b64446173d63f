package com.zenleza.mockup.transfer.common.bank.payment

import com.zenleza.mockup.template.PaymentTemplate
import com.zenleza.mockup.bank.beneficiary.BeneficiaryType
import com.zenleza.mockup.bank.beneficiary.FieldsResponse
import com.zenleza.mockup.bank.beneficiary.TransferField
import com.zenleza.mockup.banking.transfer.payment.confirmation.ConfirmationData
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.OperationKind
import com.zenleza.mockup.core.domain.model.common.VerificationMethod
import com.zenleza.mockup.core.utils.assertNotNull
import com.zenleza.mockup.core.utils.getStringByResourceId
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
import com.zenleza.mockup.payment.api.dto.transfer.Payment
import com.zenleza.mockup.antifraud.PaymentParty
import com.zenleza.mockup.antifraud.PaymentProvider
import com.zenleza.mockup.antifraud.PaymentResponse
import com.zenleza.mockup.payment.api.dto.transfer.getErrorCode
import com.zenleza.mockup.payment.api.dto.transfer.getErrorMessage
import com.zenleza.mockup.payment.api.dto.transfer.getPayment
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.transfer.common.confirmation.ConfirmationScreenMapper
import com.zenleza.mockup.transfer.common.confirmation.PaymentConfirmationController
import com.zenleza.mockup.util.operation.OperationRestrictions
import com.zenleza.mockup.format.subscribeCompletable
import com.zenleza.mockup.util.subscribeSingle
import com.google.gson.reflect.TypeToken
import ru.terrakok.cicerone.Router as f_2

/**
 * Shared view model for the bank payment form. Subclasses supply onFormReady, onIdle and the
 * template screen. Fee results, template edits and payment submission all report back through
 * posted states.
 */
abstract class BaseToBankPaymentViewModel(
	private val scope: Scope,
	protected val interactor: TransferRepository,
	private val userRepository: ProfileSource,
	protected val router: f_2,
	private val contentRouter: f_2,
	protected val screenFactory: ScreenFactory,
	exceptionHandler: PurchaseFlow,
	private val dataRepository: ServiceLocator,
	private val scaPaymentHandler: PaymentConfirmationController,
) :
	UpdatesViewModel<BankPaymentAction, BankPaymentState>() {

	protected var templateInfo: PaymentTemplate? = null
		private set
	private var balance: Balance? = null
	private var isBankTemplate = false
	private var usdWarningShown = false
	private var paymentResponse: PaymentResponse? = null

	//MARK: - initial
	// Scope values are keyed by the string form of a type token
	private val navigationAction =
		scope.getValue(object : TypeToken<NavigationAction>() {}.toString()) as NavigationAction?
			?: NavigationAction.TRANSFER_TO_BANK_ACCOUNT_FROM_TRANSFER_LIST_TAB
	private val fieldValues = LinkedHashMap<TransferField, String>()
	private val dataViewModel = BankPaymentDataSource(userRepository)
	/**
	 * The success callback stores the response so that a later DataUpdated can submit it.
	 */
	private val calculator = DependencyLocator.resolve(ScreenProvider::class.java, null, null)
		.provide(dataViewModel,
			loading = {
				postUpdate(BankPaymentState.SubtitleState(getStringByResourceId(R.string.content_common_fee_loading)))
				postUpdate(BankPaymentState.LoadingState(false))
				postUpdate(BankPaymentState.TextState(getStringByResourceId(R.string.btn_transfer_proceed)))
				postUpdate(BankPaymentState.HintState(null))
				postUpdate(BankPaymentState.DescriptionState(null))
				postUpdate(BankPaymentState.FieldsState(null))
			},
			idle = {
				postUpdate(BankPaymentState.Idle)
			},
			error = { message ->
				postUpdate(BankPaymentState.Idle)
				postMessage(message)
			},
			success = { response ->
				paymentResponse = response
				setPaymentResponseData(response)
			},
			onFieldsResolved = { fields ->
				postUpdate(BankPaymentState.FieldsState(fields))
			}
		)

	/**
	 * Each callback hides the progress dialog. onUpdateRate and onSwitchToEmailConfirm replace the
	 * held response, so the next submission uses it.
	 */
	private val presenter: PaymentPresenter = PaymentPresenter(
		onUpdateRate = { response ->
			paymentResponse = response
			postProgressDialogVisible(false)
			postMessage(getStringByResourceId(R.string.warning_snackbar_currency_exchange_rates_changed))
			postUpdate(BankPaymentState.SubtitleState(paymentResponse.formatCommissionForOperation()))
			postUpdate(BankPaymentState.LoadingState(true))
			postUpdate(BankPaymentState.TextState(paymentResponse.formatTotalAmountForOperation()))
			postUpdate(BankPaymentState.HintState(paymentResponse.formatProceedButtonForOperation()))
			postUpdate(BankPaymentState.DescriptionState(paymentResponse.formatExchangeRateForOperation()))
		}, onError = {
			postProgressDialogVisible(false)
			postMessage(it)
		}, onSwitchToEmailConfirm = { response ->
			paymentResponse = response
			postProgressDialogVisible(false)
			handlePaymentConfirmNeeded(response)
		}, onWwnFieldError = { response ->
			postProgressDialogVisible(false)
			val errorField = getPayment(response)?.fieldErrors
			postMessage(
				when {
					// With no field errors, the first server message is shown, falling back to a
					// generic one. Otherwise a fixed warning is shown and the fields are handled
					// below.
					errorField.isNullOrEmpty() -> getPayment(response)?.errorMsgs?.firstOrNull()
						?: getStringByResourceId(R.string.error_common_unknown)
					else -> getStringByResourceId(R.string.transfer_to_bank_payment_warning)
				}
			)
			if (errorField != null) {
				handleFieldErrors(errorField)
			}
		},
		exceptionHandler = exceptionHandler
	)

	// Returns true when USD transfers to banks are restricted for the user
	private fun checkUsdRestriction(currency: CurrencyCode): Boolean {
		// The first hit posts UsdRestriction and later hits post an alert. Both return true, so
		// callers skip the fee request.
		val isForbidden =
			OperationRestrictions.isForbidden(userRepository.profile, OperationKind.SiteOutgoingBankWireUSD)
		if (currency == CurrencyCode.USD && isForbidden) {
			if (!usdWarningShown) {
				usdWarningShown = true
				postUpdate(BankPaymentState.UsdRestriction)
			} else {
				postUpdate(
					BankPaymentState.AlertState(
						getStringByResourceId(R.string.transfer_bank_account_restriction_usd_popup_title)
					)
				)
			}
			return true
		}
		return false
	}

	override fun onFirstCreate() {
		// Each template emission reloads the rules with calculateFee false, so progress shows as a
		// dialog and errors as a message.
		bindToLifecycle(dataRepository.observe<PaymentTemplate>(ServiceLocator.DataKey.bankTemplate)
			.g0 {
				loadTemplate(it, false)
			})
		val profile = userRepository.profile
		// The profile must already be set when the form is created.
		assertNotNull(profile)
		postUpdate(
			BankPaymentState.CountState(
				when (profile.isBusinessClient) {
					true -> R.string.transfer_to_bank_purpose_of_payment_business_hint
					else -> R.string.transfer_to_bank_purpose_of_payment_hint
				}
			)
		)
		onFormReady()
	}

	override fun onCreateAfterRestore() {
		balance?.let { postUpdate(BankPaymentState.BalanceLoaded(it)) }
	}

	//region Init
	abstract fun onFormReady()
	//endregion

	//region Loading
	open fun onTemplateLoaded(bankTemplateInfo: PaymentTemplate) {
		postUpdate(BankPaymentState.TemplateLoaded(bankTemplateInfo))
	}

	protected fun loadTemplate(bankTemplateInfo: PaymentTemplate, calculateFee: Boolean) {
		// A template counts as saved only when it has an id. This decides whether the form is
		// shown as a template and where field errors lead.
		isBankTemplate = bankTemplateInfo.templateId != null

		// Overrides of onTemplateLoaded run before templateInfo is assigned, so during that call
		// they still see the previous template.
		onTemplateLoaded(bankTemplateInfo)
		templateInfo = bankTemplateInfo

		val countryCode = bankTemplateInfo.beneficiary?.countryCode
		val currency = bankTemplateInfo.currency
		val beneficiaryType = bankTemplateInfo.beneficiaryType

		// Country rules are requested only when country, currency and beneficiary type are all
		// present. Otherwise nothing more is loaded.
		if (countryCode != null && currency != null && beneficiaryType != null) {
			val (code, rulesCurrency, type) = Triple(countryCode, currency, beneficiaryType)
			getCountryTerms(code, type, rulesCurrency, calculateFee)
		}
	}

	/**
	 * While calculating a fee, errors show inline; otherwise they are posted as a message.
	 */
	protected fun handleError(calculateFee: Boolean, throwable: Throwable) {
		if (calculateFee) {
			postUpdate(BankPaymentState.MessageState(throwable.message))
		} else {
			postMessage(throwable.message)
		}
	}

	private fun loadBalances(): List<Balance> {
		val balances = userRepository.wallet?.balances
		assertNotNull(balances)
		return balances
	}

	private fun getCountryTerms(
		countryCode: String,
		beneficiaryType: BeneficiaryType,
		currency: CurrencyCode,
		calculateFee: Boolean,
		showProgress: Boolean = true
	) {
		bindToLifecycle(
			interactor.getCountryRules(
				countryCode,
				showProgress,
				currency,
				beneficiaryType
			).t {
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

		// The wallet currencies that can fund the target currency. For example, rules EUR-from-USD
		// and EUR-from-EUR with target EUR give [USD, EUR], so only those balances are offered.
		// Null rules give an empty list and no balances.
		val currenciesFrom = response.currencyRules
			?.filter { it.currency == currency }
			?.map { it.sourceCurrency }
			?: emptyList()

		val balances = loadBalances()
			.filter { it.currency in currenciesFrom }

		postUpdate(
			BankPaymentState.BalancesLoaded(
				balances
			)
		)
		postUpdate(
			BankPaymentState.CurrenciesLoaded(
				listOf(currency)
			)
		)
		postUpdate(BankPaymentState.VisibilityChanged(isBankTemplate))
		// The result is ignored here; the call is made only to post the USD warning.
		checkUsdRestriction(currency)

		// Only fields flagged for the payment are kept; a null flag counts as false.
		val values = (response.additionalFields ?: emptyList())
			.filter { it.forPaymentOnly == true }

		postUpdate(BankPaymentState.FieldsLoaded(values, fieldValues))
	}

	/**
	 * A valid payment fills the summary. An invalid one with no error code goes idle. A positive
	 * code shows its first message as an inline alert. Zero or a negative code goes idle and shows
	 * the message, or a generic one. A missing payment goes idle with a generic error.
	 */
	private fun setPaymentResponseData(response: PaymentResponse) {
		val payment = getPayment(response)
		if (payment != null) {
			if (payment.isValid) {
				postUpdate(BankPaymentState.SubtitleState(response.formatCommissionForOperation()))
				postUpdate(BankPaymentState.LoadingState(true))
				postUpdate(BankPaymentState.TextState(response.formatTotalAmountForOperation()))
				postUpdate(BankPaymentState.HintState(response.formatProceedButtonForOperation()))
				postUpdate(BankPaymentState.DescriptionState(response.formatExchangeRateForOperation()))
			} else {
				val errorCode = getErrorCode(getPayment(response))
				if (errorCode == null) {
					postUpdate(BankPaymentState.Idle)
					return
				}
				if (errorCode > 0) {
					postUpdate(BankPaymentState.SubtitleState(null))
					postUpdate(BankPaymentState.AlertState(getPayment(response)?.errorMsgs?.firstOrNull()))
					postUpdate(BankPaymentState.DescriptionState(null))
					postUpdate(BankPaymentState.HintState(null))
					return
				}
				postUpdate(BankPaymentState.Idle)
				val message = getErrorMessage(getPayment(response))
				postMessage(message ?: getStringByResourceId(R.string.error_common_unknown))
			}
			return
		}
		postUpdate(BankPaymentState.Idle)
		postMessage(getStringByResourceId(R.string.error_common_unknown))
	}

	private fun handleFieldErrors(fieldErrors: List<String>) {
		// Names that TransferField does not recognise are dropped.
		val fields = fieldErrors.mapNotNull { TransferField.fromName(it) }
		// A saved template opens the template screen with the template and the failing fields in a
		// new scope. Otherwise the fields are published under fieldErrors.
		if (isBankTemplate) {
			val targetScope = createScope {
				val template = templateInfo
				if (template != null) {
					putValue(object : TypeToken<PaymentTemplate>() {}.toString(), template)
				}
				putValue(object : TypeToken<List<TransferField>>() {}.toString(), fields)
			}
			router.e(screenFactory.create(getTemplateScreen(), targetScope.meta.id))
		} else {
			dataRepository.bind(ServiceLocator.DataKey.fieldErrors, fields)
			router.d()
		}
	}

	private fun handlePaymentConfirmNeeded(response: PaymentResponse) {
		// The action is written back so that the confirmation screens read the same one.
		scope.putValue(object : TypeToken<NavigationAction>() {}.toString(), navigationAction)
		// The currency taken from the scope may be null, and is published as it is.
		if (navigationAction == NavigationAction.TRANSFER_TO_BANK_ACCOUNT_FROM_SECTION) {
			dataRepository.bind(
				ServiceLocator.ResultKey.selectedCurrency,
				CurrencyResult(scope.getValue(object : TypeToken<CurrencyCode>() {}.toString()) as CurrencyCode?)
			)
		}
		// BIO_SCA is confirmed in place; any other method opens a confirmation screen.
		if (response.verificationMethod == VerificationMethod.BIO_SCA) {
			// The listener is set before confirm so progress from the start is shown.
			scaPaymentHandler.setProgressListener { postProgressDialogVisible(it) }
			scaPaymentHandler.confirm(response, scope, navigationAction) {
				postMessage(it.message)
				postProgressDialogVisible(false)
			}
		} else {
			openConfirmation(response)
		}
	}

	private fun openConfirmation(response: PaymentResponse) {
		var beneficiaryName: String? = null
		// For an unsaved template, the name comes only from a recipient that maps to a
		// PaymentTemplate, and is null otherwise.
		if (isBankTemplate) {
			beneficiaryName = templateInfo?.beneficiary?.name
		} else {
			beneficiaryName = (dataViewModel.mapRecipient() as? PaymentTemplate)?.bankDetails?.beneficiary?.name
		}
		val confirmationData = ConfirmationData.BankTransfer(response, beneficiaryName)
		scope.putValue(object : TypeToken<ConfirmationData>() {}.toString(), confirmationData)
		val verificationMethod = response.verificationMethod
		// A confirmation screen cannot be chosen without a verification method.
		assertNotNull(verificationMethod)
		val screen = ConfirmationScreenMapper(confirmationData, verificationMethod)
		contentRouter.e(screenFactory.create(screen.createScreen(), scope.meta.id))
	}
	//endregion

	// MARK: - Actions

	private fun onFormLoaded(dataModel: BankPaymentDataSource.DataModel) {
		// A null currency passes the UNKNOWN check and is caught by the assertion below.
		if (dataModel.country != null && dataModel.currency != CurrencyCode.UNKNOWN) {
			dataViewModel.update(dataModel, templateInfo)
			val currency = dataModel.currency
			assertNotNull(currency)
			if (!checkUsdRestriction(currency)) {
				calculator.requestFee(false, true)
			}
		}
	}

	private fun onBalanceLoadedAction(balance: Balance?, dataModel: BankPaymentDataSource.DataModel) {
		// The balance is stored even when the form is incomplete, so it can be reposted after a
		// restore.
		this.balance = balance
		if (dataModel.country != null && dataModel.currency != CurrencyCode.UNKNOWN) {
			dataViewModel.update(dataModel, templateInfo)
			calculator.refreshFee(true, true)
		}
	}

	private fun onAmountEntered(amount: Double?) {

		// A missing amount raises an alert and builds no scope.
		if (amount == null) {
			postUpdate(BankPaymentState.AlertState(getStringByResourceId(R.string.error_edittext_common_empty)))
			return
		}

		// The payment runs from the wallet to the bank. It is posted as a one-off event, not as
		// state.
		val targetScope = createScope {
			val payment = Payment().apply {
				to = PaymentParty().apply {
					provider = PaymentProvider.BANK
					identity = templateInfo
					currency = dataViewModel.mapCurrency()
					this.amount = amount
				}
				from = PaymentParty().apply {
					provider = PaymentProvider.EPAYMENTS_WALLET
					identity = dataViewModel.mapIdentity()
					currency = dataViewModel.mapCurrency2()
				}
			}
			val result = ConfirmationResult.PaymentListResult(payment)
			putValue(object : TypeToken<ConfirmationResult>() {}.toString(), result)
			putValue(object : TypeToken<NavigationAction>() {}.toString(), NavigationAction.CONSTRAINT_BS_BANK_ACCOUNT)
		}
		postEvent(BankPaymentState.ScopeState(targetScope))
	}

	private fun onTemplateEdit(name: String) {
		val template = templateInfo
		if (template != null) {
			template.templateName = name
			// Drop the name fields that do not apply to the beneficiary type
			when (template.beneficiaryType) {
				// Companies and self-employed beneficiaries carry no personal names; individuals
				// carry no company name.
				BeneficiaryType.COMPANY, BeneficiaryType.SELF_EMPLOYMENT -> {
					template.firstName = null
					template.lastName = null
				}
				BeneficiaryType.INDIVIDUAL -> template.companyName = null
				else -> {
				}
			}
			val request = interactor.edit(template).withProgressDialogOnLifecycle()
			bindToLifecycle(
				subscribeSingle(
					request,
					{
						// Other screens are told that the template list changed.
						dataRepository.bind(ServiceLocator.DataKey.templateChanged, Unit)
						postSuccessMessage(getStringByResourceId(R.string.templates_edit_success))
						postUpdate(BankPaymentState.TemplateLoaded(template))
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
		// Only a saved template, one with an id, can be deleted.
		if (template != null && templateId != null) {
			val (info, id) = Pair(template, templateId)
			bindToLifecycle(
				subscribeCompletable(
					interactor.deleteTemplate(id).withProgressDialog(),
					{
						dataRepository.bind(ServiceLocator.DataKey.templateChanged, Unit)
						// Fall back to the beneficiary name when the template has no name
						val name = if (info.templateName?.trim().isNullOrEmpty()) {
							info.beneficiary?.name
						} else {
							info.templateName
						}
						postSuccessMessage(
							getStringByResourceId(R.string.templates_toast_delete_template_success).format(name)
						)
						router.d()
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
		router.e(screenFactory.create(getTemplateScreen(), targetScope.meta.id))
	}

	private fun onDataUpdated(dataModel: BankPaymentDataSource.DataModel) {
		// The stored values are replaced rather than merged, so a field missing from the new model
		// is dropped and is not resent with FieldsLoaded.
		fieldValues.clear()
		fieldValues.putAll(dataModel.fieldValues)
		dataViewModel.update(dataModel, templateInfo)
		val response = paymentResponse
		// A payment is submitted only once a fee response is held. The latest recipient and
		// parameters are written onto that response before it is sent.
		if (response != null) {
			getPayment(response)?.to?.identity = dataViewModel.mapRecipient()
			response.parameters = dataViewModel.mapParameters()
			postProgressDialogVisible(true)
			presenter.makePayment(response)
		}
		// The form state is posted whether or not a payment was submitted.
		postUpdate(BankPaymentState.FormStateChanged(dataViewModel.mapFormState()))
	}

	override fun onDestroy() {
		super.onDestroy()
		// The fee calculator and the presenter are both released after the base teardown.
		calculator.destroy()
		presenter.cancel()
	}

	abstract fun onIdle()

	abstract fun getTemplateScreen(): ScreenType

	protected fun setLoading(calculateFee: Boolean, isLoading: Boolean) {
		// A fee calculation uses the inline toggle; everything else uses the progress dialog.
		if (calculateFee) {
			postUpdate(BankPaymentState.ToggleState(isLoading))
		} else {
			postProgressDialogVisible(isLoading)
		}
	}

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
		}
	}
}
