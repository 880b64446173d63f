/*
 * Drives the screen shown after a payment account is linked, posting view updates and publishing
 * the linked-accounts refresh state through the service locator. onFirstCreate reads a
 * LinkingResult from the scope. A Success is shown at once, while a Linked id starts a polling
 * loop. pollLinkResult and subscribeLinkResult call each other until a terminal state arrives, the
 * attempt cap is hit or a request fails, ending in handleResult or showTimeout. handleResult
 * records lastResult, which the Close action later reads to choose where to return.
 */
package com.zenleza.mockup.transfer.freelancer.linking.result

import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.domain.model.common.PaymentMethod
import com.zenleza.mockup.core.utils.string
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.linkedaccount.LinkedAccount
import com.zenleza.mockup.linkedaccount.LinkedAccountsResponse
import com.zenleza.mockup.linkedaccount.OperationState
import com.zenleza.mockup.linking.state.AccountSelection
import com.zenleza.mockup.linking.state.RefreshData
import com.zenleza.mockup.linking.state.RefreshState
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.resources3.StringResources
import com.zenleza.mockup.scope.Scope
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import ru.terrakok.cicerone.Router
import java.util.concurrent.TimeUnit

class PaymentAccountLinkingResultViewModel(
    private val router: Router,
    private val interactor: LinkingResultRepository,
    private val scope: Scope,
    private val dataRepository: ServiceLocator,
    private val screenFactory: ScreenFactory
) : UpdatesViewModel<Action, LinkingResultUpdate>() {

    companion object

    private val linkResult by lazy {
        // Looked up by the TypeToken's string form; a missing value makes requireNotNull throw
        // IllegalArgumentException the first time onFirstCreate touches it.
        requireNotNull(scope.getValue(object : TypeToken<LinkingResult>() {}.toString())) as LinkingResult
    }

    /**
     * Counts successful poll responses only; a failed request ends polling without incrementing
     * it.
     */
    private var attempts = 0
    /**
     * Set only when a terminal state is handled, so it stays null on the Success path and after a
     * timeout.
     */
    private var lastResult: LinkedAccount? = null

    override fun onFirstCreate() {
        linkResult.let {
            when(it) {
                is LinkingResult.Success -> {
                    // A null or false visible flag both publish Empty; only an explicit true
                    // publishes Loading.
                    dataRepository.bind(
                        key = ServiceLocator.linkedAccountsKey(),
                        data = if (it.visible == true) RefreshState.Loading else RefreshState.Empty
                    )
                    postViewUpdate(LinkingResultUpdate.ResultDataUpdate(it))
                }

                is LinkingResult.Linked -> {
                    postViewUpdate(LinkingResultUpdate.AwaitingUpdate)
                    // The first poll uses no delay; every later poll waits 3 seconds.
                    pollLinkResult(0, it.linkedAccountId)
                }
            }
        }
    }

    /**
     * The throwable is not inspected, so every error shows the same timeout message.
     */
    private fun onLinkFailure(throwable: Throwable) {
        showTimeout()
    }

    private fun handleResult(linkedAccount: LinkedAccount, linkedResults: LinkedAccountsResponse) {
        lastResult = linkedAccount

        // Only terminal states reach here, via handleTerminalResult; a terminal state other than
        // REJECTED or CONFIRMED throws NotImplementedError.
        when (linkedAccount.accountState) {
            OperationState.REJECTED -> {
                val title = when (linkedAccount.paymentAccountType) {
                    PaymentMethod.YANDEX_MONEY -> StringResources.payment_account_linking_yandex_money_result_fail.string()
                    PaymentMethod.BANK_CARD -> StringResources.payment_account_linking_bank_card_result_fail.string()
                    else -> ""
                }
                postViewUpdate(LinkingResultUpdate.FailureUpdate(title))
                dataRepository.bind(ServiceLocator.linkedAccountsKey(), RefreshState.Loading)
            }

            OperationState.CONFIRMED -> {
                // first throws NoSuchElementException if the response has no limits entry for this
                // account's payment type.
                val limits = linkedResults.limits.first { it.paymentAccountType == linkedAccount.paymentAccountType }

                dataRepository.bind(
                    key = ServiceLocator.linkedAccountsKey(),
                    data = RefreshState.Refreshed(RefreshData(
                        allAccounts = linkedResults.accounts,
                        allLimits = linkedResults.limits,
                        transferData = AccountSelection(
                            active = linkedAccount,
                            all = linkedResults.accounts.filter { it.paymentAccountType == linkedAccount.paymentAccountType },
                            offset = limits.maxEntries,
                            limit = limits.current
                        )
                    ))
                )

                with(linkedAccount) {
                    val title = when (paymentAccountType) {
                        PaymentMethod.YANDEX_MONEY -> StringResources.transfer_link_accounts_result_success.string()
                        PaymentMethod.BANK_CARD -> StringResources.payment_account_linking_bank_card_result_success_title.string()

                        PaymentMethod.MOBILE_PHONE -> StringResources.transfer_freelancer_mobile_positive_result.string()
                        PaymentMethod.QIWI -> StringResources.transfer_freelancer_qiwi_positive_result.string()
                        PaymentMethod.WEBMONEY -> StringResources.transfer_link_accounts_result_success.string()
                        else -> ""
                    }

                    val message = when (paymentAccountType) {
                        // format substitutes displayName into the string resource's placeholder.
                        PaymentMethod.YANDEX_MONEY -> StringResources.payment_account_linking_yandex_money_result_success_description.string().format(displayName)
                        PaymentMethod.BANK_CARD,
                        PaymentMethod.MOBILE_PHONE,
                        PaymentMethod.QIWI -> displayName
                        PaymentMethod.WEBMONEY -> StringResources.payment_account_linking_webmoney_result_success_description.string().format(displayName)
                        else -> ""
                    }

                    postViewUpdate(LinkingResultUpdate.SuccessUpdate(title, message))
                }
            }

            else -> throw NotImplementedError()
        }
    }

    private fun navigateAfterLink() {
        // The type-specific screen is chosen only when the last handled state was CONFIRMED; a
        // rejection, a timeout, the Success path or a confirmed WEBMONEY account all fall back to
        // the generic transfer screen.
        val screenType = when (lastResult?.takeIf { it.accountState == OperationState.CONFIRMED }?.paymentAccountType) {
            PaymentMethod.BANK_CARD -> ScreenType.TRANSFER_TO_LINKED_CARD
            PaymentMethod.MOBILE_PHONE -> ScreenType.TRANSFER_TO_MOBILE_PHONE
            PaymentMethod.QIWI -> ScreenType.TRANSFER_TO_QIWI
            PaymentMethod.YANDEX_MONEY -> ScreenType.TRANSFER_TO_YANDEX
            else -> ScreenType.TRANSFER_OUT_FREELANCER_NO_ANIM
        }

        router.backTo(screenFactory.getScreen(screenType))
    }

    private fun handleTerminalResult(linkedAccount: LinkedAccount, linkedAccounts: LinkedAccountsResponse): Boolean {
        // Non-terminal states return false so the caller schedules another poll.
        if (linkedAccount.accountState.isTerminal) {
            handleResult(linkedAccount, linkedAccounts)
            return true
        }
        return false
    }

    private fun showTimeout() {
        // Marks the shared linked-accounts entry as Failed before showing the timeout text.
        dataRepository.bind(ServiceLocator.linkedAccountsKey(), RefreshState.Failed)
        postViewUpdate(
            LinkingResultUpdate.InfoUpdate(
                StringResources.payment_account_linking_timeout_title.string(),
                StringResources.payment_account_linking_timeout_description.string()
            )
        )
    }

    private fun subscribeLinkResult(pollDelay: Int, linkId: String) {
        val linkResultObservable = interactor.getLinkingResult(linkId)
            .flatMap {
                // All accounts and limits are fetched only on confirmation, since handleResult
                // needs them only there; other states are paired with an empty response.
                if (it.accountState == OperationState.CONFIRMED)
                    interactor.getLinkingResults().map { x -> it to x }
                else
                    Single.just(it to LinkedAccountsResponse(emptyList(), emptyList()))
            }
            .delay(pollDelay.toLong(), TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())

        addDisposable(
            linkResultObservable.subscribeMaybe(
                onSuccess = {
                    attempts++
                    if (!handleTerminalResult(it.first, it.second))
                        pollLinkResult(3, linkId)
                },
                onError = {
                    LogDispatcher.logMessage(it)
                    onLinkFailure(it)
                }
            )
        )
    }

    // Keeps polling until the account reaches a terminal state or the attempt limit is reached.
    private fun pollLinkResult(pollDelay: Int, linkId: String) {
        // With the cap of 20 and 3-second spacing after the first request, polling makes at most
        // 20 requests and waits about 19 × 3 = 57 seconds in delays.
        if (attempts < 20)
            subscribeLinkResult(pollDelay, linkId)
        else
            showTimeout()
    }

    override fun handleAction(action: Action) {
        when (action) {
            // Close returns through the router to the screen chosen from lastResult.
            Action.Close -> navigateAfterLink()
            else -> {
            }
        }
    }

}
