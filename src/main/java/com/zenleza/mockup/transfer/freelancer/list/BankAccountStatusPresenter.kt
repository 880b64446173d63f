/*
 * Routes taps on bank-account templates by verification state. A waiting account gets a
 * success-style status scope at once. Any other state first fetches the template by id, then opens
 * verification, a rejection scope or the transfer screen. Every repository call toggles the
 * injected progress callback around its subscription and is held in one CompositeDisposable, so
 * the owner must call dispose. Status scopes carry a LinkingResult, plus the template when one
 * exists.
 */
package com.zenleza.mockup.transfer.freelancer.list

import com.zenleza.mockup.resources3.DrawableIds
import com.zenleza.mockup.resources3.StringResources
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.format.subscribeCompletable
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.template.PaymentTemplate
import com.zenleza.mockup.template.TemplateStatus
import com.zenleza.mockup.template.TransferTemplate
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.transfer.common.template.TemplateRepositoryExtended
import com.zenleza.mockup.transfer.freelancer.linking.result.LinkingResult
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * The progress lambda gets true when a repository call is subscribed, and false after that call
 * succeeds or fails.
 */
class BankAccountStatusPresenter(
    private val bankTemplateInteractor: TemplateRepositoryExtended,
    private val progress: (Boolean) -> Unit
) {
    private val disposables = CompositeDisposable()

    /**
     * Deletes the template with this id, calling onSuccess on completion and onError on failure;
     * with no scheduler switch here, both callbacks run on whatever thread the repository emits
     * on.
     */
    fun loadTemplate(templateId: Int, onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        val maybe = bankTemplateInteractor.deleteTemplateById(templateId)
            .doOnSubscribe { progress(true) }
            .doAfterTerminate { progress(false) }
        disposables.add(
            maybe.subscribeCompletable(
                onComplete = { onSuccess() },
                onError = { onError(it) })
        )
    }

    private fun subscribeToStatus(
        bankAccount: TransferTemplate,
        onStatus: (PaymentTemplate) -> Unit,
        onError: (Throwable) -> Unit,
    ) {
        // Observing on the main thread lets onStatus and onError touch the UI directly.
        val maybe = bankTemplateInteractor.getTemplateById(bankAccount.templateId)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { progress(true) }
            .doAfterTerminate { progress(false) }
        disposables.add(maybe.subscribeMaybe(onSuccess = { onStatus(it) },
            onError = { onError(it) }))
    }

    private fun showRejectedMessage(
        template: PaymentTemplate?,
        rejectReason: String,
        callback: (Scope) -> Unit
    ) {
        callback(createScope {
            val rejectedTitle =
                ResourceUtils.getString(StringResources.transfer_verification_bank_account_rejected_title)
            // The rejection reason is passed to the description's format string; a null reason
            // arrives here as an empty string.
            val rejectedText =
                ResourceUtils.getString(StringResources.transfer_verification_bank_account_rejected_description).format(
                    rejectReason
                )
            val result: LinkingResult = LinkingResult.Success(
                DrawableIds.ui_ic_fail_red_circle,
                rejectedTitle,
                rejectedText,
                true
            )
            // scope entries are keyed by the string form of their type token
            put(object : TypeToken<LinkingResult>() {}.toString(), result)
            // The template entry is added only when a template was given, so whatever reads the
            // scope must handle its absence.
            template?.let { put(object : TypeToken<PaymentTemplate>() {}.toString(), it) }
        })
    }

    private fun showWaitingMessage(callback: (Scope) -> Unit) {
        callback(createScope {
            val result: LinkingResult = LinkingResult.Success(
                DrawableIds.ic_done_blue_circle,
                ResourceUtils.getString(StringResources.transfer_verification_bank_account_success_title),
                ResourceUtils.getString(StringResources.transfer_verification_bank_account_success_description)
            )
            put(object : TypeToken<LinkingResult>() {}.toString(), result)
        })
    }

    fun onBankAccountClicked(
        bankAccount: TransferTemplate,
        openBankAccountStatus: (Scope) -> Unit,
        openTransferToBank: (PaymentTemplate) -> Unit,
        openVerificationBankAccountScreen: (PaymentTemplate) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // Waiting is answered from the item's own data with no fetch; any other state loads the
        // template first.
        when (bankAccount.verificationState) {
            TemplateStatus.Waiting -> showWaitingMessage(openBankAccountStatus)
            else -> {
                subscribeToStatus(
                    bankAccount,
                    { template ->
                        when (bankAccount.verificationState) {
                            // The branch checks the state of the tapped item, not of the fetched
                            // template; any state other than New, Rejected or Approved gets no
                            // callback after the fetch.
                            TemplateStatus.New -> openVerificationBankAccountScreen(template)
                            TemplateStatus.Rejected -> showRejectedMessage(
                                template,
                                bankAccount.rejectReason.orEmpty(),

                                openBankAccountStatus
                            )
                            TemplateStatus.Approved -> openTransferToBank(template)
                            else -> {
                                //ignore transfer status
                            }
                        }
                    }, {
                        onError(it)
                    })
            }
        }
    }

    /**
     * A disposed CompositeDisposable disposes anything added later at once, so the presenter
     * cannot be reused after this call.
     */
    fun dispose() {
        disposables.dispose()
    }

    /**
     * Only New and Rejected accounts trigger a fetch; for any other state neither callback is ever
     * invoked.
     */
    fun checkAccountStatus(
        bankAccount: TransferTemplate,
        onSuccess: (PaymentTemplate) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        when (bankAccount.verificationState) {
            TemplateStatus.New -> subscribeToStatus(bankAccount, onSuccess, onError)
            TemplateStatus.Rejected -> subscribeToStatus(bankAccount, onSuccess, onError)
            else -> {
            }
        }
    }
}
