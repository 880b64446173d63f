/*
 * Drives the operation result screen. handleAction turns user actions into view updates, and
 * onCreateShown fills the title, subtitle and status from the scope's UploadStatus, or leaves
 * through the router when there is none. A save-template offer appears when the scope holds an
 * InvoiceTemplate or a PaymentTemplate. Saving sends the template through the repository, waits
 * one second, then on the main thread shows a snackbar, signals the ServiceLocator and posts
 * TemplateSaved. The saved flag lets a later onCreateShown replay that state instead of reading
 * the scope again.
 */
package com.zenleza.mockup.modules.payments.common.result

import clientapp.swiftcom.org.R
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.utils.localized
import com.zenleza.mockup.core.utils.requireNotNull
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.model.transfer.UploadStatus
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.template.PaymentTemplate
import com.zenleza.mockup.api.version.InvoiceTemplate
import com.google.gson.reflect.TypeToken
import java.util.concurrent.TimeUnit

class OperationResultViewModel constructor(private val router: ru.terrakok.cicerone.Router,
                                           private val interactor: PaymentResultRepository,
                                           private val scope: Scope,
                                           private val dataRepository: ServiceLocator)
    : UpdatesViewModel<OperationResultAction, OperationResultUpdate>() {
    /**
     * Read once at construction. If it is null, onCreateShown calls router.exit() and
     * confirmOperation throws.
     */
    private val operationInfo: UploadStatus? = scope.getValue(object : TypeToken<UploadStatus>() {}.toString())
    /**
     * Read once at construction, like operationInfo; confirmOperation needs both values to be
     * present.
     */
    private val operationType: NavigationAction? = scope.getValue(object : TypeToken<NavigationAction>() {}.toString())
    /**
     * Loaded in onCreateShown. When both templates are present, the invoice template is the one
     * that gets saved.
     */
    private var template: InvoiceTemplate? = null
    private var bankTemplate: PaymentTemplate? = null

    /**
     * Set only after a save succeeds, and checked first in onCreateShown.
     */
    private var saved = false

    /**
     * Posts the navigation update with the operation status and the operation type
     * */
    private fun confirmOperation() {
        val statusResult = operationInfo.requireNotNull()

        val operationResult = operationType.requireNotNull()
        postViewUpdate(OperationResultUpdate.NavigateUpdate(statusResult, operationResult))
    }

    private fun saveBankTemplate(template: String) {
        val bankTemplate = this.bankTemplate.requireNotNull()
        bankTemplate.templateName = template
        // The result is handled after a one-second delay and delivered on the main thread.
        // doFinally hides the progress dialog on both success and error, and an error's message is
        // posted to the user.
        val createTemplateObservable = interactor.loadStatus(bankTemplate)
                .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .delay(1, TimeUnit.SECONDS)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .doFinally { postProgressDialogVisible(false) }
        createTemplateObservable
                .subscribeMaybe({ completeTemplateSave() },
                        {
                            postMessage(it.message)
                        }).let(::addDisposable)
    }

    private fun saveTemplate(template: String) {
        val invoiceTemplate = this.template.requireNotNull()
        // The entered name is stored through setFooter; the rest of the flow matches
        // saveBankTemplate.
        invoiceTemplate.setFooter(template)
        val createTemplateObservable = interactor.confirm(invoiceTemplate)
                .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .delay(1, TimeUnit.SECONDS)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .doFinally { postProgressDialogVisible(false) }
        createTemplateObservable
                .subscribeMaybe({ completeTemplateSave() },
                        {
                            postMessage(it.message)
                        }).let(::addDisposable)
    }

    private fun submitTemplateName(template: String) {
        // The dialog is shown before the branch and is hidden by the doFinally of whichever save
        // runs.
        postProgressDialogVisible(true)
        if (this.template != null) {
            saveTemplate(template)
        } else if (bankTemplate != null) {
            saveBankTemplate(template)
        }
    }

    private fun completeTemplateSave() {
        postGreenSnackbar(R.string.template_status_saved.localized())
        // Binds Unit under templateSavedKey as a signal for other code. saved is set last, after
        // the updates are posted.
        dataRepository.bind(ServiceLocator.templateSavedKey, Unit)
        postViewUpdate(OperationResultUpdate.TemplateSaved)
        saved = true
    }

    override fun handleAction(action: OperationResultAction) {
        when (action) {
            is OperationResultAction.SaveTemplateAction -> {
                submitTemplateName(action.templateName)
            }
            is OperationResultAction.ConfirmAction -> {
                confirmOperation()
            }
        }
    }

    fun isSaved():Boolean{
        return saved
    }

    override fun onCreateShown() {
        // After a save, the screen is rebuilt with the save offer and its saved state. The method
        // returns before the templates, title or status are read again.
        if (saved) {
            postViewUpdate(OperationResultUpdate.ShowSaveTemplate)
            postViewUpdate(OperationResultUpdate.TemplateSaved)
            return
        }
        template = scope.getValue(object : TypeToken<InvoiceTemplate>() {}.toString())
        bankTemplate = scope.getValue(object : TypeToken<PaymentTemplate>() {}.toString())
        if (template != null || bankTemplate != null) {
            postViewUpdate(OperationResultUpdate.ShowSaveTemplate)
        }

        if (operationInfo != null) {
            // operationInfo is a val, so the null check above lets it be used directly. A non-zero
            // progress goes through localized; otherwise the raw title is used, with an empty one
            // turned into null. For example, progress 0 with title "" posts Title(null).
            val title = if (operationInfo.progress != 0) {
                operationInfo.progress.localized()
            } else {
                operationInfo.title.takeUnless { it.isNullOrEmpty() }
            }
            // The subtitle follows the same rule, using total and message.
            val message = if (operationInfo.total != 0) {
                operationInfo.total.localized()
            } else {
                operationInfo.message.takeUnless { it.isNullOrEmpty() }
            }
            postViewUpdate(OperationResultUpdate.Title(title))
            postViewUpdate(OperationResultUpdate.SubTitle(message))
            postViewUpdate(OperationResultUpdate.StatusUpdate(operationInfo))
        } else {
            // Without operation info there is nothing to show, so the screen is left.
            router.exit()
        }
    }
}
