/*
 * Shows transfer methods as icon-and-title rows and reports which one was tapped. Every holder
 * receives the adapter's single onItemClick lambda when it is created. That lambda looks up
 * `callback` on each tap, so a callback set after the holders exist still applies. Each holder
 * remembers the method it last bound and passes that method on a tap.
 */
package com.zenleza.mockup.transfer.business

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.bankfield.help.TransferMethod

internal class TransferTypeAdapter : RecyclerView.Adapter<TransferTypeAdapter.TransferTypeHolder>() {
    
    private val transferTypes = ArrayList<TransferMethod>()
    
    private var callback: ((TransferMethod) -> Unit)? = null
    
    /**
     * Holders keep this fixed lambda instead of the callback itself, so replacing the callback
     * never requires rebuilding holders.
     */
    private val onItemClick: (TransferMethod) -> Unit = {
        callback?.invoke(it)
    }
    
    override fun onBindViewHolder(holder: TransferTypeHolder, position: Int) {
        holder.bind(transferTypes[position])
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransferTypeHolder {
        return TransferTypeHolder.create(parent, onItemClick)
    }
    
    override fun getItemCount() = transferTypes.size
    
    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list do
     * not affect it; the view refreshes only after the caller notifies the adapter.
     */
    fun setTransferTypes(items: List<TransferMethod>) {
        transferTypes.clear()
        transferTypes.addAll(items)
    }
    
    fun setOnItemClickCallback(callback: (TransferMethod) -> Unit) {
        this.callback = callback
    }
    
    class TransferTypeHolder private constructor(view: View, onClick: (TransferMethod) -> Unit) : RecyclerView.ViewHolder(view) {
        
        private val icon = itemView.findViewById<ImageView>(ViewIds.icon)
        private val title = itemView.findViewById<TextView>(ViewIds.title)
        
        /**
         * Null until the first bind, so a tap before then is ignored.
         */
        private var transferType: TransferMethod? = null
        
        init {
            // The listener is set once at creation and reads the current field, so rebinding
            // updates what a tap reports without adding new listeners.
            itemView.setOnClickListener {
                transferType?.let(onClick)
            }
        }
        
        fun bind(transferType: TransferMethod) {
            this.transferType = transferType
            
            icon.setImageResource(transferType.iconResId)
            title.setText(transferType.titleResId)
        }
        
        /**
         * The private constructor makes this factory the only way to build a holder, and it
         * inflates the row layout without attaching it to the parent.
         */
        companion object TransferTypeHolderFactory {
            fun create(parent: ViewGroup, callback: (TransferMethod) -> Unit): TransferTypeHolder {
                val view = LayoutInflater.from(parent.context).inflate(
                        LayoutResources.transfercommon_item,
                        parent,
                        false
                )
                
                return TransferTypeHolder(view, callback)
            }
        }
        
    }
    
}
