/*
 * Shows one RecyclerView list built from a TemplateListPair, with the TemplateSummary entries at
 * positions 0 up to templates.size and the TransferTemplate entries after them. Each adapter
 * position is mapped back to its source list by subtracting templates.size, and the same offset is
 * used for binding, row clicks and overflow-menu choices. Both holder types inflate one layout and
 * share a base class that finds the views and wires row clicks, while each adds its own menu.
 * Callers assign data and the four callback properties; holders report only positions, and the
 * adapter turns them into the matching template before calling out.
 */
package com.zenleza.mockup.transfer.business.templates.all

import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.template.PaymentMethod
import com.zenleza.mockup.template.TemplateListPair
import com.zenleza.mockup.template.TemplateSummary
import com.zenleza.mockup.template.TransferTemplate
import com.zenleza.mockup.transfer.business.ColorRes
import com.zenleza.mockup.transfer.business.DrawableIds
import com.zenleza.mockup.transfer.business.LayoutResources
import com.zenleza.mockup.transfer.business.StringResourceIds
import com.zenleza.mockup.transfer.business.ViewIds

class TemplatesAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read on every count, bind and click; assigning it does not by itself notify the adapter, and
     * a null value or a null inner list counts as empty.
     */
    var data: TemplateListPair? = null

    /**
     * Receive the chosen menu item id and the template; while a callback is null, that kind of
     * menu choice is dropped.
     */
    var bankMenuCallback: ((id: Int, template: TransferTemplate) -> Unit)? = null
    var headerMenuCallback: ((id: Int, template: TemplateSummary) -> Unit)? = null

    /**
     * The position is used directly as the templates index; getOrNull gives null for -1 or a stale
     * position, and then nothing is called.
     */
    private val paymentMenuListener: ((Int ,Int) -> Unit) = { id, pos ->
        val headers = data?.templates?.getOrNull(pos)
        headers?.let { headerMenuCallback?.invoke(id, headers) }
    }
    /**
     * Converts the adapter position to a summaries index: with 3 templates, position 4 becomes
     * index 1, while positions inside the templates range give a negative index and so null.
     */
    private val bankMenuListener: ((Int, Int) -> Unit) = { id, pos ->
        val index = pos - (data?.templates?.size ?: 0)
        val banks = data?.summaries?.getOrNull(index)
        banks?.let { bankMenuCallback?.invoke(id, banks) }
    }

    var headerClickCallback:((TemplateSummary) -> Unit)? = null
    var bankClickCallback:((TransferTemplate) -> Unit)? = null

    /**
     * Payment rows are handled here only while headerClickCallback is set; otherwise the position
     * falls through to the bank lookup.
     */
    private val itemClickListener: ((Int) -> Unit) = { pos ->
        val headers = data?.templates?.getOrNull(pos)
        if (headerClickCallback != null && headers != null) {
            headerClickCallback?.invoke(headers)
        } else {
            // For a payment position this index is negative, so getOrNull returns null and no
            // callback runs.
            val index = pos - (data?.templates?.size ?: 0)
            val banks = data?.summaries?.getOrNull(index)
            banks?.let { bankClickCallback?.invoke(it) }
        }
    }

    /**
     * Sum of both lists: 3 templates and 2 summaries give 5 rows, the range the offset mapping
     * relies on.
     */
    override fun getItemCount(): Int {
        return (data?.templates?.size ?: 0) + (data?.summaries?.size ?: 0)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            BankViewTypeId -> {
                // The same offset as in the listeners keeps binding and clicks pointed at the same
                // item.
                val index = position - (data?.templates?.size ?: 0)
                data?.summaries?.getOrNull(index)?.let { (holder as BankViewHolder).bind(it) }
            }
            PaymentViewTypeId -> {
                data?.templates?.getOrNull(position)?.let { (holder as PaymentViewHolder).bind(it) }
            }
        }
    }

    // Payment templates come first, bank templates follow them
    override fun getItemViewType(position: Int): Int {
        return if (position < (data?.templates?.size ?: 0)) {
            PaymentViewTypeId
        } else {
            BankViewTypeId
        }
    }

    /**
     * Both view types inflate the same layout, so the holders differ only in how they bind and
     * which menu they open.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            LayoutResources.transferbusiness_templates_item,
            parent,
            false
        )
        return when (viewType) {
            BankViewTypeId -> BankViewHolder(itemView, itemClickListener, bankMenuListener)
            PaymentViewTypeId -> PaymentViewHolder(itemView, itemClickListener, paymentMenuListener)
            else -> error("Unsupported ViewType")
        }
    }

    private class PaymentViewHolder(
        view: View,
        clickCallback: (Int) -> Unit,
        private val callback: ((Int, Int) -> Unit)
    ) : BaseViewHolder(view, clickCallback) {

        /**
         * The menu handler's first argument must equal 4 for the chosen item id and position to be
         * passed on; adapterPosition is read when the menu is opened.
         */
        init {
            menuView.setOnClickListener {
                TemplateOverflowMenu.showTemplateMenu(menuView, adapterPosition) { vid, menuId, pos ->
                    if (vid == 4) { callback.invoke(menuId, pos) }
                }
            }
        }

        fun bind(template: TemplateSummary) {
            titleView.text = template.name
            iconView.visibility = View.VISIBLE
            // Each known PaymentMethod sets its own text and icon; the else branch clears the text
            // and hides the icon, and the VISIBLE reset above stops a recycled holder from keeping
            // a hidden icon.
            when (template.type) {
                PaymentMethod.INTERNAL_PAYMENT -> {
                    descriptionView.text = ResourceUtils.getString(StringResourceIds.toolbar_title_payments_friend)
                    iconView.setImageResource(DrawableIds.epa)
                }
                PaymentMethod.TRANSFER_TO_BANK -> {
                    descriptionView.text = ResourceUtils.getString(StringResourceIds.toolbar_title_transfer_to_bank)
                    iconView.setImageResource(DrawableIds.bank)
                }
                PaymentMethod.TRANSFER_TO_WEBMONEY -> {
                    descriptionView.text = ResourceUtils.getString(StringResourceIds.content_transaction_operation_type_47)
                    iconView.setImageResource(DrawableIds.wm)
                }
                else -> {
                    descriptionView.text = null
                    iconView.visibility = View.GONE
                }
            }
        }
    }

    private class BankViewHolder(
        view: View,
        clickCallback: (Int) -> Unit,
        private val menuCallback: ((Int, Int) -> Unit)
    ): BaseViewHolder(view, clickCallback) {

        /**
         * Icon and description are the same for every bank row, so they are set once per holder
         * rather than on each bind.
         */
        init {
            iconView.setImageResource(DrawableIds.bank)
            descriptionView.text = itemView.context.getString(StringResourceIds.toolbar_title_transfer_to_bank)
            menuView.setOnClickListener {
                // Same pattern as the payment menu, but the first argument must equal 5 for the
                // choice to reach the adapter.
                TemplateOverflowMenu.showBankTemplateMenu(
menuView, adapterPosition) { vid, menuId, pos ->
                    if (vid == 5) { menuCallback.invoke(menuId, pos) }
                }
            }
        }

        @SuppressLint("SetTextI18n")
        fun bind(bankTemplate: TransferTemplate) {
            val templateName = bankTemplate.templateName
            // A null, empty or blank template name falls back to the bank name and beneficiary
            // name joined by a comma.
            if (templateName?.isNotBlank() == true) {
                titleView.text = bankTemplate.templateName
            } else {
                titleView.text = "${bankTemplate.bankName}, ${bankTemplate.beneficiaryName}"
            }
        }
    }

    /**
     * Looks up the four shared views once per holder; the layout must contain all four ids,
     * because each result is assigned to a non-null type and construction fails otherwise.
     */
    private abstract class BaseViewHolder(
        view: View,
        private val clickCallback: (Int) -> Unit
    ) : RecyclerView.ViewHolder(view) {

        protected val titleView: TextView = itemView.findViewById(ViewIds.template_title)
        protected val descriptionView: TextView = itemView.findViewById(ViewIds.template_description)
        protected val iconView: ImageView = itemView.findViewById(ViewIds.icon)
        protected val menuView: ImageView = itemView.findViewById(ViewIds.three_dots)

        init {
            menuView.setColorFilter(ContextCompat.getColor(itemView.context, ColorRes.primary_black), PorterDuff.Mode.MULTIPLY)
            // adapterPosition is read at click time, not bind time, so clicks follow the row after
            // moves; it can be -1, which the listeners resolve to no item.
            itemView.setOnClickListener { clickCallback.invoke(adapterPosition) }
        }
    }

    /**
     * The view type ids need only differ from each other, since getItemViewType and
     * onCreateViewHolder both compare against them.
     */
    companion object {
        private val BankViewTypeId = 2
        private val PaymentViewTypeId = 1
    }
}
