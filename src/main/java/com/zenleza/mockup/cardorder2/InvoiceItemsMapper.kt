/*
 * Turns an invoice into an ordered list of display rows: each invoice position becomes a labelled,
 * currency-formatted amount tagged with a cost type, and then a VAT row and a total row are
 * appended. buildInvoiceItems is the entry point. It maps positions through createInvoiceItem
 * using the invoice's single currency, so every row is formatted in that currency.
 */
package com.zenleza.mockup.cardorder2

import com.zenleza.mockup.cardorder2.R
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.InvoiceInfo
import com.zenleza.mockup.core.domain.model.common.InvoicePositionInfo
import com.zenleza.mockup.format.MoneyFormatter

class InvoiceItemsMapper {

    /**
     * The label and cost type come purely from operationTypeId, and the amount is formatted the
     * same way for every id. Several ids share one row kind; for example, 93 or 94 both give a VAT
     * row. An id outside all groups yields resource id 0 with CostType.UNKNOWN, which callers that
     * resolve labels have to handle.
     */
    private fun createInvoiceItem(position: InvoicePositionInfo, currency: CurrencyCode): AmountWithType {
        val totalFormatted = MoneyFormatter.formatCurrency(position.total, currency)
        return when (position.operationTypeId) {
            79,
            80 -> AmountWithType(
                    R.string.content_common_card_delivery_type_dhl,
                    totalFormatted,
                    CostType.DELIVERY_COST
            )
            120,
            121 -> AmountWithType(
                    R.string.content_common_card_delivery_confirmation_type_russian_post,
                    totalFormatted,
                    CostType.DELIVERY_COST
            )
            128,
            129 -> AmountWithType(
                    R.string.content_common_card_delivery_confirmation_type_russian_post_wtc,
                    totalFormatted,
                    CostType.DELIVERY_COST
            )
            53,
            54 -> AmountWithType(
                    R.string.content_common_card_delivery_confirmation_type_royal_mail,
                    totalFormatted,
                    CostType.DELIVERY_COST
            )
            55,
            56 -> AmountWithType(
                    R.string.content_common_order_card_first,
                    totalFormatted,
                    CostType.ORDER_COST
            )
            57,
            58 -> AmountWithType(
                    R.string.content_common_order_card_second,
                    totalFormatted,
                    CostType.ORDER_COST
            )
            93,
            94 -> AmountWithType(
                    R.string.content_common_vat,
                    totalFormatted,
                    CostType.VAT
            )
            // These eight ids share the reissue label and count as ORDER_COST rather than a type
            // of their own.
            59,
            60,
            95,
            96,
            97,
            98,
            271,
            272 -> AmountWithType(
                    R.string.content_common_reissue_card,
                    totalFormatted,
                    CostType.ORDER_COST
            )
            else -> AmountWithType(0, totalFormatted, CostType.UNKNOWN)
        }
    }

    fun buildInvoiceItems(invoice: InvoiceInfo): List<AmountWithType> {
        val invoiceList = arrayListOf<AmountWithType>()
        // A null positions list is treated as empty instead of failing.
        val invoicePositions = invoice.invoicePositions
                ?.map { createInvoiceItem(it, invoice.currency) }
                ?: emptyList<AmountWithType>()
        invoiceList.addAll(invoicePositions)

        //If we haven't VAT, we should create it and show 0
        if (invoiceList.none { it.type == CostType.VAT }) {
            val zeroVatFormatted = MoneyFormatter.formatCurrency(0.0, invoice.currency)
            invoiceList.add(AmountWithType(
                    R.string.content_common_vat,
                    zeroVatFormatted,
                    CostType.VAT
            ))
        }

        // Add total only for non-empty list.
        if (invoiceList.isNotEmpty()) {
            val totalFormatted = MoneyFormatter.formatCurrency(invoice.total, invoice.currency)
            invoiceList.add(AmountWithType(
                    R.string.content_card_order_total,
                    totalFormatted,
                    CostType.TOTAL
            ))
        }
        return invoiceList
    }

}
