package com.zenleza.mockup.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.model.HeaderProvider

/**
 * List of a picker sheet: one row per item showing its header; a tap hands the item to the
 * listener set with [setOnItemSelected], if any.
 */
class ItemAdapter<T : HeaderProvider>(private val items: List<T>) :
    RecyclerView.Adapter<ItemAdapter.ItemViewHolder>() {

    private var onItemSelected: ((T) -> Unit)? = null

    fun setOnItemSelected(listener: ((T) -> Unit)?) {
        onItemSelected = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
        )

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        holder.text.text = item.header
        holder.text.setOnClickListener { onItemSelected?.invoke(item) }
    }

    override fun getItemCount(): Int = items.size

    class ItemViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
