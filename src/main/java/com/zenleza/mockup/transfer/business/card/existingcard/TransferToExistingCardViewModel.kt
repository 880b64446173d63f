/*
 * Drives a screen that moves money from the wallet to a saved external card. On first creation it
 * reads the wallet currency, entry action and cards from a shared scope or the card store. It then
 * fetches currency data for every card BIN in parallel and posts the currencies of the selected
 * card. Amount and currency changes feed a calculator, whose callbacks post fee, total, rate and
 * button states; the last response kept is what proceed submits through the payment presenter. A
 * completed payment either starts biometric confirmation or stores a result in the scope and opens
 * a confirmation screen.
 */
package com.zenleza.mockup.transfer.business.card.existingcard

import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.ExternalCard
import com.zenleza.mockup.core.domain.model.common.VerificationMethod
import com.zenleza.mockup.core.domain.model.common.cardBinOrNull as extractCardBin
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.getString
import com.zenleza.mockup.antifraud.DetailRow
import com.zenleza.mockup.antifraud.PaymentInfo2
import com.zenleza.mockup.antifraud.PaymentParty
import com.zenleza.mockup.antifraud.PaymentProvider
import com.zenleza.mockup.antifraud.PaymentResponse
import com.zenleza.mockup.antifraud.firstValue
import com.zenleza.mockup.shared.payments.model.response.getFirstPayment
import com.zenleza.mockup.antifraud.getSize
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.payment.dto.confirmation.ConfirmationResult
import com.zenleza.mockup.payment.card.model.CardInfo as CardCurrenciesResponse
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.operation.format.formatCommissionForOperation
import com.zenleza.mockup.operation.format.formatExchangeRateForOperation
import com.zenleza.mockup.operation.format.formatProceedButtonForOperation
import com.zenleza.mockup.operation.format.formatTotalAmountForOperation
import com.zenleza.mockup.payment.presenter.PaymentPresenter
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.contracts.PurchaseFlow as ExceptionHandler
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.state.external.CardSync
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.transfer.Calculator
import com.zenleza.mockup.transfer.ScreenProvider
import com.zenleza.mockup.transfer.TransferDetails
import com.zenleza.mockup.transfer.calculate
import com.zenleza.mockup.transfer.calculateIfAmountChanged
import com.zenleza.mockup.transfer.provide
import com.zenleza.mockup.transfer.business.R
import com.zenleza.mockup.transfer.business.card.existingcard.ExistingCardState2 as CardState
import com.zenleza.mockup.transfer.business.card.existingcard.ExistingCardState2.EmptyState as ActiveRenewalState
import com.zenleza.mockup.transfer.business.card.existingcard.ExistingCardState2.CardCurrenciesState as ActiveState
import com.zenleza.mockup.transfer.business.card.existingcard.ExistingCardState2.CaptionState as AmountValue
import com.zenleza.mockup.transfer.business.card.existingcard.ExistingCardState2.ExternalCardState as BlockedState
import com.zenleza.mockup.transfer.business.card.existingcard.ExistingCardState2.VisibilityState as CardNumberText
import com.zenleza.mockup.transfer.business.card.existingcard.ExistingCardState2.SubtitleState as ClosedState
import com.zenleza.mockup.transfer.business.card.existingcard.ExistingCardState2.ExistingCardsFound as ErrorText
import com.zenleza.mockup.transfer.business.card.existingcard.ExistingCardState2.TextState as ErrorVisible
import com.zenleza.mockup.transfer.business.card.existingcard.ExistingCardState2.EnabledState as ExpiredState
import com.zenleza.mockup.transfer.business.card.existingcard.ExistingCardState2.HintState as FinalState
import com.zenleza.mockup.transfer.business.card.existingcard.ExistingCardState2.LoadingState as Hint
import com.zenleza.mockup.transfer.business.card.existingcard.ExistingCardState2.ExternalCardsListState as HolderName
import com.zenleza.mockup.transfer.business.card.existingcard.ExistingCardState2.ErrorState as Idle
import com.zenleza.mockup.transfer.business.card.existingcard.ExistingCardState2.AmountState as PendingRenewalState
import com.zenleza.mockup.transfer.business.card.existingcard.ExistingCardState2.TitleState as PendingState
import com.zenleza.mockup.transfer.business.operations.OperationSource
import com.zenleza.mockup.transfer.business.operations.model.CardDetails
import com.zenleza.mockup.transfer.common.confirmation.ConfirmationScreenMapper
import com.zenleza.mockup.transfer.common.confirmation.PaymentConfirmationController
import com.zenleza.mockup.logging.LogDispatcher as Logger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import ru.terrakok.cicerone.Router
import java.util.concurrent.TimeUnit

/**
 * Passes itself to the calculator provider as the TransferDetails source, so the overridden
 * properties below must reflect the current selections. All working state lives in the private
 * fields that follow.
 */
internal class TransferToExistingCardViewModel(
    private val userRepository: ProfileSource,
    private val interactor: OperationSource,
    private val externalCardsRepository: CardSync,
    private val fullScreenRouter: Router,
    private val screenFactory: ScreenFactory,
    private val scope: Scope,
    exceptionHandler: ExceptionHandler,
    private val scaPaymentHandler: PaymentConfirmationController
) : UpdatesViewModel<ExistingCardState, CardState>(),
        TransferDetails {

    /**
     * Wallet-side currency. It falls back to USD in onFirstCreate when the scope holds no Balance,
     * and the wallet-currency handler may set it back to null.
     */
    private var walletCurrency: CurrencyCode? = null
    /**
     * Card-side currency, set only by the user's currency choice. submitTransfer refuses it while
     * it is null, ANY or UNKNOWN.
     */
    private var cardCurrency: CurrencyCode? = null
    /**
     * Last amount seen. onAmountChanged compares new input against it, so repeating the same value
     * triggers nothing.
     */
    private var enteredAmount: Double? = null
    private var selectedCard: ExternalCard? = null
    /**
     * Zipped BIN lookup results. The field stays null until the first fetch succeeds, and
     * onFirstCreate uses that null to choose between fetching and reusing.
     */
    private var cardInfos: List<CardCurrenciesResponse>? = null
    /**
     * Assigned in onFirstCreate. fetchCardCurrencies reads it, so a fetch must not start before
     * then.
     */
    private lateinit var externalCardList: List<ExternalCard>
    /**
     * Latest calculated or refreshed response. proceed does nothing while it is null, and a
     * changed amount clears it.
     */
    private var paymentResponse: PaymentResponse? = null
    /**
     * Registers four callbacks with the located calculator. The first resets the fee text,
     * disables proceed, and clears the total and rate. The second posts Hint. The third posts Hint
     * and shows the given message. The fourth hands the response to onRecalculated.
     */
    private val calculator: Calculator = DependencyLocator.locate(ScreenProvider::class.java, null, null)
            .provide(this,
                    {
                        Logger.logThrowable("onStartRecalculation")
                        postState(PendingState(getString(R.string.content_common_fee_loading)))
                        postState(ExpiredState(false))
                        postState(ErrorVisible(getString(R.string.btn_transfer_proceed)))
                        postState(AmountValue(null))
                        postState(FinalState(null))
                    },
                    {
                        Logger.logThrowable("onDataInvalid")
                        postState(Hint)
                    },
                    { message ->
                        Logger.logThrowable("onRecalculationError")
                        postState(Hint)
                        postMessage(message)
                    },
                    {
                        onRecalculated(it)
                    })

    /**
     * Every callback hides progress first. onListLoaded treats its response as refreshed rates: it
     * replaces paymentResponse and reposts the same fee, enabled-proceed, button, total and rate
     * states as a successful recalculation.
     */
    private val paymentPresenter = PaymentPresenter(
            onErrorMessage = {
                postProgress(false)
                postMessage(it)
            },
            onCompleted = {
                postProgress(false)
                handleConfirmation(it)
            },
            onListLoaded = {
                postProgress(false)
                postMessage(getString(R.string.warning_snackbar_currency_exchange_rates_changed))
                paymentResponse = it
                postState(PendingState(formatCommissionForOperation(it)))
                postState(ExpiredState(true))
                postState(ErrorVisible(formatProceedButtonForOperation(it)))
                postState(AmountValue(formatTotalAmountForOperation(it)))
                postState(FinalState(formatExchangeRateForOperation(it)))
            }, exceptionHandler = exceptionHandler
    )

    /**
     * Each TransferDetails property is read from the live fields on every access. Note that amount
     * and fee return the card and wallet currencies, and rate returns the entered amount.
     */
    override val reference: String?
        get() = userRepository.getLimit()?.ePid

    override val extra: Any?
        get() = selectedCard?.id

    override val amount: CurrencyCode?
        get() = cardCurrency

    override val fee: CurrencyCode?
        get() = walletCurrency

    override val rate: Double?
        get() = enteredAmount

    /**
     * Fixed providers: the saved card is the source and the wallet is the target.
     */
    override val source: PaymentProvider?
        get() = PaymentProvider.CARD_SAVE

    override val target: PaymentProvider?
        get() = PaymentProvider.EPAYMENTS_WALLET

    /**
     * Dispatches each user action by the names as they stand. Cancelled starts submitTransfer,
     * Dismissed refetches currencies and Empty submits the calculated payment. Loading immediately
     * pushes the store's current card list, or an empty list if the store holds none.
     */
    override fun handleAction(action: ExistingCardState) {
        when (action) {
            is ExistingCardState.CardSelected -> onCardSelected(action.card)
            is ExistingCardState.Amount -> onAmountChanged(action.amount)
            ExistingCardState.Cancelled -> submitTransfer()
            is ExistingCardState.CurrencyChoice -> onCardCurrencyChanged(action.currency)
            is ExistingCardState.CurrencyChange -> onWalletCurrencyChanged(action.currency)
            ExistingCardState.Dismissed -> reloadCardCurrencies()
            ExistingCardState.Empty -> proceed()
            ExistingCardState.Loading -> postViewUpdateImmediately(HolderName(externalCardsRepository.get().value
                    ?: emptyList()))
        }
    }

    /**
     * Releases the calculator and the confirmation controller after the base class's own cleanup.
     */
    override fun onCleared() {
        super.onCleared()
        calculator.destroy()
        scaPaymentHandler.dispose()
    }

    /**
     * Reads the wallet currency and picks a card source by entry action. Home entry uses only the
     * single card from the scope, and requireNotNull throws if it is absent; any other entry uses
     * the card store's current list, or an empty one.
     */
    override fun onFirstCreate() {
        walletCurrency = scope.getValue<Balance>(CurrencyInfoTypeToken().toString())
                ?.currency ?: CurrencyCode.USD
        val entryPoint = scope.getValue<NavigationAction>(EntryPointToken().toString())
        externalCardList = if (entryPoint == NavigationAction.TRANSFER_TO_EXTERNAL_CARD_FROM_HOME) {
            listOf(requireNotNull(scope.getValue<ExternalCard>(SelectedCardTypeToken().toString())))
        } else {
            externalCardsRepository.get().value ?: emptyList()
        }
        // Home entry also posts ActiveRenewalState, after the list is settled and before the
        // selection state.
        if (entryPoint == NavigationAction.TRANSFER_TO_EXTERNAL_CARD_FROM_HOME) {
            postState(ActiveRenewalState)
        }
        // The first card becomes the selection. With an empty list it stays null and no card state
        // is posted.
        selectedCard = externalCardList.firstOrNull()
        selectedCard?.let {
            postState(BlockedState(it))
        }

        // Currency data is fetched only once; if results already exist, they are matched again
        // instead.
        if (cardInfos == null) {
            fetchCardCurrencies()
        } else {
            updateCardCurrencies()
        }
    }

    /**
     * Issues one lookup per card BIN, skipping cards without one, and zips the lookups. The
     * combined result therefore arrives only when all of them succeed and fails if any fails.
     * Example: three cards, one of them without a BIN, give two requests and a two-item list. The
     * 500 ms delay, main-thread delivery and lifecycle-bound progress dialog apply to the combined
     * result. An error immediately posts Idle with its message, or with a generic text if it has
     * none.
     */
    private fun fetchCardCurrencies() {
        val bins = externalCardList.mapNotNull(ExternalCard::extractCardBin)
        Single.zip(bins.map(interactor::fetchOperation), CardCurrenciesCombiner.instance)
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doProgressDialogOnLifecycle()
                .subscribeMaybe({
                    // Stores the results before calling updateCardCurrencies, which matches them
                    // against the selected card.
                    cardInfos = it
                    postState(ErrorText)
                    updateCardCurrencies()
                }, {
                    postViewUpdateImmediately(Idle(it.message
                            ?: getString(R.string.error_common_unknown)))
                })
                .bindToLifecycle()
    }

    /**
     * Always hides the CardNumberText flag first. It returns after only that step when there is no
     * selection, no card info or no BIN.
     */
    private fun updateCardCurrencies() {
        postState(CardNumberText(false))
        val card = selectedCard
        val infos = cardInfos
        if (card == null || infos.isNullOrEmpty()) {
            return
        }
        val bin = card.extractCardBin() ?: return
        // A matching BIN with a currency array posts those currencies. The flag is raised only for
        // one bank name, compared in lower case. A match without currencies, or no match at all,
        // falls through and posts an empty currency list.
        infos.firstOrNull { it.cardBin == bin }?.let { cardBinInfo ->
            cardBinInfo.cardCurrencies?.let { cardCurrencies ->
                if (cardBinInfo.bankName?.toLowerCase() == "privatbank") {
                    postState(CardNumberText(true))
                }
                postState(ActiveState(cardCurrencies.asList()))
                return
            }
        }
        postState(ActiveState(emptyList()))
    }

    /**
     * Acts only when the amount actually differs. Example: 10.0 followed by 10.0 triggers nothing,
     * while 10.0 followed by null recalculates with no amount. Proceed is disabled and the old
     * response dropped before recalculating, so proceed cannot submit a response for the previous
     * amount meanwhile.
     */
    private fun onAmountChanged(amount: Double?) {
        if (amount != enteredAmount) {
            enteredAmount = amount
            postState(ExpiredState(false))
            paymentResponse = null
            calculator.calculate(false)
            postState(PendingRenewalState(amount))
        }
    }

    /**
     * Unlike the wallet-currency handler, this ignores a value equal to the current one.
     */
    private fun onCardCurrencyChanged(currency: CurrencyCode?) {
        if (cardCurrency != currency) {
            cardCurrency = currency
            calculator.calculateIfAmountChanged(true)
        }
    }

    /**
     * Clears the ClosedState text and recalculates even when the currency has not changed.
     */
    private fun onWalletCurrencyChanged(currency: CurrencyCode?) {
        postState(ClosedState(null))
        walletCurrency = currency
        calculator.calculateIfAmountChanged(true)
    }

    /**
     * Compares cards by id, so choosing the already selected card, even as a different object,
     * does nothing. Otherwise the currency list is refreshed before the new card state is posted.
     */
    private fun onCardSelected(card: ExternalCard) {
        if (card.id != selectedCard?.id) {
            selectedCard = card
            updateCardCurrencies()
            postState(BlockedState(card))
        }
    }

    /**
     * Stores the response whatever the branches below decide. A missing first payment posts Hint
     * with a generic error. A successful first payment posts fee, enabled proceed, button, total
     * and rate. Otherwise getSize decides the outcome. Null posts Hint only. A positive value
     * clears fee, rate and total and shows firstValue in ClosedState. Zero or a negative value
     * posts Hint with firstValue, or with a generic message if it is absent.
     */
    private fun onRecalculated(paymentResponse: PaymentResponse) {

        this.paymentResponse = paymentResponse

        Logger.logThrowable("onRecalculationSuccess")

        val firstPayment = paymentResponse.getFirstPayment()
        if (firstPayment == null) {
            postState(Hint)
            postMessage(getString(R.string.error_common_unknown))
            return
        }

        if (firstPayment.isSuccessful()) {
            postState(PendingState(formatCommissionForOperation(paymentResponse)))
            postState(ExpiredState(true))
            postState(ErrorVisible(formatProceedButtonForOperation(paymentResponse)))
            postState(AmountValue(formatTotalAmountForOperation(paymentResponse)))
            postState(FinalState(formatExchangeRateForOperation(paymentResponse)))
            return
        }

        val cardStateMsgId = paymentResponse.getFirstPayment().getSize()
        if (cardStateMsgId == null) {
            postState(Hint)
            return
        }
        if (cardStateMsgId > 0) {
            postState(PendingState(null))
            postState(ClosedState(paymentResponse.getFirstPayment().firstValue()))
            postState(FinalState(null))
            postState(AmountValue(null))
            return
        }
        postState(Hint)
        postMessage(paymentResponse.getFirstPayment().firstValue()
                ?: getString(R.string.error_common_unknown))
    }

    /**
     * Refetches for the current externalCardList. cardInfos keeps its old value until the new
     * fetch succeeds.
     */
    private fun reloadCardCurrencies() {
        fetchCardCurrencies()
    }

    /**
     * Does nothing until a calculation or a presenter refresh has left a response. Progress stays
     * visible until one of the presenter callbacks hides it.
     */
    private fun proceed() {
        paymentResponse?.let {
            postProgress(true)
            paymentPresenter.submitPayment(it)
        }
    }

    /**
     * Requires a selected card with a BIN, concrete wallet and card currencies (not null, ANY or
     * UNKNOWN) and a client id. If any of these is missing, it returns silently.
     */
    private fun submitTransfer() {
        val bin = selectedCard?.extractCardBin()
        val insource = walletCurrency
        val infocurrency = cardCurrency
        val clientId = userRepository.getLimit()?.ePid
        if (bin.isNullOrEmpty() || insource == null || insource == CurrencyCode.ANY ||
                insource == CurrencyCode.UNKNOWN || infocurrency == null ||
                infocurrency == CurrencyCode.ANY || infocurrency == CurrencyCode.UNKNOWN ||
                clientId.isNullOrEmpty()) {
            return
        }

        // Money goes from the wallet, identified by the client id in the wallet currency, to the
        // card, identified by its BIN in the card currency.
        val infoMapping = PaymentInfo2().apply {
            to = PaymentParty().apply {
                provider = PaymentProvider.CARD
                identity = CardDetails(bin)
                currency = infocurrency
            }

            from = PaymentParty().apply {
                provider = PaymentProvider.EPAYMENTS_WALLET
                identity = clientId
                currency = insource
            }
        }

        // Puts the payment description in a new scope, adds the constraint action only when it is
        // non-null, and posts the new scope's id as the update.
        postScopedUpdate(createScope {
            setValue(TransferOperationTypeToken().toString(), DetailRow.ItemHolder(infoMapping))
            NavigationAction.CONSTRAINT_BS_DIRECTION?.let {
                setValue(ConstraintEntryToken().toString(), it)
            }
        }.id)
    }

    /**
     * Records the follow-up entry action first, since both branches pass the shared scope on.
     */
    private fun handleConfirmation(response: PaymentResponse) {
        storeEntryPoint()
        val cardAlias = selectedCard?.displayName
        when {
            // For BIO_SCA, the controller reports progress through resultListener, and a failure
            // is shown as a message with progress hidden.
            response.confirmationType == VerificationMethod.BIO_SCA -> {
                scaPaymentHandler.resultListener = { visible -> postProgress(visible) }
                scaPaymentHandler.start(response, scope, scope.getValue<NavigationAction>(ScaEntryPointToken().toString())) { error ->
                    postMessage(error.message)
                    postProgress(false)
                }
            }
            else -> {
                // For any other confirmation type, a PaymentListResult carrying the card's display
                // name is stored in the scope. The confirmationType!! below throws if the type is
                // null, and navigation then opens the screen the mapper picks, passing the scope
                // id as a bundle.
                val confirmationResult = ConfirmationResult.PaymentListResult(response, cardAlias)
                scope.setValue(ConfirmationTypeToken().toString(), confirmationResult)
                val confirmationType = response.confirmationType
                Preconditions.checkNotNull(confirmationType)
                val paymentInfo = ConfirmationScreenMapper(confirmationResult, confirmationType!!)
                fullScreenRouter.navigateTo(screenFactory.getScreen(paymentInfo.getScreenType(), scope.id.toBundle()))
            }
        }
    }

    /**
     * Maps the entry action to the follow-up stored for after confirmation. The home and list-tab
     * recharge entries, and home transfer entry, store the transfer-list-tab action. Section
     * recharge stores the section action under its own key. Any other entry stores nothing.
     */
    private fun storeEntryPoint() {
        val action = scope.getValue<NavigationAction>(CardEntryPointToken().toString())
        when (action) {
            NavigationAction.RECHARGE_BY_EXT_CARD_FROM_RECHARGE_LIST_TAB, NavigationAction.RECHARGE_BY_EXT_CARD_FROM_HOME -> {
                scope.setValue(TransferListEntryToken().toString(), NavigationAction.TRANSFER_TO_EXTERNAL_CARD_FROM_TRANSFER_LIST_TAB)
            }
            NavigationAction.RECHARGE_BY_EXT_CARD_FROM_SECTION -> scope.setValue(RechargeSectionEntryToken().toString(), NavigationAction.TRANSFER_TO_EXTERNAL_CARD_FROM_SECTION)
            NavigationAction.TRANSFER_TO_EXTERNAL_CARD_FROM_HOME -> {
                scope.setValue(TransferListEntryToken().toString(), NavigationAction.TRANSFER_TO_EXTERNAL_CARD_FROM_TRANSFER_LIST_TAB)
            }
            else -> Unit
        }
    }
}
