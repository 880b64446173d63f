/*
 * Backs a screen listing the user's linked payment accounts and saved bank transfer templates,
 * turning view actions into navigation, unlink or remove calls and list updates. handleAction
 * routes each AccountListState to a handler. Each handler either navigates through router or
 * fullScreenRouter, or calls the repository or presenter, then rewrites wrapper and rebuilds the
 * list with updateList. wrapper is first set by loadLinkedAccounts, which onFirstCreate starts,
 * and the init subscriptions reload or patch it when other screens publish changes. Any path that
 * reads wrapper needs a successful load to have happened first.
 */
package com.zenleza.mockup.transfer.freelancer.list

import com.zenleza.mockup.contracts.FragmentFactory2
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.contracts.ServiceLocator.DataKey
import com.zenleza.mockup.contracts.ServiceLocator.KeyConstants
import com.zenleza.mockup.core.domain.model.common.PaymentMethod
import com.zenleza.mockup.core.utils.notNull
import com.zenleza.mockup.linkedaccount.LinkedAccount
import com.zenleza.mockup.linkedaccount.OperationState
import com.zenleza.mockup.template.PaymentTemplate
import com.zenleza.mockup.template.TransferTemplate
import com.zenleza.mockup.format.subscribeCompletable
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.linking.state.AccountSelection
import com.zenleza.mockup.linking.state.LinkedAccountsWrapper
import com.zenleza.mockup.linking.state.RefreshState
import com.zenleza.mockup.drawable.TransferTrackingEventBuilder
import com.zenleza.mockup.bankfield.help.TransferMethod
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation4.NavigationCommand.Forward
import com.zenleza.mockup.scope.setValue
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.transfer.common.template.TemplateRepositoryExtended
import com.zenleza.mockup.transfer.freelancer.list.adapter.AccountItem
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.android.support.SupportAppScreen

class TransferOutFreelancerViewModel(
        private val router: Router,
        private val fullScreenRouter: Router,
        private val screenFactory: ScreenFactory,
        private val interactor: FreelancerLinkingRepository,
        dataRepository: ServiceLocator,
        bankTemplateInteractor: TemplateRepositoryExtended,
        private val routerAccessResolver: FragmentFactory2
) : UpdatesViewModel<AccountListState, ListState>() {

    /**
     * The presenter's progress callback is forwarded straight to the progress dialog, so its
     * template calls show the same dialog as this model's own calls.
     */
    private val presenter = BankAccountStatusPresenter(bankTemplateInteractor) { postProgressDialogVisible(it) }

    /**
     * Construction depends on a Forward being registered under KeyConstants.firstKey; its model
     * and action seed every tracking event built below.
     */
    private val forward = dataRepository.resolveOrNull<Forward>(KeyConstants.firstKey).notNull()

    private val tracking = TransferTrackingEventBuilder(forward.model, forward.action)

    /**
     * The screen's state is linked accounts, per-type limits and bank templates, replaced by
     * copies on each change; the limit counters are the one part changed in place.
     */
    private lateinit var wrapper: LinkedAccountsWrapper

    /**
     * Besides mapping types, the keys set which methods appear in the availability list and in
     * what order, since mapOf keeps insertion order.
     */
    private val methodMap = mapOf(
            PaymentMethod.BANK_CARD to TransferMethod.EXTERNAL_CARD_IN,
            PaymentMethod.QIWI to TransferMethod.TO_QIWI,
            PaymentMethod.YANDEX_MONEY to TransferMethod.TO_YANDEX,
            PaymentMethod.WEBMONEY to TransferMethod.TO_WEBMONEY,
            PaymentMethod.MOBILE_PHONE to TransferMethod.TO_MOBILE_PHONE)

    init {
        // Only EXTERNAL_CARD_IN leads anywhere, to card linking; every other published method maps
        // to null and is ignored.
        bindToLifecycle(dataRepository.provider<TransferMethod>(DataKey.transferMethod()).subscribe { method ->
            when (method) {
                TransferMethod.EXTERNAL_CARD_IN -> ScreenType.EXT_CARD_LINKING
                else -> null
            }?.let {
                router.navigateTo(screenFactory.getScreen(it))
            }
        })

        // Any emission triggers a full non-refresh reload, whatever value it carries.
        bindToLifecycle(dataRepository.provider<Any>(DataKey.linkedAccountsChanged())
                .subscribe {
                    loadLinkedAccounts()
                })

        bindToLifecycle(dataRepository.provider<PaymentTemplate>(DataKey.bankAccountSelected())
                .subscribe { openBankAccountVerification(it) })

        // Only Refreshed states are used; they replace accounts and limits but keep the current
        // bank templates.
        bindToLifecycle(dataRepository.provider<RefreshState>(DataKey.refreshed())
                .ofType(RefreshState.Refreshed::class.java)
                .map { it.refreshData }
                .subscribe { refreshData ->
                    wrapper = wrapper.copy(linkedAccounts = refreshData.allAccounts,
                            limits = refreshData.allLimits)
                    updateList()
                })
    }

    /**
     * Items other than an account or a bank item fall through and do nothing.
     */
    private fun onUnlinkClicked(item: AccountItem) {
        if (item is AccountItem.Account) {
            unlinkAccount(item.account)
        } else if (item is AccountItem.BankItem) {
            removeBankTemplate(item.bankAccount)
        }
    }

    private fun removeBankTemplate(template: TransferTemplate) {
        // On success the template is dropped locally by id instead of reloading everything, so the
        // list updates without another repository call.
        presenter.loadTemplate(template.templateId, {
            wrapper = wrapper.copy(bankTemplates = wrapper.bankTemplates.filter { it.templateId != template.templateId })
            updateList()
        }, {
            showMessage(it.message)
        })
    }

    private fun unlinkAccount(account: LinkedAccount) {
        // The cancel call runs behind the progress dialog bound to this model's lifecycle.
        bindToLifecycle(subscribeCompletable(
                interactor.cancelLinking(account.id).doProgressDialogOnLifecycle(),
                {
                    wrapper = wrapper.copy(linkedAccounts = wrapper.linkedAccounts.filter {
                        it.id != account.id
                    })

                    // Frees one slot for that payment type so availability allows adding again,
                    // e.g. current 3 of max 3 becomes 2 of 3.
                    wrapper.limits.firstOrNull { it.paymentAccountType == account.paymentAccountType }?.let { it.current -= 1 }

                    updateList()
                },
                {
                    showMessage(it.message)
                }))
    }

    private fun onPendingClicked(item: AccountItem) {
        if (item is AccountItem.BankItem) {
            // The presenter resolves the account's status; the linking screen gets a scope holding
            // the returned template, or an empty scope when it is null.
            presenter.checkAccountStatus(item.bankAccount, { template ->
                router.navigateTo(screenFactory.getScreen(ScreenType.LINKING_BANK_ACCOUNT, createScope {
                    template?.let { setValue(it) }
                }.id.toBundle()))
            }, {
                showMessage(it.message)
            })
        }
    }

    /**
     * Payment types outside these five throw, so only types with a transfer screen may reach
     * selectAccount.
     */
    private fun transferTypeFor(account: LinkedAccount) = when (account.paymentAccountType) {
        PaymentMethod.YANDEX_MONEY -> ScreenType.TRANSFER_TO_YANDEX
        PaymentMethod.MOBILE_PHONE -> ScreenType.TRANSFER_TO_MOBILE_PHONE
        PaymentMethod.QIWI -> ScreenType.TRANSFER_TO_QIWI
        PaymentMethod.BANK_CARD -> ScreenType.TRANSFER_TO_LINKED_CARD
        PaymentMethod.WEBMONEY -> ScreenType.TRANSFER_TO_WEBMONEY
        else -> throw IllegalArgumentException("Unknown transfer type ${account.paymentAccountType}")
    }

    private fun methodFor(method: PaymentMethod) = methodMap[method].notNull()

    /**
     * The refresh flag marks a user-started reload. In that case Idle is posted on success and on
     * error to stop the refresh indicator, and errors go through showMessage; a plain load reports
     * errors with postMessage instead.
     */
    private fun loadLinkedAccounts(refresh: Boolean = false) {
        bindToLifecycle(subscribeMaybe(
                interactor.getAll(),
                {
                    wrapper = it
                    updateList()

                    if (refresh) {
                        postViewUpdateImmediately(ListState.Idle)
                    }
                },
                {
                    if (refresh) {
                        postViewUpdateImmediately(ListState.Idle)
                        showMessage(it.message)
                    } else {
                        postMessage(it.message)
                    }
                }))
    }

    /**
     * Dispatch mirrors onUnlinkClicked: accounts go to transfer selection, bank items to the bank
     * flow, others are ignored.
     */
    private fun onSelectClicked(item: AccountItem) {
        if (item is AccountItem.Account) {
            selectAccount(item.account)
        } else if (item is AccountItem.BankItem) {
            onBankSelected(item.bankAccount)
        }
    }

    private fun onBankSelected(template: TransferTemplate) {
        // The cast requires the factory to return a SupportAppScreen. The fragment's class name is
        // looked up so an already known destination is reported as a position.
        val screen = screenFactory.getScreen(ScreenType.TRANSFER_BANK_FREELANCER) as SupportAppScreen
        val name = screen.fragment.notNull()::class.java.name
        val id = routerAccessResolver.getIdByName(name)
        // A positive id means the destination is already known, so the view is told to switch to
        // it and the presenter flow is skipped.
        if (id > 0) {
            postViewUpdateImmediately(ListState.Position(id))
            return
        }

        presenter.onBankAccountClicked(
                template, { scope -> postViewUpdateImmediately(ListState.ScopedState(scope)) },
                { openBankTransfer(it) },
                { openBankAccountVerification(it) },
                { showMessage(it.message) })
    }

    private fun selectAccount(account: LinkedAccount) {
        // first requires a limit entry for the account's type and throws without one. The
        // selection carries only CONFIRMED accounts of that type plus the type's max and current
        // counts.
        val accountSelection = wrapper.limits.first { it.paymentAccountType == account.paymentAccountType }.let {
            AccountSelection(account, wrapper.linkedAccounts.filter {
                it.paymentAccountType == account.paymentAccountType && it.accountState == OperationState.CONFIRMED
            }, it.maxEntries, it.current)
        }

        val screenType = transferTypeFor(account)
        val builder = tracking
                .createTrackingEvent(screenType)
        builder.setValue(accountSelection)

        openScreen(screenType, scope = builder)
    }

    private fun loadAvailability() {
        // Personal bank accounts are always offered. Each mapped type is offered when it has no
        // limit entry or current is below max, e.g. 2 of 3 is available and 3 of 3 is not.
        val data = mutableListOf(BindAccountData(TransferMethod.BANK_ACCOUNT_PERSONAL, true))
        data.addAll(methodMap.keys.map { method ->
            val limitData = wrapper.limits.firstOrNull { it.paymentAccountType == method }
            BindAccountData(methodFor(method), limitData == null || limitData.current < limitData.maxEntries)
        })

        postViewUpdateImmediately(ListState.Availability(data))
    }

    private fun openScreen(type: ScreenType, scope: Scope? = null) {
        // A null scope sends no arguments to the screen.
        router.navigateTo(screenFactory.getScreen(type, scope?.id?.toBundle()))
    }

    private fun openBankTransfer(template: PaymentTemplate?) {
        val builder = tracking
                .createTrackingEvent(ScreenType.TRANSFER_TO_BANK)

        // The chosen template and the full template list ride in the same scope as the tracking
        // event.
        template?.let { builder.setValue(it) }

        wrapper.bankTemplates?.let { builder.setValue(it) }

        openScreen(ScreenType.TRANSFER_BANK_FREELANCER, builder)
    }

    private fun openBankAccountVerification(template: PaymentTemplate?) {
        // Verification opens on the full-screen router rather than the embedded one.
        fullScreenRouter.navigateTo(screenFactory.getScreen(
                ScreenType.BANK_ACCOUNT_VERIFICATION,
                createScope { template?.let { setValue(it) } }.id.toBundle()))
    }

    private fun updateList() {
        val result = mutableListOf<AccountItem>()
        // With nothing linked and no templates the list stays empty with no Separator. Otherwise
        // confirmed or waiting accounts come first, then bank templates.
        if (wrapper.bankTemplates.isNotEmpty() || wrapper.linkedAccounts.isNotEmpty()) {
            result.add(AccountItem.Separator)

            wrapper.linkedAccounts.filter {
                it.accountState == OperationState.CONFIRMED || it.accountState == OperationState.WAITING
            }
                    .mapTo(result) { AccountItem.Account(it) }

            wrapper.bankTemplates.mapTo(result) { AccountItem.BankItem(it) }
        }

        // Clears the progress started in onFirstCreate; every successful load or local change
        // passes through here.
        postProgress(false)
        postViewUpdateDefault(ListState.Accounts(result))
    }

    override fun handleAction(action: AccountListState) {
        when (action) {
            is AccountListState.LinkedAccountSelected -> onSelectClicked(action.linkedAccount)
            is AccountListState.LinkedAccountUnlinked -> onUnlinkClicked(action.linkedAccount)
            is AccountListState.LinkedAccountPending -> onPendingClicked(action.linkedAccount)
            // Adding an account first asks the view to show which types still have free slots.
            AccountListState.AddAccountState -> loadAvailability()
            is AccountListState.LoadingState -> {
                // Dismisses the current dialog before reloading so it does not stay over the
                // refreshed list.
                postDismiss()
                loadLinkedAccounts()
            }
            is AccountListState.EmptyState -> loadLinkedAccounts(true)
            // These four states each open a fixed linking screen rather than loading anything.
            AccountListState.RetryState -> openScreen(ScreenType.QIWI_LINKING)
            AccountListState.RefreshState -> openScreen(ScreenType.MOBILE_LINKING)
            AccountListState.HeaderState -> openScreen(ScreenType.LINKING_BANK_ACCOUNT)
            AccountListState.FooterState -> openScreen(ScreenType.WEBMONEY_LINKING)
        }
    }

    override fun onCleared() {
        super.onCleared()

        // The presenter holds its own subscriptions, so it is disposed along with this model.
        presenter.dispose()
    }

    override fun onFirstCreate() {
        // Progress stays visible until updateList hides it after a successful load.
        postProgress(true)
        loadLinkedAccounts()
    }
}
