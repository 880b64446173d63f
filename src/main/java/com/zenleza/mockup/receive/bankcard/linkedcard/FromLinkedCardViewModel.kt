/*
 * Collects a card, card code, currency and amount for a bank-card transfer to the current
 * profile's receiver id, and turns incoming actions into view updates. handleAction sends each
 * action to a setter or operation; amount and currency changes rerun the fee calculation, while
 * card and code changes only update fields or the shown selection. onFirstCreate seeds the
 * selected card and currency from the scope, and onCreateShown replays held values to the view.
 * submitRecharge builds an exchange request from these fields, runs the antifraud check and
 * navigates by its result.
 */
package com.zenleza.mockup.receive.bankcard.linkedcard

import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.ExternalCard
import com.zenleza.mockup.core.domain.model.common.PaymentSystem
import com.zenleza.mockup.core.domain.model.common.isNullOrUnknown
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.SingleBundle
import com.zenleza.mockup.core.utils.assertNotNull
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.drawables2.StringIds
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.model.PaymentCredentials
import com.zenleza.mockup.model.transfer.UploadStatus
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.payment.dto.exchange.ExchangePayload
import com.zenleza.mockup.payment.dto.exchange.ExchangeRequest
import com.zenleza.mockup.receive.bankcard.input.AntifraudRepository
import com.zenleza.mockup.receive.bankcard.input.FeeCalculator
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.g1.webview.PageConfig
import com.google.gson.reflect.TypeToken
import ru.terrakok.cicerone.Router

internal class FromLinkedCardViewModel(
    private val scope: Scope,
    private val amountValidator: FeeCalculator,
    private val userRepository: ProfileSource,
    private val interactor: AntifraudRepository,
    private val fullScreenRouter: Router,
    private val screenFactory: ScreenFactory
) : UpdatesViewModel<FromLinkedCardAction, FromLinkedCardUpdate>() {

    /**
     * Set to the first scope card in onFirstCreate and replaced on each SelectCardAction;
     * submitRecharge reads its id and display name.
     */
    private var selectedCard: ExternalCard? = null
    /**
     * Stored without checks and sent as the sender credential's code; onCreateShown replays it
     * only when non-empty.
     */
    private var cardCode: String? = null
    private var currency: CurrencyCode? = null
    /**
     * Null until a SetAmountAction arrives; submitRecharge asserts it is non-null before use.
     */
    private var amount: Double? = null

    private fun setAmount(amount: Double?) {
        // Equality check skips recalculation on repeats, so 10.0 followed by 10.0 runs the fee
        // calculation once.
        if (this.amount != amount) {
            this.amount = amount
            validateAmount()
        }
    }

    private fun setCurrency(currency: CurrencyCode?) {
        // Compared by identity, so only a different instance counts as a change and reruns
        // validation.
        if (this.currency !== currency) {
            this.currency = currency
            validateAmount()
        }
    }

    private fun submitRecharge() {
        val request = ExchangePayload(
            PaymentSystem.BANK_CARD,
            ExchangeRequest<PaymentCredentials, String>().apply {
                setSender(PaymentCredentials(selectedCard?.id, cardCode))
                setReceiver(userRepository.limit?.ePid)
                // Copied to a local so the assertion and the non-null read see the same value of
                // the mutable field.
                val amount = this@FromLinkedCardViewModel.amount
                assertNotNull(amount)
                setFromAmount(amount!!)
                // Both sides of the exchange use the selected currency.
                setFromCurrency(currency)
                setToCurrency(currency)
            }
        )
        // Success opens the 3-D Secure page, a retryable failure opens the antifraud screen, and
        // any other failure opens an animated result screen; an error from the call itself only
        // posts its message.
        interactor.checkAntifraud(request).doProgressDialogOnLifecycle()
            .subscribeMaybe({ result ->
                if (result.success) {
                    // The card needs a 3-D Secure confirmation page
                    val receipt = createScope {
                        // The page config lives in a new scope under the ReceiptTypeToken key, and
                        // only that scope's id travels in the bundle.
                        setValue(
                            ReceiptTypeToken().toString(),
                            PageConfig(ResourceUtils.getString(StringIds.content_common_refill), result.message)
                        )
                    }
                    fullScreenRouter.navigateTo(screenFactory.getScreen(ScreenType.RECHARGE_BY_EXT_CARD_3DS, receipt.id.toBundle()))
                } else if (result.retryable) {
                    // The display name, null when no card is selected, is the only argument to the
                    // antifraud screen.
                    val bundle = SingleBundle(selectedCard?.displayName).toBundle()
                    fullScreenRouter.navigateTo(screenFactory.getScreen(ScreenType.ANTIFROD, bundle))
                } else {
                    // Pass on the stored follow-up action, if any, together with the failure status
                    val errorReceipt = createScope {
                        // Copied only when the caller's scope holds an action under this key;
                        // otherwise the result screen gets no follow-up action.
                        scope.getValue<NavigationAction>(StoredPaymentResultTypeToken().toString())?.let {
                            setValue(PaymentResultTypeToken().toString(), it)
                        }
                        setValue(
                            ErrorReceiptTypeToken().toString(),
                            UploadStatus(
                                UploadStatus.UploadStatusCode.FAILED,
                                title = ResourceUtils.getString(StringIds.payments_status_error_unknown),
                                message = result.errorMessage
                            )
                        )
                    }.id.toBundle()
                    fullScreenRouter.navigateTo(screenFactory.getScreen(ScreenType.OPERATION_RESULT_WITH_ANIMATION, errorReceipt))
                }
            }, {
                postMessage(it.message)
            }).bindToLifecycle()
    }

    private fun selectCard(card: ExternalCard) {
        selectedCard = card
        // Only the shown selection changes; fee messages are not recalculated.
        showState(FromLinkedCardUpdate.CardSelected(card))
    }

    private fun loadCards() {
        // requireNotNull throws IllegalArgumentException when the scope holds no list under this
        // key.
        val cards = requireNotNull(scope.getValue<List<ExternalCard>>(LoadedCardsTypeToken().toString()))
        postViewUpdateImmediately(FromLinkedCardUpdate.CardsLoaded(cards))
    }

    private fun setCardCode(code: String) {
        this.cardCode = code
    }

    /**
     * Copied to locals so the null checks smart-cast the mutable fields.
     */
    private fun validateAmount() {
        val amount = amount
        val currency = currency
        if (amount != null && currency != null) {
            // With amount 100.0 and a currency set, a success result shows fee and total with no
            // error, and an error result shows only the error.
            when (val result = amountValidator.calculateFee(amount, currency)) {
                is FeeCalculator.FeeResult.SuccessResult -> showState(FromLinkedCardUpdate.FormMessages(null, result.formattedFee, result.formattedTotal))
                is FeeCalculator.FeeResult.ErrorResult -> showState(FromLinkedCardUpdate.FormMessages(result.error, null, null))
            }
        } else {
            // Clears all three messages when amount or currency is missing, such as after
            // SetAmountAction(null).
            showState(FromLinkedCardUpdate.FormMessages(null, null, null))
        }
    }

    override fun handleAction(action: FromLinkedCardAction) {
        when (action) {
            FromLinkedCardAction.LoadCardsAction -> loadCards()
            is FromLinkedCardAction.SelectCardAction -> selectCard(action.card)
            is FromLinkedCardAction.SetCardCodeAction -> setCardCode(action.code)
            is FromLinkedCardAction.SetCurrencyAction -> setCurrency(action.currency)
            is FromLinkedCardAction.SetAmountAction -> setAmount(action.amount)
            FromLinkedCardAction.SubmitRechargeAction -> submitRecharge()
        }
    }

    override fun onFirstCreate() {
        // A missing list fails in requireNotNull and an empty one in first(), so the scope must
        // hold at least one card.
        val cards = requireNotNull(scope.getValue<List<ExternalCard>>(CardListTypeToken().toString()))
        val first = cards.first()
        showState(FromLinkedCardUpdate.CardSelected(first))
        selectedCard = first
        // No fee validation runs here, so the form shows no messages until an amount or currency
        // action arrives.
        currency = scope.getValue(CurrencyTypeToken().toString())
    }

    override fun onCreateShown() {
        // Each value is replayed only if held: an empty code, a null or unknown currency and a
        // null amount are skipped.
        cardCode.takeUnless { it.isNullOrEmpty() }?.let {
            postViewUpdateImmediately(FromLinkedCardUpdate.CodeChanged(it))
        }
        currency.takeUnless { it.isNullOrUnknown }?.let {
            postViewUpdateImmediately(FromLinkedCardUpdate.CurrencyChanged(it))
        }
        amount?.also {
            postViewUpdateImmediately(FromLinkedCardUpdate.AmountChanged(it))
        }
    }

    /**
     * Scope keys are the token's toString, which Gson builds from the captured type, so tokens
     * over the same type give the same key.
     */
    class CardListTypeToken : TypeToken<List<ExternalCard>>()
    class CurrencyTypeToken : TypeToken<CurrencyCode>()
    class ReceiptTypeToken : TypeToken<PageConfig>()
    class PaymentResultTypeToken : TypeToken<NavigationAction>()
    class ErrorReceiptTypeToken : TypeToken<UploadStatus>()
    class StoredPaymentResultTypeToken : TypeToken<NavigationAction>()
    class LoadedCardsTypeToken : TypeToken<List<ExternalCard>>()

}
