/*
 * Lets DiffUtil compare two TemplateListPair snapshots as the same flat list the adapter shows,
 * with templates first and summaries after. Sizes treat a null snapshot or a null inner list as
 * empty, while the item helpers throw IllegalArgumentException when the snapshot or the looked-up
 * item is missing. Identity is the templateId within the same kind, and contents are three
 * TemplateSummary fields or TransferTemplate equality.
 */
package com.zenleza.mockup.transfer.business.templates.all

import androidx.recyclerview.widget.DiffUtil
import com.zenleza.mockup.template.TemplateListPair
import com.zenleza.mockup.template.TemplateSummary
import com.zenleza.mockup.template.TransferTemplate

class TemplatesDiffCallback(
    private val oldList: TemplateListPair?,
    private val newList: TemplateListPair?
) : DiffUtil.Callback() {

    private fun countItems(list: TemplateListPair?) : Int {
        return (list?.templates?.size ?: 0) + (list?.summaries?.size ?: 0)
    }

    /**
     * DiffUtil asks this only for pairs that areItemsTheSame accepted, so both positions share a
     * kind and checking the new side is enough.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        if (isBankPosition(newList, newItemPosition)) {
            return bankTemplateAt(oldList, oldItemPosition) == bankTemplateAt(newList, newItemPosition)
        }

        val oldT = paymentTemplateAt(oldList, oldItemPosition)
        val newT = paymentTemplateAt(newList, newItemPosition)

        // Only these three fields count, so a change elsewhere in a TemplateSummary is treated as
        // unchanged.
        return oldT.description == newT.description
                && oldT.name == newT.name
                && oldT.type == newT.type
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val isBankOld = isBankPosition(oldList, oldItemPosition)
        val isBankNew = isBankPosition(newList, newItemPosition)

        // An entry that moves between kinds is never the same item, even if the ids match.
        if (isBankOld != isBankNew) { return false }

        if (isBankNew) {
            val oldT = bankTemplateAt(oldList, oldItemPosition)
            val newT = bankTemplateAt(newList, newItemPosition)

            if (oldT.templateId != newT.templateId) { return false }
        } else {
            val oldT = paymentTemplateAt(oldList, oldItemPosition)
            val newT = paymentTemplateAt(newList, newItemPosition)

            if (oldT.templateId != newT.templateId) { return false }
        }

        return true
    }

    override fun getNewListSize(): Int {
        return countItems(newList)
    }

    override fun getOldListSize(): Int {
        return countItems(oldList)
    }

    private fun bankTemplateAt(list: TemplateListPair?, index: Int): TransferTemplate {
        requireNotNull(list)
        // With 3 templates, combined index 3 maps to summaries index 0.
        val pos = index - (list.templates?.size ?: 0)
        return requireNotNull(list.summaries?.getOrNull(pos))
    }

    private fun paymentTemplateAt(list: TemplateListPair?, index: Int): TemplateSummary {
        requireNotNull(list)
        return requireNotNull(list.templates?.getOrNull(index))
    }

    // Bank templates follow the payment templates in the combined list
    private fun isBankPosition(list: TemplateListPair?, index: Int): Boolean {
        // A null snapshot has size 0, so DiffUtil asks no per-item questions about it and this
        // check is not reached through it.
        requireNotNull(list)
        return index >= (list.templates?.size ?: 0)
    }
}
