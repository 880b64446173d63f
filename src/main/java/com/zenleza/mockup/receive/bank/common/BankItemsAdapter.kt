/*
 * Shows a bank account's payment details as a RecyclerView list. setBank turns the account into
 * private BankItem rows: an optional info hint, then headers and titled values taken from
 * itemsWithTitles. getItemViewType maps each row class to 0, 1 or 2, and onCreateViewHolder
 * inflates the matching holder for that number, so the two methods must keep the same numbering.
 * onBindViewHolder passes the row to the holder, and each holder binds only its own row class.
 */
package com.zenleza.mockup.receive.bank.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.account.model.BankAccount
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.utils.asString
import com.zenleza.mockup.drawables2.LayoutResources
import com.zenleza.mockup.drawables2.ResourceIds
import com.zenleza.mockup.drawables2.StringIds as StringResources
import com.zenleza.mockup.widget.info.InfoView

class BankItemsAdapter(bank: BankAccount?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * setBank replaces this list as a whole; it stays empty when the constructor gets a null
     * account.
     */
    private var items: List<BankItem> = emptyList()

    init {
        // A non-null account fills the rows before the RecyclerView first asks for the item count.
        bank?.let(::setBank)
    }

    fun setBank(value: BankAccount) {
        items = ArrayList<BankItem>().apply {
            // Only personal EUR accounts get the leading hint row; any other currency or type
            // starts straight with the detail rows.
            if (value.currency == CurrencyCode.EUR && value.type == BankAccount.AccountType.PERSONAL) {
                // Case is ignored, so a SWIFT ending in "lth" or "LTH" picks
                // content_refill_eur_lth; any other ending, or a null SWIFT, picks
                // content_refill_eur.
                val hintRes = (value.swift?.endsWith("LTH", true) ?: false)
                        .let { isLatvian ->
                            if (isLatvian) StringResources.content_refill_eur_lth else StringResources.content_refill_eur
                        }
                add(BankItem.InfoItem(hintRes))
            }
            // Each TitledItem maps to one row in the same order; title-only entries become
            // headers.
            addAll(value.itemsWithTitles.map { item ->
                when (item) {
                    is TitledItem.TitleResItem -> BankItem.HeaderItem(item.titleRes)
                    is TitledItem.TitledValueItem -> BankItem.TitledTextItem(item.titleRes, item.text)
                }
            })
        }
    }

    override fun getItemCount() = items.size

    /**
     * These numbers are the viewType values that onCreateViewHolder switches on.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = items[position]) {
            is BankItem.InfoItem -> 0
            is BankItem.TitledTextItem -> 1
            is BankItem.HeaderItem -> 2
            else -> error("Unknown type ${item::class.simpleName}")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when(viewType) {
        0 -> InfoViewHolder.create(parent)
        1 -> TitleTextViewHolder.create(parent)
        2 -> HeaderViewHolder.create(parent)
        else -> error("Unknown viewType with id: $viewType")
    }

    /**
     * The cast holds because every holder that onCreateViewHolder creates extends
     * BankItemViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BankItemViewHolder).bind(items[position])
    }

    /**
     * This common base lets onBindViewHolder bind a row without knowing the concrete holder class.
     */
    private abstract class BankItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(item: BankItem)
    }

    /**
     * Mirrors TitledItem and adds InfoItem, which has no TitledItem counterpart.
     */
    private sealed class BankItem {
        class InfoItem(@StringRes val textRes: Int) : BankItem()
        class TitledTextItem(@StringRes val titleRes: Int, val text: String) : BankItem()
        class HeaderItem(@StringRes val textRes: Int) : BankItem()
    }

    private class InfoViewHolder private constructor(view: View) : BankItemViewHolder(view) {
        /**
         * A row of another class leaves the view unchanged.
         */
        override fun bind(item: BankItem) {
            if (item is BankItem.InfoItem) {
                (itemView as InfoView).setText(item.textRes.asString())
            }
        }

        companion object {
            fun create(parent: ViewGroup): InfoViewHolder {
                // attachToRoot is false because the RecyclerView attaches holder views itself.
                return InfoViewHolder(LayoutInflater
                        .from(parent.context)
                        .inflate(LayoutResources.receive_fragment_from_bank_item_info, parent, false))

            }
        }
    }

    private class HeaderViewHolder private constructor(view: View) : BankItemViewHolder(view) {
        override fun bind(item: BankItem) {
            if (item is BankItem.HeaderItem) {
                (itemView as TextView).setText(item.textRes)
            }
        }

        companion object {
            fun create(parent: ViewGroup): HeaderViewHolder {
                return HeaderViewHolder(LayoutInflater
                        .from(parent.context)
                        .inflate(LayoutResources.receive_fragment_from_bank_item_header, parent, false))

            }
        }
    }

    private class TitleTextViewHolder private constructor(view: View) : BankItemViewHolder(view) {

        /**
         * Both views are looked up once per holder and reused on every rebind.
         */
        private val titleView: TextView = view.findViewById(ResourceIds.title)
        private val textView: TextView = view.findViewById(ResourceIds.text)

        override fun bind(item: BankItem) {
            if (item is BankItem.TitledTextItem) {
                titleView.setText(item.titleRes)
                textView.text = item.text
            }
        }

        companion object {
            fun create(parent: ViewGroup): TitleTextViewHolder {
                return TitleTextViewHolder(LayoutInflater.from(parent.context)
                        .inflate(LayoutResources.receive_fragment_from_bank_item_title_text, parent, false))
            }
        }
    }
}
