package com.zenleza.mockup.transfer.freelancer.bank

import com.zenleza.mockup.contracts.PurchaseFlow
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.utils.ensureNotNull
import com.zenleza.mockup.transfer.repository.TransferRepository
import com.zenleza.mockup.template.PaymentTemplate
import com.zenleza.mockup.template.TransferTemplate
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.transfer.common.bank.payment.BankPaymentAction
import com.zenleza.mockup.transfer.common.bank.payment.BaseToBankPaymentViewModel
import com.zenleza.mockup.transfer.common.bank.payment.PaymentEvent
import com.zenleza.mockup.transfer.common.confirmation.PaymentConfirmationController
import com.google.gson.reflect.TypeToken
import ru.terrakok.cicerone.Router

/**
 * Handles creating bank payments to external bank account.
 */
class ToBankPaymentFreelancerViewModel(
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
    scope,
    interactor,
    userRepository,
    router,
    contentRouter,
    screenFactory,
    exceptionHandler,
    dataRepository,
    scaPaymentHandler
) {
    /**
     * Looked up by the TypeToken string as the scope key; requireNotNull throws at construction if
     * the scope lacks it.
     */
    private val bankTemplate: PaymentTemplate =
        requireNotNull(scope.get(object : TypeToken<PaymentTemplate>() {}.toString())) as PaymentTemplate
    /**
     * A separate mutable list, so onTemplateUpdated can add or replace entries without changing
     * the list held in the scope.
     */
    val bankAccounts =
        (requireNotNull(scope.get(object : TypeToken<List<TransferTemplate>>() {}.toString())) as List<TransferTemplate>)
            .toMutableList()
    override fun getTemplateScreen() = ScreenType.LINKING_BANK_ACCOUNT

    private fun selectBankAccount(account: TransferTemplate) {
        // Picking the template already shown does nothing; no reload is issued.
        if (templateInfo?.templateId != account.templateId) {
            loadBankTemplate(account.templateId)
        }
    }

    private fun loadBankTemplate(templateId: Int) {
        // Loading is shown when the request subscribes; on error it is cleared before the failure
        // is reported.
        bindToLifecycle(interactor.getTemplateById(templateId).doOnSubscribe { setLoading(false, true) }.subscribe({
            loadTemplate(it, false)
        }) {
            setLoading(false, false)
            handleError(false, it)
        })
    }

    private fun startLinkingBankAccount() {
        val command = screenFactory.getScreen(ScreenType.LINKING_BANK_ACCOUNT)
        router.navigateTo(command)
    }

    override fun onIdle() = onFormReady()

    override fun handleAction(action: BankPaymentAction) {
        when (action) {
            is PaymentEvent.Closed -> startLinkingBankAccount()
            is PaymentEvent.TemplateLoaded -> selectBankAccount(action.shortTemplateInfo)
            else -> super.handleAction(action)
        }
    }

    override fun onTemplateLoaded(bankTemplateInfo: PaymentTemplate) {
        super.onTemplateLoaded(bankTemplateInfo)
        val accountIndex = bankAccounts.indexOfFirst { it.templateId == bankTemplateInfo.templateId }
        val templateId = bankTemplateInfo.templateId
        ensureNotNull(templateId)
        val linkedAccount = TransferTemplate(
            templateId = templateId,
            beneficiaryName = bankTemplateInfo.templateName,
            bankName = bankTemplateInfo.account?.bankName,
            bankIdentity = bankTemplateInfo.account?.bankIdentity,
            beneficiaryAccount = bankTemplateInfo.account?.account,
            templateName = bankTemplateInfo.name
        )
        // An unknown template is appended; a known one is replaced at the same index, so the
        // picker order stays stable.
        if (accountIndex == -1) {
            bankAccounts.add(linkedAccount)
        } else {
            bankAccounts.removeAt(accountIndex)
            bankAccounts.add(accountIndex, linkedAccount)
        }
    }

    /**
     * Shows the template taken from the scope again, as editable, without fetching it.
     */
    override fun onFormReady() {
        setLoading(true, true)
        loadTemplate(bankTemplate, true)
    }
}
