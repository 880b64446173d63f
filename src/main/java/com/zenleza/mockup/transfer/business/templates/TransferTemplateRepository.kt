/*
 * Fetches, lists, deletes and creates payment templates through rest calls, each passed through
 * mapResponses and then unwrapped with successOrError or completeOrError. getTemplate is built on
 * getTemplatePage. An enabled page has its template checked by checkTransferScreening and
 * rewrapped in a new holder. Whether screening applies is asked of the injected resolver for each
 * checked template.
 */
package com.zenleza.mockup.transfer.business.templates

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.contracts.Resolver
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.holder.ParamsHolder
import com.zenleza.mockup.model.transfer.TransferTarget
import com.zenleza.mockup.model.transfer.UploadState
import com.zenleza.mockup.template.PaymentMethod as Company
import com.zenleza.mockup.template.PaymentTemplate2
import com.zenleza.mockup.template.TemplateFields
import com.zenleza.mockup.template.TemplateListHolder
import com.zenleza.mockup.template.TemplateSummary
import com.zenleza.mockup.transfer.business.StringResourceIds
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class TransferTemplateRepository(private val transfersScreeningResolver: Resolver) : ApiResponseHandler2(), TemplateRepository{

    override fun getTemplate(id: Int): Single<PaymentTemplate2> =
            getTemplatePage(id).flatMap { successOrError(it) }

    override fun getTemplatePage(templateId: Int): Single<ParamsHolder<PaymentTemplate2>> =
            mapResponses(rest.getPaymentTemplate(templateId), true, PaymentTemplate2::class.java).flatMap {
                when {
                    // A disabled holder is passed on unchanged and its template is not screened.
                    !it.enabled -> Single.just(it)
                    else -> {
                        val template = it.value
                        // An exception thrown here inside the flatMap mapper reaches subscribers
                        // as an error of the Single.
                        template.checkTransferScreening()
                        // The new holder sets only the enabled flag and the checked template.
                        Single.just(ParamsHolder.Builder<PaymentTemplate2>().apply {
                            setEnabled(true)
                            setValue(template)
                        }.build())
                    }
                }
            }




    override fun getAll(): Single<List<TemplateSummary>> =
            mapResponses(rest.getPaymentTemplates(), true, TemplateListHolder::class.java).flatMap { successOrError(it) }.map { it.templates ?: listOf() }


    override fun deleteTemplate(templateId: Int): Completable =
            mapResponses(rest.deletePaymentTemplate(templateId), true, Unit::class.java).flatMapCompletable { completeOrError(it) }


    override fun createTemplate(template: TemplateSummary, name: String): Completable =
            mapResponses(rest.createPaymentTemplate(TemplateFields().apply {
                setTemplateId(template.templateId)
                setName(name)
            }), true, Unit::class.java).flatMapCompletable { completeOrError(it) }

    // Fills in the receiver currency for WebMoney transfers and, while screening applies, requires the receiver's names.
    private fun PaymentTemplate2.checkTransferScreening(): PaymentTemplate2 {
        // A missing receiver currency is filled from the template's currency as a read-only field;
        // if fields is null, nothing is set.
        if (type == Company.TRANSFER_TO_WEBMONEY && paymentInfo?.fields?.receiverCurrency == null) {
            paymentInfo?.fields?.apply { receiverCurrency = PaymentTemplate2.EditableTextField().apply { value = paymentInfo?.fields?.currency?.value?.toString(); isReadOnly = true } }
        }

        return when (type) {
            // Screening applies only when the resolver reports Idle or a Named state; any other
            // state returns the template unchecked.
            Company.TRANSFER_TO_WEBMONEY -> if (transfersScreeningResolver.resolve(TransferTarget.TO_WEBMONEY).let{ it == UploadState.Idle || it is UploadState.Named }) {
                this.apply { if (paymentInfo?.fields?.receiverFirstName == null || paymentInfo?.fields?.receiverLastName == null) throw Exception(ResourceUtils.getString(StringResourceIds.transfer_template_screening_invalid)) }
            } else this
            else -> return this
        }
    }
}
