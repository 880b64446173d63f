/*
 * Collects external bank card details, sends a card-linking request and opens a web view at the
 * link the server returns. Card number and expiry are prefilled from a shared CardInfo provider;
 * the view sets all four fields through handleAction. On proceed, linkAccount reads these fields,
 * and onCreateShown sends the filled ones back to the view. Any emission from the refreshState
 * provider closes the screen through backRouter.
 */
package com.zenleza.mockup.transfer.freelancer.extcard.linking

import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.domain.model.common.PaymentMethod
import com.zenleza.mockup.exceptions.UnknownErrorException
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.g1.webview.PageConfig
import com.zenleza.mockup.linkedaccount.AccountLinkRequest
import com.zenleza.mockup.model.CardInfo
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.transfer.freelancer.extcard.linking.ExtCardLinkingAction.CardNumberChanged
import com.zenleza.mockup.transfer.freelancer.extcard.linking.ExtCardLinkingAction.CardholderChanged
import com.zenleza.mockup.transfer.freelancer.extcard.linking.ExtCardLinkingAction.CvcChanged
import com.zenleza.mockup.transfer.freelancer.extcard.linking.ExtCardLinkingAction.ExpDateChanged
import com.zenleza.mockup.transfer.freelancer.extcard.linking.ExtCardLinkingAction.ProceedClicked
import com.zenleza.mockup.transfer.freelancer.extcard.linking.ExtCardLinkingUpdate.CardNumberUpdate
import com.zenleza.mockup.transfer.freelancer.extcard.linking.ExtCardLinkingUpdate.CardholderUpdate
import com.zenleza.mockup.transfer.freelancer.extcard.linking.ExtCardLinkingUpdate.CvcUpdate
import com.zenleza.mockup.transfer.freelancer.extcard.linking.ExtCardLinkingUpdate.ExpDateUpdate
import com.zenleza.mockup.transfer.freelancer.list.bindaccount.ListRequests
import com.google.gson.reflect.TypeToken
import ru.terrakok.cicerone.Router

class ExtCardLinkingViewModel(
    private val interactor: ListRequests,
    private val screenFactory: ScreenFactory,
    private val forwardRouter: Router,
    private val backRouter: Router,
    dataRepository: ServiceLocator
) : UpdatesViewModel<ExtCardLinkingAction, ExtCardLinkingUpdate>() {

    /**
     * Raw values as the view or CardInfo gave them; each stays null until one of them sets it, and
     * linkAccount needs all four non-empty.
     */
    private var cardNumber: String? = null
    private var expDate: String? = null
    private var cvc: String? = null
    private var cardholder: String? = null

    init {
        bindToLifecycle(dataRepository.provider<CardInfo>(ServiceLocator.DataKey.cardInfo()).subscribe {
            cardNumber = it.cardNumber
            cardNumber?.also { postViewUpdateImmediately(CardNumberUpdate(it)) }

            // Expiry is set only when both month and year are positive; for example, month 3 and
            // year 2027 become "03/27".
            if (it.expMonth > 0 && it.expYear > 0) {
                // MM/YY with a two-digit year
                expDate = String.format("%02d/%02d", it.expMonth, it.expYear - 2000)
                expDate?.also { postViewUpdateImmediately(ExpDateUpdate(it)) }
            }
        })

        bindToLifecycle(dataRepository.provider<Any>(ServiceLocator.DataKey.refreshState()).subscribe {
            backRouter.exit()
        })
    }

    private fun linkAccount() {
        // If any field is null or empty, linkAccount returns without sending a request or showing
        // an error. Only digits are kept, so "4111 1111" becomes "41111111".
        val finalCardNumber = cardNumber?.takeIf { it.isNotEmpty() }?.filter { it.isDigit() } ?: return
        // The first and last parts after splitting on "/" become month and year: "03/27" gives
        // ("03", "27"), and input with no slash uses the whole text for both.
        val (month, year) = expDate?.takeIf { it.isNotEmpty() }?.split("/")?.let { it.first() to it.last() } ?: return
        val finalCvc = cvc?.takeIf { it.isNotEmpty() } ?: return
        val finalCardholder = cardholder?.takeIf { it.isNotEmpty() } ?: return

        val request = AccountLinkRequest(
            PaymentMethod.BANK_CARD,
            AccountLinkRequest.AdditionalData.CardAdditionalData(
                cardNumber = finalCardNumber,
                expMonth = month,
                expYear = year,
                cvv = finalCvc,
                cardHolderName = finalCardholder
            )
        )

        val source = interactor.fetchTransferResult(request)
            .map { (it.data?.followLink?.takeIf { it.isNotEmpty() } ?: throw UnknownErrorException()) }

        source.doProgressDialogOnLifecycle().subscribeMaybe({
            // The PageConfig is stored in a new scope under the TypeToken's string as key, and
            // only that scope's id is passed to the screen factory.
            val pageConfig = createScope {
                setValue(object : TypeToken<PageConfig>() {}.toString(), PageConfig(url = it))
            }

            val screen = screenFactory.getScreen(ScreenType.LINK_PAYMENT_WEB_VIEW, pageConfig.id.value)
            forwardRouter.navigateTo(screen)
        }, {
            // Request failures and the missing-link exception are both shown here as a message.
            showMessage(it.message)
        }).also { bindToLifecycle(it) }
    }

    override fun handleAction(action: ExtCardLinkingAction) {
        // Any action subtype not listed here throws IllegalStateException.
        when (action) {
            is CardNumberChanged -> cardNumber = action.value
            is ExpDateChanged -> expDate = action.value
            is CvcChanged -> cvc = action.value
            is CardholderChanged -> cardholder = action.value
            ProceedClicked -> linkAccount()
            else -> throw IllegalStateException("Unsupported action " + action.javaClass.name)
        }
    }

    /**
     * Sends each non-empty field back to the view; cvc and cardholder are sent only here, since
     * CardInfo does not supply them.
     */
    override fun onCreateShown() {
        cardNumber?.takeIf { it.isNotEmpty() }?.also { postViewUpdateImmediately(CardNumberUpdate(it)) }
        expDate?.takeIf { it.isNotEmpty() }?.also { postViewUpdateImmediately(ExpDateUpdate(it)) }
        cvc?.takeIf { it.isNotEmpty() }?.also { postViewUpdateImmediately(CvcUpdate(it)) }
        cardholder?.takeIf { it.isNotEmpty() }?.also { postViewUpdateImmediately(CardholderUpdate(it)) }
    }
}
