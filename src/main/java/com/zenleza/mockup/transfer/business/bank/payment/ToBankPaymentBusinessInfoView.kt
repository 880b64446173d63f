/*
 * Fragment for the business bank-payment screen: it inflates a recipient summary into the
 * container the base fragment supplies and fills it from a PaymentTemplate. It also builds its
 * view model from services resolved through DependencyLocator. attachBankAccountContainer must run
 * before setTemplateHeader, because the three lateinit TextViews are bound only there. Reading
 * them earlier throws UninitializedPropertyAccessException.
 */
package com.zenleza.mockup.transfer.business.bank.payment

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zenleza.mockup.contracts.PurchaseFlow
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.enrollment.AccountRepository
import com.zenleza.mockup.enrollment.EnrollmentManager
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.transfer.PaymentService
import com.zenleza.mockup.transfer.repository.TemplateRemoteRepository
import com.zenleza.mockup.bank.beneficiary.BeneficiaryType
import com.zenleza.mockup.template.PaymentTemplate
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.scope.scopeNotNull
import com.zenleza.mockup.transfer.business.LayoutResources
import com.zenleza.mockup.transfer.business.ViewIds
import com.zenleza.mockup.transfer.common.bank.payment.BaseBankPaymentFragment
import com.zenleza.mockup.transfer.common.bank.payment.BaseToBankPaymentViewModel
import com.zenleza.mockup.transfer.common.confirmation.PaymentConfirmationController
import com.zenleza.mockup.transfer.common.template.TemplateRepositoryExtended

class ToBankPaymentBusinessInfoView : BaseBankPaymentFragment() {
    private lateinit var recipientName: TextView
    private lateinit var recipientAccount: TextView
    private lateinit var bankName: TextView

    override fun setTemplateHeader(bankTemplateInfo: PaymentTemplate) {
        // Individuals are shown as first and last name joined by a space and then trimmed, so
        // firstName "Ann" with an empty lastName gives "Ann". Every other type uses name, trimmed,
        // which may be null.
        val name = bankTemplateInfo.let { template ->
            if (template.type == BeneficiaryType.INDIVIDUAL) {
                "${template.firstName} ${template.lastName}".trim()
            } else {
                template.name?.trim()
            }
        }

        recipientName.text = name
        // The name row is hidden when the result is null or empty, for example a company template
        // with no name; the account and bank-name rows stay visible regardless.
        recipientName.visibility = if (name.isNullOrEmpty()) View.GONE else View.VISIBLE
        recipientAccount.text = bankTemplateInfo.account?.account
        bankName.text = bankTemplateInfo.account?.bankName
    }

    override fun attachBankAccountContainer(container: LinearLayout) {
        // With attachToRoot set to true, the layout is added to container and inflate returns
        // container itself, so the lookups below search the whole container.
        val rootView = LayoutInflater.from(container.context).inflate(
            LayoutResources.transferbusiness_bank_account_info,
            container,
            true)

        rootView.let {

            recipientName = it.findViewById(ViewIds.recipient_name)
            recipientAccount = it.findViewById(ViewIds.recipient_account)
            bankName = it.findViewById(ViewIds.bank_name)
        }
    }

    /**
     * Each call builds a new view model. Most services come from DependencyLocator with null extra
     * arguments, while the scope and both routers come from the base fragment.
     */
    override fun createViewModel(): BaseToBankPaymentViewModel {
        val scope = scopeNotNull
        val account = DependencyLocator.resolve(TemplateRepositoryExtended::class.java, null, null)
        // The resolved TemplateRepositoryExtended is wrapped in TemplateRemoteRepository, and that
        // wrapper is what the view model receives as its interactor.
        val otherInteractor = TemplateRemoteRepository(account)
        val account1 = DependencyLocator.resolve(ProfileSource::class.java, null, null)
        // parentRouter becomes the view model's router and activityRouter its contentRouter;
        // activityRouter is also handed directly to the confirmation controller.
        val router = parentRouter
        val router1 = activityRouter
        // ScreenFactory is resolved twice: this instance goes to the view model, and the one
        // resolved as account7 goes to PaymentConfirmationController.
        val account2 = DependencyLocator.resolve(ScreenFactory::class.java, null, null)
        val account3 = DependencyLocator.resolve(PurchaseFlow::class.java, null, null)
        val account4 = DependencyLocator.resolve(ServiceLocator::class.java, null, null)
        val account5 = DependencyLocator.resolve(EnrollmentManager::class.java, null, null)
        val account6 = DependencyLocator.resolve(AccountRepository::class.java, null, null)
        val account7 = DependencyLocator.resolve(ScreenFactory::class.java, null, null)
        val account8 = DependencyLocator.resolve(PaymentService::class.java, null, null)

        return ToBankPaymentBusinessViewModel(
            scope = scope,
            interactor = otherInteractor,
            userRepository = account1,
            router = router,
            contentRouter = router1,
            screenFactory = account2,
            exceptionHandler = account3,
            dataRepository = account4,
            scaPaymentHandler = PaymentConfirmationController(
                account5,
                account8,
                account6,
                activityRouter,
                account7
            )
        )
    }
}
