/*
 * Filters template lists against a search query. Each saveTemplate call pushes a list pair and
 * query into a publish subject, and getTemplates exposes that stream with filtering run on the
 * computation scheduler. Being a publish subject, it gives a subscriber only calls made after it
 * subscribed.
 */
package com.zenleza.mockup.transfer.business.templates.all

import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.template.PaymentMethod
import com.zenleza.mockup.template.TemplateListPair
import com.zenleza.mockup.template.TemplateSummary
import com.zenleza.mockup.template.TransferTemplate
import com.zenleza.mockup.transfer.business.StringResourceIds
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

class TemplateSearchPresenter : TemplateListSource {
    private val subject = io.reactivex.rxjava3.subjects.PublishSubject.create<SearchOutcome>()

    override fun getTemplates(): Observable<TemplateListPair> {

        // results are delivered on the main thread
        return subject
            .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation())
            .map { buildResult(it) }
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun saveTemplate(listPair: TemplateListPair?, query: String?) {
        subject.onNext(SearchOutcome(listPair, query))
    }

    /**
     * A null result gives a pair of two nulls; a null or empty query returns the input pair
     * unchanged; otherwise both lists are filtered by the same query.
     */
    private fun buildResult(result: SearchOutcome): TemplateListPair = with(result) {
        if (this.result == null)
            return@with TemplateListPair(null, null)

        if (query.isNullOrEmpty())
            return@with this.result

        TemplateListPair(
            filterTemplates(query, this.result.templates),
            filterBankRecipients(query, this.result.summaries)
        )
    }

    /**
     * Keeps a recipient whose template name contains the query, ignoring case; if the
     * transfer-to-bank title contains the query, all recipients are kept. A null list stays null.
     */
    private fun filterBankRecipients(query: String, bankRecipients: List<TransferTemplate>?) =
        with (bankRecipients) {
            val toolbar = ResourceUtils.getString(StringResourceIds.toolbar_title_transfer_to_bank)
            this?.filter {
                (it.templateName?.contains(query, ignoreCase = true) == true) || toolbar.contains(
                    query,
                    ignoreCase = true
                )
            }
        }

    /**
     * Each summary is paired with a label for its payment method, null for other methods, so a
     * query can match either its name or that label; input order is kept.
     */
    private fun filterTemplates(query: String, routes: List<TemplateSummary>?) =
        with (routes) {
            this?.map {
                val type = when (it.type) {
                    PaymentMethod.INTERNAL_PAYMENT -> ResourceUtils.getString(StringResourceIds.toolbar_title_payments_friend)
                    PaymentMethod.TRANSFER_TO_BANK -> ResourceUtils.getString(StringResourceIds.toolbar_title_transfer_to_bank)
                    PaymentMethod.TRANSFER_TO_WEBMONEY -> ResourceUtils.getString(StringResourceIds.content_transaction_operation_type_47)
                    else -> null
                }

                TemplateMatch(it, type)
            }?.filter {
                (it.template.name?.contains(query, ignoreCase = true) == true) ||
                    (it.matchedText?.contains(query, ignoreCase = true) == true)
            }?.map {
                it.template
            }
        }

    /**
     * Carries one saveTemplate call through the subject.
     */
    private class SearchOutcome(
        val result: TemplateListPair?,
        val query: String?
    )

    class TemplateMatch(
        val template: TemplateSummary,
        val matchedText: String?
    )

}
