/*
 * Hosts the freelancer bank payment form. It inflates an account selector into the base form's
 * container, builds a ToBankPaymentFreelancerViewModel with its dependencies, and fills the field
 * with the loaded template's account number and bank name. Tapping the field opens a bottom sheet
 * listing the view model's bankAccounts. Choosing an account sends PaymentEvent.TemplateLoaded,
 * and choosing the trailing entry sends PaymentEvent.Closed, which the view model turns into
 * navigation to the linking screen. attachBankAccountContainer must run before setTemplateHeader,
 * because it assigns the lateinit views.
 */
package com.zenleza.mockup.transfer.freelancer.bank

import android.view.LayoutInflater
import android.widget.LinearLayout
import com.zenleza.mockup.contracts.PurchaseFlow
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.enrollment.AccountRepository
import com.zenleza.mockup.enrollment.EnrollmentManager
import com.zenleza.mockup.transfer.PaymentService
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.resources3.DrawableIds
import com.zenleza.mockup.resources3.LayoutResources
import com.zenleza.mockup.resources3.StringResources
import com.zenleza.mockup.resources3.ViewIds
import com.zenleza.mockup.transfer.repository.TemplateRemoteRepository
import com.zenleza.mockup.template.PaymentTemplate
import com.zenleza.mockup.template.TransferTemplate
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.scope.getScopeNotNull
import com.zenleza.mockup.transfer.common.bank.payment.BaseBankPaymentFragment
import com.zenleza.mockup.transfer.common.bank.payment.BaseToBankPaymentViewModel
import com.zenleza.mockup.transfer.common.bank.payment.PaymentEvent
import com.zenleza.mockup.transfer.common.confirmation.PaymentConfirmationController
import com.zenleza.mockup.transfer.common.template.TemplateRepositoryExtended
import com.zenleza.mockup.dialog2.CustomBottomSheetDialog
import com.zenleza.mockup.dialog2.IconTitleContentItem
import com.zenleza.mockup.dialog2.PickerItem
import com.zenleza.mockup.dialog2.TitleItem
import com.zenleza.mockup.widget.BaseTextInputEditText
import com.zenleza.mockup.widget.BaseTextInputLayout

class FreelancerBankAccountFragment : BaseBankPaymentFragment() {
    private lateinit var bankAccountInputLayout: BaseTextInputLayout
    private lateinit var bankAccountEditText: BaseTextInputEditText
    /**
     * Backs isTemplateEditEnabled and starts false.
     */
    private var selectable: Boolean = false

    private fun showAccountPicker(accounts: List<TransferTemplate>) {
        // Each account becomes one item, in list order, so a picker position matches a list index;
        // a missing bank name or account number shows as an empty string.
        val items = accounts.map { IconTitleContentItem(it.bankName ?: "", it.beneficiaryAccount ?: "", DrawableIds.bank) }.toMutableList<PickerItem>()
        items.add(TitleItem(getString(StringResources.transfer_freelancer_bind_account)))
        // The callback receives the tapped position. With two accounts, positions 0 and 1 pick an
        // account and 2 is the appended title item.
        CustomBottomSheetDialog.show(items, getString(StringResources.dummy_text_description_home), childFragmentManager) {
            // The position right after the last account stands for linking a new one
            if (it == accounts.size) {
                viewModel.handleAction(PaymentEvent.Closed)
            } else viewModel.handleAction(PaymentEvent.TemplateLoaded(accounts[it]))
        }
    }

    override val isTemplateEditEnabled: Boolean
        get() = selectable

    override fun setTemplateHeader(bankTemplateInfo: PaymentTemplate) {
        // A template without an account clears both the text and the helper text.
        bankAccountEditText.setText(bankTemplateInfo.account?.account)
        bankAccountInputLayout.helperText = bankTemplateInfo.account?.bankName
    }

    override fun attachBankAccountContainer(container: LinearLayout) {
        // With attachToRoot true, inflate returns the container itself, so the lookups below
        // search the whole container.
        val view = LayoutInflater.from(container.context).inflate(
            LayoutResources.transferfreelancer_bank_account_selector,
            container,
            true
        )
        bankAccountInputLayout = view.findViewById(ViewIds.bank_account_input_layout)
        bankAccountEditText = view.findViewById(ViewIds.bank_account_edit_text)

        bankAccountEditText.setOnClickListener {
            // The list is read on every tap, so accounts that the view model added or replaced
            // after a load appear in the picker. The cast holds because createViewModel builds
            // this type.
            val accounts = (viewModel as ToBankPaymentFreelancerViewModel).bankAccounts
            showAccountPicker(accounts)
        }
    }

    override fun createViewModel(): BaseToBankPaymentViewModel {
        // The scope is passed to the view model, which reads the starting template and the account
        // list from it during construction.
        val scope = getScopeNotNull()
        return ToBankPaymentFreelancerViewModel(
            scope,
            TemplateRemoteRepository(DependencyLocator.resolve(TemplateRepositoryExtended::class.java, null, null)),
            DependencyLocator.resolve(ProfileSource::class.java, null, null),
            parentRouter,
            activityRouter,
            DependencyLocator.resolve(ScreenFactory::class.java, null, null),
            DependencyLocator.resolve(PurchaseFlow::class.java, null, null),
            DependencyLocator.resolve(ServiceLocator::class.java, null, null),
            PaymentConfirmationController(
                DependencyLocator.resolve(EnrollmentManager::class.java, null, null),
                DependencyLocator.resolve(PaymentService::class.java, null, null),
                DependencyLocator.resolve(AccountRepository::class.java, null, null),
                activityRouter,
                DependencyLocator.resolve(ScreenFactory::class.java, null, null)
            )
        )
    }
}
