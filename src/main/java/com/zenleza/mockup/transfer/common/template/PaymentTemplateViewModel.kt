/*
 * Drives a payment-template screen: on first creation it publishes the template found in the scope
 * as an Account state, then calls a subclass hook for a loaded or missing template. Subclasses
 * pass fee data to showFeeDetails, which turns it into a series of TransferState updates:
 * subtitle, note, exchange label, title, button text and enabled flag. Rename and delete actions
 * arrive through handleAction and run repository Completables bound to the lifecycle. On success
 * they signal the templates-updated key; on failure they report the error through showMessage. The
 * template reference is read once at construction and shared by all of these paths.
 */
package com.zenleza.mockup.transfer.common.template

import com.zenleza.mockup.antifraud.PaymentInfo2
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.format.MoneyFormatter
import com.zenleza.mockup.format.subscribeCompletable
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.drawable.StringResources
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.template.PaymentTemplate2
import com.google.gson.reflect.TypeToken
import ru.terrakok.cicerone.Router

/**
 * precision is the number of digits used for the exchange rate in the rate label; it defaults to
 * 4.
 */
internal abstract class PaymentTemplateViewModel(
    scope: Scope,
    private val templatesInteractor: TemplateRepository,
    private val dataRepository: ServiceLocator,
    private val childRouter: Router,
    private val precision: Int = 4
) : UpdatesViewModel<TemplateResult, TransferState>() {
    // Looked up in the scope by the TypeToken's string form
    private val template: PaymentTemplate2? =
        scope.getValue(object : TypeToken<PaymentTemplate2>() {}.toString()) as PaymentTemplate2?

    override fun onFirstCreate() {
        // The Account state is bound before either hook runs, with a null template when the scope
        // held none.
        bindModel(TransferState.Account(template))

        template?.let {
            onTemplateLoaded(it)
        } ?: onTemplateMissing()
    }

    abstract fun onFeeUnavailable()

    abstract fun onTemplateLoaded(template: PaymentTemplate2)

    abstract fun onTemplateMissing()

    /**
     * Only NamedTemplate, which renames, and EmptyTemplate, which deletes, are handled; any other
     * TemplateResult is ignored.
     */
    override fun handleAction(action: TemplateResult) {
        when (action) {
            is TemplateResult.NamedTemplate -> {
                renameTemplate(action.templateName)
            }
            is TemplateResult.EmptyTemplate -> {
                deleteTemplate()
            }
            else -> {}
        }
    }

    protected fun setLoading(enabled: Boolean) {
        bindModel(TransferState.Enabled(enabled))
    }

    protected fun showButtonLabel(text: String) {
        bindModel(TransferState.Text(text))
    }

    protected fun getChildRouter(): Router {
        return childRouter
    }

    protected fun getTemplate(): PaymentTemplate2? {
        return template
    }

    open fun deleteTemplate() {
        // The id is copied into a local so it can be smart-cast to non-null; a template without an
        // id is not deleted.
        val templateId = template?.templateId
        if (template != null && templateId != null) {
            bindToLifecycle(
                templatesInteractor.deleteTemplate(templateId)
                    .doProgressDialogOnLifecycle()
                    .subscribeCompletable({
                        // On success the order is: signal templatesUpdated, show a toast
                        // containing the template's name, then exit through the child router.
                        dataRepository.bind(ServiceLocator.DataKey.templatesUpdated(), Unit)
                        showMessage(success = true, message = 
                            String.format(
                                ResourceUtils.getString(StringResources.templates_toast_delete_template_success),
                                template.name
                            )
                        )
                        getChildRouter().exit()
                    }, {
                        showMessage(it.message)
                    })
            )
        }
    }

    open fun renameTemplate(name: String) {
        if (template != null) {
            bindToLifecycle(
                templatesInteractor.saveTemplate(template, name)
                    .doProgressDialogOnLifecycle()
                    .subscribeCompletable({
                        dataRepository.bind(ServiceLocator.DataKey.templatesUpdated(), Unit)
                        // The in-memory name changes only after the save succeeds, and the Account
                        // state is then rebound; on failure the template keeps its old name.
                        template.name = name
                        showMessage(success = true, message = ResourceUtils.getString(StringResources.templates_edit_success))
                        bindModel(TransferState.Account(template))
                    }, {
                        showMessage(it.message)
                    })
            )
        }
    }

    protected fun showFeeDetails(paymentInfo: PaymentInfo2?) {
        // For null payment info, only the subclass hook and an error message run, and no fee state
        // is bound.
        if (paymentInfo == null) {
            onFeeUnavailable()
            showMessage(ResourceUtils.getString(StringResources.error_fee_loading_failed))
            return
        }

        val from = paymentInfo.from
        val to = paymentInfo.to

        val fee = from?.fee ?: 0.00
        bindModel(
            TransferState.Subtitle(
                String.format(
                    ResourceUtils.getString(StringResources.content_common_commission_single),
                    MoneyFormatter.formatCurrency(
                        fee,
                        from?.currency
                    )
                )
            )
        )

        // Example: an amount of 100.0 with a fee of 1.5 gives a total of 101.5, formatted in the
        // source currency and reused in the button label.
        val totalAmount = (from?.amount ?: 0.00) + fee
        val formattedTotalAmount =
            MoneyFormatter.formatCurrency(totalAmount, from?.currency)
        bindModel(TransferState.Note(formattedTotalAmount))

        val toCurrency = to?.currency
        val fromCurrency = from?.currency

        // The rate label shows "1 source unit = rate" only when both currencies are known and
        // differ; a missing rate shows 0, and otherwise the label is cleared with null.
        if (toCurrency != null && fromCurrency != null && toCurrency != fromCurrency) {
            bindModel(
                TransferState.Label(
                    String.format(
                        "%s = %s",
                        MoneyFormatter.formatCurrency(
                            1.0,
                            fromCurrency
                        ),
                        MoneyFormatter.formatCurrencyWithDigits(
                            paymentInfo.rate ?: 0.0,
                            toCurrency,
                            precision
                        )
                    )
                )
            )
        } else {
            bindModel(TransferState.Label(null))
        }

        // Only the first error message becomes the title, and only if it is non-empty; otherwise
        // the title is left as it was.
        paymentInfo.errorMsgs?.firstOrNull()?.takeIf { it.isNotEmpty() }?.let {
            bindModel(TransferState.Title(it))
        }

        // A nonzero errorCode gives the plain proceed label and setLoading(false); a zero or
        // absent errorCode appends the total and calls setLoading(true).
        paymentInfo.errorCode?.let { errorCode ->
            if (errorCode != 0) {
                showButtonLabel(ResourceUtils.getString(StringResources.btn_transfer_proceed))
                setLoading(false)
            } else {
                showButtonLabel(
                    String.format(
                        "%s %s",
                        ResourceUtils.getString(StringResources.btn_transfer_proceed),
                        formattedTotalAmount
                    )
                )

                setLoading(true)
            }
        } ?: run {
            showButtonLabel(
                String.format(
                    "%s %s",
                    ResourceUtils.getString(StringResources.btn_transfer_proceed),
                    formattedTotalAmount
                )
            )

            setLoading(true)
        }
    }
}
