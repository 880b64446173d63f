/*
 * Implements the common template repository by sending each call to one of two sources. The
 * business TemplateRepository serves deleteTemplate, saveTemplate and getTemplateFields, and
 * TemplateRepositoryExtended serves getTemplate, removeTemplate and getTemplatesFor. Only getAll
 * uses both sources, combining them into one TemplateListPair.
 */
package com.zenleza.mockup.transfer.business.templates

import com.zenleza.mockup.template.PaymentMethod
import com.zenleza.mockup.template.PaymentTemplate
import com.zenleza.mockup.template.PaymentTemplate2
import com.zenleza.mockup.template.TemplateListPair
import com.zenleza.mockup.template.TemplateSummary
import com.zenleza.mockup.template.TransferTemplate
import com.zenleza.mockup.transfer.common.template.TemplateRepositoryExtended
import com.zenleza.mockup.transfer.common.template.TemplateValidationResult
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction

class TemplateRepositoryImpl(
    private val templatesInteractor: TemplateRepository,
    private val bankTemplateInteractor: TemplateRepositoryExtended
) : com.zenleza.mockup.transfer.common.template.TemplateRepository {
    /**
     * deleteTemplate and removeTemplate look alike but reach different sources, so swapping one
     * for the other changes which store is modified.
     */
    override fun deleteTemplate(templateId: Int): Completable {
        return templatesInteractor.deleteTemplate(templateId)
    }

    override fun getTemplate(templateId: Int): Single<PaymentTemplate> {
        return bankTemplateInteractor.getTemplateById(templateId)
    }

    override fun removeTemplate(templateId: Int): Completable {
        return bankTemplateInteractor.deleteTemplateById(templateId)
    }

    override fun getTemplatesFor(info: PaymentTemplate): Single<TemplateValidationResult> {
        return bankTemplateInteractor.getTemplatesByType(info)
    }

    /**
     * Single.zip subscribes to both sources and emits only after both succeed. If either fails,
     * the whole result fails and neither list is delivered.
     */
    override fun getAll(): Single<TemplateListPair> {
        return Single.zip(
            templatesInteractor.getAll(),
            bankTemplateInteractor.getAll(),
            TemplateZipFunction
        )
    }

    override fun saveTemplate(template: TemplateSummary, name: String): Completable {
        return templatesInteractor.createTemplate(template, name)
    }

    override fun getTemplateFields(templateId: Int): Single<PaymentTemplate2> {
        return templatesInteractor.getTemplate(templateId)
    }

    private object TemplateZipFunction : BiFunction<List<TemplateSummary>, List<TransferTemplate>, TemplateListPair> {
        override fun apply(
            b: List<TemplateSummary>,
            t: List<TransferTemplate>
        ): TemplateListPair {
            return zipTemplates(b, t)
        }

        /**
         * Drops transfer-to-cryptocurrency entries from the business list only, and the
         * TransferTemplate list passes through unchanged. For example, three summaries with one
         * crypto entry give two.
         */
        private fun zipTemplates(b: List<TemplateSummary>, t: List<TransferTemplate>) =
            TemplateListPair(b.filter { it.type != PaymentMethod.TRANSFER_TO_CRYPTOCURRENCY }, t)
    }
}
