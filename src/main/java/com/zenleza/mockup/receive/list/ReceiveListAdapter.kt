/*
 * Shows a fixed list of TransferOutOption entries in a RecyclerView, each row inflated from
 * receive_list_item with an icon and a title. The adapter keeps the context taken from the
 * RecyclerView it is attached to and a nullable click callback. Each bind hands the row's option
 * and the current callback to a new ItemClickListener, so a tap reports the option that row shows.
 */
package com.zenleza.mockup.receive.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.drawables2.LayoutResources
import com.zenleza.mockup.drawables2.ResourceIds

class ReceiveListAdapter(private val items: List<TransferOutOption>) :
    RecyclerView.Adapter<ReceiveListAdapter.ItemViewHolder>() {

    private var context: Context? = null
    private var itemClickListener: ((TransferOutOption) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(context).inflate(
            LayoutResources.receive_list_item,
            parent,
            false
        )
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // The callback is read at bind time, so a later setItemClickListener call reaches only
        // rows bound after it.
        holder.bind(items[position], itemClickListener)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        context = recyclerView.context
    }

    fun setItemClickListener(listener: ((TransferOutOption) -> Unit)?) {
        itemClickListener = listener
    }

    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val rootView: View = view
        private val icon: ImageView = view.findViewById(ResourceIds.icon)
        private val title: TextView = view.findViewById(ResourceIds.title)

        fun bind(type: TransferOutOption, function: ((TransferOutOption) -> Unit)?) {
            icon.setBackgroundResource(type.iconResId)
            title.setText(type.titleResId)

            // Replacing the listener on every bind keeps a recycled row from reporting the option
            // it showed before.
            rootView.setOnClickListener(ItemClickListener(function, type))
        }
    }
}
