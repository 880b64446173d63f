/*
 * Drives a screen for moving money between a wallet balance and a linked card: it keeps the chosen
 * card, both currencies and the entered amount, recalculates fees when they change, and submits
 * the calculated payment. The calculator reads its input through the live transferDetails object,
 * and its callbacks push fee, charged, received and rate rows to the view. The linked-card refresh
 * stream, the card-info request and the calculator all feed changeCard and loadCurrencies, which
 * set the card and the incoming currency. The presenter submits a stored calculation and, by its
 * result, refreshes rates, shows errors or starts confirmation. Shared mutable fields (card,
 * currencies, amount, calculation) tie these flows together.
 */
package com.zenleza.mockup.transfer.freelancer.extcard

import com.zenleza.mockup.contracts.PurchaseFlow
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.transfer.ScreenProvider
import com.zenleza.mockup.transfer.TransferDetails
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.contracts.observe
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.VerificationMethod
import com.zenleza.mockup.core.domain.model.common.isNullOrUnknown
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.notNull
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.operation.format.formatTotalAmount as formatPaymentCharged
import com.zenleza.mockup.operation.format.formatCommission as formatPaymentFee
import com.zenleza.mockup.operation.format.formatExchangeRate as formatPaymentRate
import com.zenleza.mockup.operation.format.formatProceedButton as formatPaymentReceived
import com.zenleza.mockup.operation.format.formatTotalAmountForOperation as formatResponseCharged
import com.zenleza.mockup.operation.format.formatCommissionForOperation as formatResponseFee
import com.zenleza.mockup.operation.format.formatExchangeRateForOperation as formatResponseRate
import com.zenleza.mockup.operation.format.formatProceedButtonForOperation as formatResponseReceived
import com.zenleza.mockup.transfer.calculate
import com.zenleza.mockup.transfer.calculateIfAmountChanged
import com.zenleza.mockup.transfer.provide
import com.zenleza.mockup.linkedaccount.LinkedAccount
import com.zenleza.mockup.payment.dto.confirmation.ConfirmationResult
import com.zenleza.mockup.antifraud.DetailRow
import com.zenleza.mockup.antifraud.PaymentInfo2
import com.zenleza.mockup.antifraud.PaymentParty
import com.zenleza.mockup.antifraud.PaymentProvider
import com.zenleza.mockup.antifraud.PaymentResponse
import com.zenleza.mockup.antifraud.PaymentResponseHelper
import com.zenleza.mockup.antifraud.firstValue
import com.zenleza.mockup.currency.NavigationType
import com.zenleza.mockup.currency.CurrencyHelper
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.scope.getValue
import com.zenleza.mockup.scope.setValue
import com.zenleza.mockup.transfer.common.confirmation.ConfirmationScreenMapper
import com.zenleza.mockup.transfer.common.confirmation.PaymentConfirmationController
import com.zenleza.mockup.resources3.StringResources
import com.zenleza.mockup.linking.state.AccountSelection
import com.zenleza.mockup.linking.state.RefreshState
import com.zenleza.mockup.payment.presenter.PaymentPresenter
import io.reactivex.rxjava3.disposables.Disposable
import ru.terrakok.cicerone.Router

import kotlin.collections.ArrayList

/**
 * View model of the screen that transfers money from a wallet balance to a linked card.
 */
class TransferToLinkedCardViewModel(
    private val userRepository: ProfileSource,
    transferToCardInteractor: CardInfoRepository,
    private val scope: Scope,
    private val router: Router,
    private val fullScreenRouter: Router,
    private val screenFactory: ScreenFactory,
    private val scaPaymentHandler: PaymentConfirmationController,
    dataRepository: ServiceLocator
) : UpdatesViewModel<TransferAction, CardFormAction>() {

    /**
     * Both currencies start as UNKNOWN, and the transferDetails getters throw until they are set:
     * outgoing from the first balance in onCreateShown or by CurrencySelected, incoming by
     * loadCurrencies or CurrencyChanged.
     */
    private var outgoingCurrency = CurrencyCode.UNKNOWN
    private var incomingCurrency = CurrencyCode.UNKNOWN
    private val transferInteractor = transferToCardInteractor
    /**
     * Stays null until an amount is entered; loadCurrencies only triggers a calculation when it is
     * non-null.
     */
    private var amount: Double? = null

    /**
     * Its id is what changeCard compares to skip a repeated selection, and its accountId becomes
     * the card side of both the calculation and the submitted transfer.
     */
    private var card: LinkedAccount? = null

    /**
     * Set by a linked-accounts refresh or, when still null, from the scope in onCreateShown; the
     * Cancel action re-posts it to the view.
     */
    private var linkedCard: AccountSelection? = null

    /**
     * Holds the last response accepted from the calculator or the presenter; it is cleared on
     * every loading, invalid or failed calculation and on card change, and recalculate does
     * nothing while it is null.
     */
    private var calculation: PaymentResponse? = null

    /**
     * The in-flight card-info request, disposed before a new one starts, on card change and in
     * onCleared.
     */
    private var subscription: Disposable? = null

    /**
     * The calculator reads these getters on demand, so each read reflects the current fields
     * rather than values captured when the calculator was built.
     */
    private val transferDetails = object : TransferDetails {
        // The wallet id is taken once, when the details are created
        private val walletId = userRepository.getLimit()?.ePid

        override val reference get() = walletId
        override val extra get() = card?.accountId
        override val source get() = PaymentProvider.CARD_TOKEN
        override val target get() = PaymentProvider.EPAYMENTS_WALLET
        // Exposes the incoming currency and throws IllegalStateException while it is still
        // UNKNOWN, so a calculation started before loadCurrencies picks a currency fails here.
        override val amount get() = if (incomingCurrency != CurrencyCode.UNKNOWN) {
            incomingCurrency
        } else throw IllegalStateException("Unknown incoming currency")

        // Exposes the outgoing currency under the same rule: it throws while that currency is
        // still UNKNOWN.
        override val fee get() = if (outgoingCurrency != CurrencyCode.UNKNOWN) {
            outgoingCurrency
        } else throw IllegalStateException("Unknown outgoing currency")

        // The qualified reference reaches the view model's entered amount, which the object's own
        // amount property would otherwise shadow.
        override val rate get() = this@TransferToLinkedCardViewModel.amount
    }

    /**
     * Only Refreshed states are handled; each one replaces linkedCard and switches to its active
     * account, and the card number is re-shown even when changeCard returns early for the same id.
     */
    init {
        val disposable = dataRepository.observe<RefreshState>(ServiceLocator.linkedAccountsKey())
            .ofType(RefreshState.Refreshed::class.java).map { it.refreshData }
            .subscribe { result ->
                val selection = result.transferData
                linkedCard = selection
                changeCard(selection.active)
                card = selection.active
                showState(CardFormAction.CardNumberEntered(selection.active.displayName))
            }
        addDisposable(disposable)
    }

    /**
     * onEnter shows the loading label and blanks the result rows; onExit and onFailure also reset
     * the amount and error rows, and onFailure adds the error message. onSubmit stores the
     * response and branches on its first payment.
     */
    private val calculator = DependencyLocator.resolve(ScreenProvider::class.java, null, null).provide(
        data = transferDetails, onEnter = {
            LogDispatcher.logThrowable("on start recalculation")
            calculation = null
            showState(CardFormAction.NumberAndLabel(StringResources.content_common_fee_loading))
            showState(CardFormAction.ExpiryEntered())
            showState(CardFormAction.PhoneEntered())
            showState(CardFormAction.CvvEntered())
        }, onExit = {
            LogDispatcher.logThrowable("on data invalid")
            calculation = null
            showState(CardFormAction.AmountChanged())
            showState(CardFormAction.PinEntered())
            showState(CardFormAction.NumberAndLabel())
            showState(CardFormAction.CvvEntered())
            showState(CardFormAction.ExpiryEntered())
            showState(CardFormAction.PhoneEntered())
        }, onFailure = {
            LogDispatcher.logThrowable("on recalculation error")
            calculation = null
            showState(CardFormAction.AmountChanged())
            showState(CardFormAction.PinEntered())
            showState(CardFormAction.NumberAndLabel())
            showState(CardFormAction.CvvEntered())
            showState(CardFormAction.ExpiryEntered())
            showState(CardFormAction.PhoneEntered())
            showMessage(it)
        }, onSubmit = {
            LogDispatcher.logThrowable("on success")
            calculation = it
            val payment = PaymentResponseHelper.getFirstPayment(it)
            if (payment == null) {
                // No first payment in the response: every row is reset and a generic unknown-error
                // message is shown.
                showState(CardFormAction.AmountChanged())
                showState(CardFormAction.NumberAndLabel())
                showState(CardFormAction.ExpiryEntered())
                showState(CardFormAction.PhoneEntered())
                showState(CardFormAction.CvvEntered())
                showMessage(ResourceUtils.getString(StringResources.error_common_unknown))
            } else if (payment.isSuccessful) {
                // A successful payment fills the fee label plus the charged, received and rate
                // rows from that payment.
                showState(CardFormAction.NumberAndLabel(label = formatPaymentFee(payment)))
                showState(CardFormAction.ExpiryEntered(formatPaymentCharged(payment)))
                showState(CardFormAction.PhoneEntered(formatPaymentReceived(payment)))
                showState(CardFormAction.CvvEntered(formatPaymentRate(payment)))
            } else if ((payment.errorCode ?: 0) > 0) {
                // A positive error code shows the first errorData entry in the error row and
                // leaves the amount state untouched; a null code counts as 0 and falls to the next
                // branch.
                showState(CardFormAction.NumberAndLabel())
                showState(CardFormAction.PinEntered(payment.errorData?.firstOrNull()))
                showState(CardFormAction.PhoneEntered())
                showState(CardFormAction.ExpiryEntered())
                showState(CardFormAction.CvvEntered())
            } else {
                // Any other failure resets the rows and shows the payment's first message, or the
                // unknown-error text if it has none.
                showState(CardFormAction.AmountChanged())
                showState(CardFormAction.NumberAndLabel())
                showState(CardFormAction.ExpiryEntered())
                showState(CardFormAction.PhoneEntered())
                showMessage(payment.firstValue() ?: ResourceUtils.getString(StringResources.error_common_unknown))
                showState(CardFormAction.CvvEntered())
            }
        }
    )

    /**
     * Each callback first hides the progress that recalculate showed. The first one replaces the
     * stored calculation after a rate change and redraws the rows with the operation-level
     * formatters. The second shows a message, the third starts confirmation, and the fourth shows
     * the first error message of the response.
     */
    private val presenter = PaymentPresenter(
        { response ->
            calculation = response
            showProgress(false)
            showMessage(ResourceUtils.getString(StringResources.warning_snackbar_currency_exchange_rates_changed))
            showState(CardFormAction.NumberAndLabel(label = formatResponseFee(response)))
            showState(CardFormAction.CvvEntered(formatResponseRate(response)))
            showState(CardFormAction.ExpiryEntered(formatResponseCharged(response)))
            showState(CardFormAction.PhoneEntered(formatResponseReceived(response)))
        }, { message ->
            showProgress(false)
            showMessage(message)
        }, { response ->
            showProgress(false)
            startConfirmation(response)
        }, { response ->
            showProgress(false)
            val message = PaymentResponseHelper.getFirstPayment(response)?.errorMsgs?.firstOrNull()
                ?: ResourceUtils.getString(StringResources.error_common_unknown)
            showMessage(message)
        }, exceptionHandler = DependencyLocator.resolve(PurchaseFlow::class.java, null, null)
    )

    /**
     * The calculator is torn down before the presenter is cancelled, and both go before the base
     * class clears its own state.
     */
    override fun onCleared() {
        subscription?.dispose()
        calculator.destroy()
        presenter.cancel()
        super.onCleared()
    }

    /**
     * Throws when the wallet has no balances or none survive the transfer-to-card filter. An
     * outgoing currency already chosen is re-posted to the view; otherwise the first filtered
     * balance becomes the default, and the view is not notified of it.
     */
    override fun onCreateShown() {
        val balances = ArrayList<Balance>()
        val walletBalances = userRepository.getLimit()
            ?.balances
            ?.takeIf { it.isNotEmpty() }
            ?: throw IllegalStateException("Balances are null")
        balances.addAll(CurrencyHelper.filterBalanceList(NavigationType.TRANSFER_TO_CARD, walletBalances.filterNotNull()))
        if (balances.isEmpty()) {
            throw IllegalStateException("Balances are empty")
        } else {
            postViewUpdateImmediately(CardFormAction.BalancesLoaded(balances))
            if (outgoingCurrency != CurrencyCode.UNKNOWN) {
                postViewUpdateImmediately(CardFormAction.CurrencyLoaded(outgoingCurrency))
            } else {
                // For example, with filtered balances [EUR, USD] and no prior choice, EUR becomes
                // the outgoing currency.
                outgoingCurrency = balances.first().currency
            }
        }
        if (linkedCard == null) {
            // requireNotNull throws if the scope holds no account selection when no refresh has
            // arrived yet.
            val selection = requireNotNull(scope.getValue<AccountSelection>())
            linkedCard = selection
            changeCard(selection.active)
        }
    }

    /**
     * Go by the targets rather than the action names: Confirm submits the stored calculation,
     * Cancel re-posts the card selection, Close builds the transfer scope and Dismiss opens card
     * linking. Any unlisted action throws.
     */
    override fun handleAction(action: TransferAction) {
        when (action) {
            TransferAction.Retry -> reloadCard()
            TransferAction.Confirm -> recalculate()
            TransferAction.Cancel -> refreshLinkedCard()
            TransferAction.Close -> submitTransfer()
            TransferAction.Dismiss -> openCardLinking()
            is TransferAction.AmountEntered -> updateAmount(action.amount)
            is TransferAction.AccountLinked -> changeCard(action.linkedAccount)
            is TransferAction.CurrencyChanged -> updateIncomingCurrency(action.currency)
            is TransferAction.CurrencySelected -> changeCardOutgoing(action.currency)
            else -> throw IllegalStateException("Unsupported action ${action.javaClass.name}")
        }
    }

    // The card bin is the first six digits of the card's display name
    private fun extractCardBin(info: LinkedAccount): String {
        // Non-digits are skipped and collection stops at six digits. For example, "4111 11** ****
        // 1234" gives "411111", while "**** 1234" yields only four digits and throws.
        val accountNumber = StringBuilder()
        for (char in info.displayName) {
            if (char.isDigit()) {
                accountNumber.append(char)
                if (accountNumber.length == 6) break
            }
        }
        val result = accountNumber.toString()
        with(result) {
            return if (length == 6) result else {
                throw IllegalStateException("Card bin is less than 6 digits")
            }
        }
    }

    private fun startConfirmation(response: PaymentResponse) {
        // The BIO_SCA path hands the response to the SCA handler, whose result listener drives the
        // progress indicator and whose error callback shows the message and hides progress.
        if (response.confirmationType == VerificationMethod.BIO_SCA) {
            val options = scope.getValue<NavigationAction>()
            scaPaymentHandler.resultListener = {
                showProgress(it)
            }
            scaPaymentHandler.start(response, scope, options) {
                showMessage(it.message)
                showProgress(false)
            }
        } else {
            // Other confirmation types wrap the response with the card's display name and store it
            // in the scope, so the screen chosen by ConfirmationScreenMapper can read it. The
            // full-screen router then opens that screen with the scope id as its bundle.
            val result = ConfirmationResult.PaymentListResult(response, card?.displayName)
            val type = response.confirmationType
            type.notNull()
            val screen = ConfirmationScreenMapper(result, type.notNull()).getScreenType()
            scope.setValue<ConfirmationResult>(result)
            fullScreenRouter.navigateTo(screenFactory.createScreen(screen, scope.id.toBundle()))
        }

    }

    private fun openCardLinking() {
        router.navigateTo(screenFactory.createScreen(ScreenType.EXT_CARD_LINKING))
    }

    /**
     * An equal amount, including null to null, is ignored, so repeated input does not restart the
     * calculation.
     */
    private fun updateAmount(amount: Double?) {
        if (this.amount == amount) return
        LogDispatcher.logThrowable("amount changed: $amount")
        this.amount = amount
        showState(CardFormAction.AmountChanged(amount))
        calculator.calculate(false)
    }

    private fun refreshLinkedCard() {
        linkedCard?.let {
            postViewUpdateImmediately(CardFormAction.TransferDataLoaded(it))
        }
    }

    /**
     * An unchanged currency is ignored; otherwise the view is told of the new currency before the
     * calculator is asked to recalculate.
     */
    private fun updateIncomingCurrency(currency: CurrencyCode) {
        if (this.incomingCurrency == currency) return
        LogDispatcher.logThrowable("incoming currency changed: $currency")
        this.incomingCurrency = currency
        showState(CardFormAction.CurrencySet(incomingCurrency))
        calculator.calculateIfAmountChanged(true)
    }

    private fun submitTransfer() {
        // UNKNOWN currencies are sent as null rather than UNKNOWN.
        val outCurrency = if (outgoingCurrency.isNullOrUnknown().not()) outgoingCurrency else null
        val inCurrency = if (incomingCurrency.isNullOrUnknown().not()) incomingCurrency else null
        val walletId = userRepository.getLimit()?.ePid?.takeIf { it.isNotEmpty() }
        // Nothing is posted when the wallet id is missing or empty.
        if (walletId != null) {
            val paymentInfo = PaymentInfo2()
            // The target party is the card token with the card's accountId, and the source is the
            // wallet; each carries its own currency.
            val target = PaymentParty().apply {
                provider = PaymentProvider.CARD_TOKEN
                identity = card?.accountId
                currency = inCurrency
            }
            val source = PaymentParty().apply {
                provider = PaymentProvider.EPAYMENTS_WALLET
                identity = walletId
                currency = outCurrency
            }
            paymentInfo.to = target
            paymentInfo.from = source
            // A new scope carries the payment details to the next screen
            val screenScope = createScope {
                setValue<DetailRow>(DetailRow.ItemHolder(paymentInfo))
                setValue<NavigationAction>(NavigationAction.CONSTRAINT_BS_DIRECTION)
            }
            postViewUpdateImmediately(CardFormAction.ItemIdSelected(screenScope.id))
        }
    }

    /**
     * A card with the same id is ignored. Otherwise the pending calculation, payment submission
     * and card-info request are all dropped before the switch, so late results for the old card
     * cannot overwrite the new one.
     */
    private fun changeCard(account: LinkedAccount) {
        if (card?.id == account.id) return
        calculation = null
        calculator.destroy()
        presenter.cancel()
        subscription?.dispose()
        card = account
        showState(CardFormAction.CardNumberEntered(account.displayName))
        // extractCardBin throws if the display name holds fewer than six digits, after the card
        // has already been switched.
        loadCurrencies(extractCardBin(account))
    }

    /**
     * Unlike the incoming currency, no view update is posted here; only a recalculation is
     * requested.
     */
    private fun changeCardOutgoing(currency: CurrencyCode) {
        if (currency == this.outgoingCurrency) return
        LogDispatcher.logThrowable("outgoing currency changed: $currency")
        this.outgoingCurrency = currency
        calculator.calculateIfAmountChanged(true)
    }

    /**
     * An unsuccessful stored payment repeats its error (error row or message) instead of
     * submitting; a successful one shows progress, which the presenter callbacks hide again.
     */
    private fun recalculate() {
        calculation?.let { result ->
            PaymentResponseHelper.getFirstPayment(result)?.let { payment ->
                if (!payment.isSuccessful) {
                    if ((payment.errorCode ?: 0) > 0) {
                        showState(CardFormAction.PinEntered(payment.errorData?.firstOrNull()))
                    } else {
                        showMessage(
                            payment.firstValue() ?: ResourceUtils.getString(StringResources.error_common_unknown)
                        )
                    }
                } else {
                    showProgress(true)
                    presenter.submitPayment(result)
                }
            }
        }
    }

    private fun reloadCard() {
        card?.let { changeCard(it) }
    }

    private fun loadCurrencies(cardBin: String) {
        subscription?.dispose()
        // The request marks SaveToggled true on subscribe and false only once it succeeds.
        subscription = transferInteractor.getCardInfo(cardBin).doOnSubscribe {
            showState(CardFormAction.SaveToggled(true))
        }.doOnSuccess {
            showState(CardFormAction.SaveToggled(false))
        }.subscribeMaybe(
            onSuccess = { response ->
                if (response.bankName.equals(PRIVATE_BANK, ignoreCase = true)) {
                    showState(CardFormAction.FlagToggled(true))
                    showState(CardFormAction.CurrenciesLoaded(listOf(CurrencyCode.EUR, CurrencyCode.USD)))
                } else {
                    showState(CardFormAction.FlagToggled(false))
                }
                val currencies = (if (response.bankName.equals(PRIVATE_BANK, ignoreCase = true)) {
                    listOf(CurrencyCode.EUR, CurrencyCode.USD)
                } else response.cardCurrencies?.toList())?.takeIf { it.isNotEmpty() }
                    ?: throw IllegalStateException("Incoming currencies are empty")
                showState(CardFormAction.CurrenciesLoaded(currencies))
                if (incomingCurrency == CurrencyCode.UNKNOWN || currencies.contains(incomingCurrency).not()) {
                    val first = currencies.first()
                    showState(CardFormAction.CurrencySet(first))
                    incomingCurrency = first
                }
                if (amount != null) {
                    calculator.calculateIfAmountChanged(true)
                }
            },
            onError = {
                showState(CardFormAction.HolderNameEntered(it.message))
            }
        )
    }

    companion object {
        /**
         * Compared against the card-info bank name ignoring case.
         */
        private const val PRIVATE_BANK = "privatbank"
    }
}
