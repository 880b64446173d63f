/*
 * Renders one list from a TemplateListPair, with template rows first and bank rows after them.
 * getItemViewType splits positions at the size of `templates`, and onBindViewHolder subtracts that
 * size to index into `summaries`. Both row kinds inflate the same layout and share
 * BaseOptionHolder for the icon, the title and the outer side margins. Taps go through wrapper
 * lambdas that read the stored listeners at tap time, so a listener set after binding still
 * receives later taps.
 */
package com.zenleza.mockup.transfer.business

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.core.utils.dpToPx
import com.zenleza.mockup.template.PaymentMethod
import com.zenleza.mockup.template.TemplateListPair
import com.zenleza.mockup.template.TemplateSummary
import com.zenleza.mockup.template.TransferTemplate

internal class TransferOptionsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    /**
     * Null listeners are allowed; a tap on a row then does nothing.
     */
    private var templateClickListener: ((TemplateSummary) -> Unit)? = null
    private var bankClickListener: ((TransferTemplate) -> Unit)? = null
    
    /**
     * Null counts as an empty list, because every count below falls back to zero.
     */
    private var transferTemplates: TemplateListPair? = null
    
    fun setOnBankClickListener(listener: ((TransferTemplate) -> Unit)?) {
        bankClickListener = listener
    }
    
    fun setOnTemplateClickListener(listener: ((TemplateSummary) -> Unit)?) {
        templateClickListener = listener
    }
    
    /**
     * Only stores the pair; the list redraws once the caller notifies the adapter.
     */
    fun setTemplates(templates: TemplateListPair?) {
        transferTemplates = templates
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Both view types share one layout and differ only in how their holder binds it.
        val view = inflater.inflate(
                LayoutResources.transferbusiness_item_template,
                parent,
                false
        )
        
        // getItemViewType returns only these two values, so the else branch is reached only by an
        // unexpected view type.
        return when (viewType) {
            VIEW_TYPE_TEMPLATE -> TemplateHolder(view)
            VIEW_TYPE_BANK -> BankHolder(view)
            
            else -> throw IllegalStateException("Unknown view type $viewType")
        }
    }
    
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        
        val viewType = getItemViewType(position)
        // If the holder is not of the expected class, the safe cast yields null and the row stays
        // unbound.
        when (viewType) {
            VIEW_TYPE_TEMPLATE -> {
                (holder as? TemplateHolder)?.bind(
                        isFirstItem(position),
                        isLastItem(position),
                        transferTemplates?.templates?.get(position),
                        { templateClickListener?.invoke(it) }
                )
            }
            
            VIEW_TYPE_BANK -> {
                // Shifts the position past the template rows; with 3 templates and 2 summaries,
                // position 4 maps to summaries index 1.
                val templateCount = transferTemplates?.templates?.size ?: 0
                
                (holder as? BankHolder)?.bind(
                        isFirstItem(position),
                        isLastItem(position),
                        transferTemplates?.summaries?.get(position - templateCount),
                        { bankClickListener?.invoke(it) }
                )
            }
        }
    }
    
    /**
     * Sum of both sections; if the pair is null, the list is empty.
     */
    override fun getItemCount() =
        (transferTemplates?.templates?.size ?: 0) + (transferTemplates?.summaries?.size ?: 0)
    
    // Templates come first, bank templates follow them
    override fun getItemViewType(position: Int): Int {
        val templateCount = transferTemplates?.templates?.size ?: 0
        
        // With 3 templates, positions 0 to 2 are template rows and position 3 onward are bank
        // rows.
        return if (position < templateCount) {
            VIEW_TYPE_TEMPLATE
        } else {
            VIEW_TYPE_BANK
        }
    }
    
    /**
     * Marks position 0 whichever section it falls in, so only the very first row gets a left
     * margin.
     */
    private fun isFirstItem(position: Int) = position == 0
    
    private fun isLastItem(position: Int): Boolean {
        val templateCount = transferTemplates?.templates?.size ?: 0
        val bankCount = transferTemplates?.summaries?.size ?: 0
        
        // With 3 templates and 2 summaries, only position 4 is last; with both sections empty, the
        // target is -1 and matches no row.
        return position == templateCount + bankCount - 1
    }
    
    /**
     * Lets both holders share the view lookups and the margin logic.
     */
    private open class BaseOptionHolder(view: View) : RecyclerView.ViewHolder(view) {
        
        val icon = itemView.findViewById<ImageView>(ViewIds.icon)
        val title = itemView.findViewById<TextView>(ViewIds.title)
        
        // Only the outermost items get a side margin
        fun applyMargins(isFirstItem: Boolean, isLastItem: Boolean) {
            (itemView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // The 12 dp margin is converted to pixels for this device.
                val left = if (isFirstItem) com.zenleza.mockup.core.utils.DeviceUtils.dpToPx(itemView.context, SideMargin) else 0
                val right = if (isLastItem) com.zenleza.mockup.core.utils.DeviceUtils.dpToPx(itemView.context, SideMargin) else 0

                
                // Both margins are written on every bind because holders are recycled, and a
                // reused first or last row would otherwise keep its old margin.
                leftMargin = left
                rightMargin = right
            }
        }
        
        companion object {
            private const val SideMargin = 12
        }
        
    }
    
    private class TemplateHolder(view: View) : BaseOptionHolder(view) {
        
        fun bind(
                isFirst: Boolean,
                isLast: Boolean,
                templateSummary: TemplateSummary?,
                onClick: ((TemplateSummary) -> Unit)?
        ) {
            applyMargins(isFirst, isLast)
            
            // Here null means the template list itself is absent; the text and icon are cleared so
            // a recycled row shows nothing stale.
            if (templateSummary == null) {
                title.text = ""
                icon.setImageResource(android.R.color.transparent)
                
                return
            }
            
            itemView.setOnClickListener { onClick?.invoke(templateSummary) }
            
            // Only the two known payment methods get a drawable; every other type shows a
            // transparent icon.
            val icon = when (templateSummary.type) {
                PaymentMethod.INTERNAL_PAYMENT -> DrawableIds.epa
                PaymentMethod.TRANSFER_TO_WEBMONEY -> DrawableIds.wm
                
                else -> android.R.color.transparent
            }
            
            this.icon.setImageResource(icon)
            title.text = templateSummary.name
        }
        
    }
    
    private class BankHolder(view: View) : BaseOptionHolder(view) {
        
        @SuppressLint("SetTextI18n")
        fun bind(
                isFirst: Boolean,
                isLast: Boolean,
                transferTemplate: TransferTemplate?,
                onClick: ((TransferTemplate) -> Unit)?
        ) {
            applyMargins(isFirst, isLast)
            
            if (transferTemplate == null) {
                title.text = ""
                icon.setImageResource(android.R.color.transparent)
                
                return
            }
            
            itemView.setOnClickListener { onClick?.invoke(transferTemplate) }
            
            icon.setImageResource(DrawableIds.bank)
            
            // A null or blank template name falls back to the bank and beneficiary, e.g. "BankA,
            // Jane" from bankName "BankA" and beneficiaryName "Jane".
            title.text = if (transferTemplate.templateName.isNullOrBlank()) {
                "${transferTemplate.bankName}, ${transferTemplate.beneficiaryName}"
            } else {
                transferTemplate.templateName
            }
        }
        
    }
    
    companion object {
        /**
         * Distinct values returned by getItemViewType and matched in onCreateViewHolder.
         */
        private const val VIEW_TYPE_TEMPLATE = 1
        private const val VIEW_TYPE_BANK = 2
    }
    
}
