/*
 * View model for the business bank-payment screen. When the form becomes ready or idle, it shows
 * loading and loads the payment template handed over through its scope. Everything else, including
 * the payment and confirmation flow, comes from BaseToBankPaymentViewModel.
 */
package com.zenleza.mockup.transfer.business.bank.payment

import com.zenleza.mockup.contracts.PurchaseFlow
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.transfer.repository.TransferRepository
import com.zenleza.mockup.template.PaymentTemplate
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.transfer.common.bank.payment.BaseToBankPaymentViewModel
import com.zenleza.mockup.transfer.common.confirmation.PaymentConfirmationController
import com.google.gson.reflect.TypeToken
import ru.terrakok.cicerone.Router

class ToBankPaymentBusinessViewModel(
    scope: Scope,
    interactor: TransferRepository,
    userRepository: ProfileSource,
    router: Router,
    contentRouter: Router,
    screenFactory: ScreenFactory,
    exceptionHandler: PurchaseFlow,
    dataRepository: ServiceLocator,
    scaPaymentHandler: PaymentConfirmationController
) : BaseToBankPaymentViewModel(
    scope = scope,
    interactor = interactor,
    userRepository = userRepository,
    router = router,
    contentRouter = contentRouter,
    screenFactory = screenFactory,
    exceptionHandler = exceptionHandler,
    dataRepository = dataRepository,
    scaPaymentHandler = scaPaymentHandler
) {
    /**
     * The template is read once, at construction, under the TypeToken key that
     * ToBankInfoBusinessViewModel writes. If the scope holds nothing there, requireNotNull throws
     * IllegalArgumentException and the view model is never created.
     */
    private val template: PaymentTemplate =
        requireNotNull(scope.getValue(object : TypeToken<PaymentTemplate>() {}.toString())) as PaymentTemplate
    override fun getTemplateScreen(): ScreenType = ScreenType.TRANSFER_TO_BANK_ACCOUNT

    /**
     * Form readiness and idleness share one path, so both switch on loading and reload the same
     * stored template.
     */
    override fun onFormReady() {
        onIdle()
    }

    override fun onIdle() {
        setLoading(true, true)
        loadTemplate(template, true)
    }
}
