/*
 * Runs each template request through a Delayed supplier inside Single.defer, so the lock check and
 * any wait for unlock happen at subscription time, while the rest Single itself is built when the
 * method is called. Each handler result is a ParamsHolder: when enabled is true its value is used,
 * otherwise its tag is parsed as JSON and a failed parse falls back to apiErrorToSingle on its
 * source.
 */
package com.zenleza.mockup.transfer.common.template

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.exceptions.ApiException
import com.zenleza.mockup.antifraud.PaymentInfo2
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.template.PaymentTemplate
import com.zenleza.mockup.template.TemplateList
import com.zenleza.mockup.template.TemplateValidation
import com.zenleza.mockup.template.TemplateWrapper
import com.zenleza.mockup.template.TransferTemplate
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

internal class TemplateRepository2 : ApiResponseHandler2(), TemplateRepositoryExtended {

    /**
     * Stamps the requested id onto a non-null template, so the result carries that id whatever the
     * response held.
     */
    override fun getTemplateById(id: Int): Single<PaymentTemplate?> =
        Single.defer(DelayedGetById<TemplateWrapper>(this, rest.getWireoutTemplate(id), true, TemplateWrapper::class.java))
            .flatMap { successOrError(it).map(InfoExtractor) }
            .map(TemplateIdSetter(id))

    override fun getTemplatesByType(info: PaymentTemplate): Single<TemplateValidationResult> =
        Single.defer(DelayedResolve<PaymentInfo2>(this, rest.createWireoutTemplate(info), true, PaymentInfo2::class.java))
            .flatMap {
                if (it.enabled) {
                    Single.just(TemplateValidationResult.Valid)
                } else {
                    // Example: a tag with two errorData entries yields Invalid with the first
                    // errorMsgs entry, while an empty errorData yields ApiException with that same
                    // message, which may be null.
                    val response = GsonUtils.fromJson<PaymentInfo2>(it.tag, PaymentInfo2::class.java)
                    val fields = response?.errorData ?: emptyList()
                    val message = response?.errorMsgs?.firstOrNull()
                    when {
                        response == null -> apiErrorToSingle(it.source)
                        fields.isNotEmpty() -> Single.just(TemplateValidationResult.Invalid(message, fields))
                        else -> Single.error(ApiException(message))
                    }
                }
            }

    override fun getRequisites(data: PaymentTemplate): Single<TemplateValidation> =
        Single.defer(DelayedCreate<TemplateValidation>(this, rest.updateWireoutTemplate(data), true, TemplateValidation::class.java))
            .flatMap {
                // Unlike getTemplatesByType, a tag that parses is returned as a success; only an
                // unparseable tag becomes an error.
                if (it.enabled) {
                    Single.just(it.value)
                } else {
                    val response = GsonUtils.fromJson<TemplateValidation>(it.tag, TemplateValidation::class.java)
                    if (response != null) {
                        Single.just(response)
                    } else {
                        apiErrorToSingle(it.source)
                    }
                }
            }

    /**
     * A missing templates list reaches the caller as an empty list through TemplateListMapper.
     */
    override fun getAll(): Single<List<TransferTemplate>?> =
        Single.defer(DelayedGetAll<TemplateList>(this, rest.getWireoutTemplates(), true, TemplateList::class.java))
            .flatMap { successOrError(it).map(TemplateListMapper) }

    /**
     * The response body is dropped; only completion or the error from completeOrError reaches the
     * caller.
     */
    override fun deleteTemplateById(templateId: Int): Completable =
        Single.defer(DelayedDelete<Unit>(this, rest.deleteWireoutTemplate(templateId), true, Unit::class.java))
            .flatMapCompletable { completeOrError(it) }
}
