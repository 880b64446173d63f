/*
 * Holds the bindable account items for the bottom sheet and shows each as an icon and title taken
 * from its transfer type. A click goes from a holder's root view, through the single
 * itemClickListener every holder gets at creation, to the callback set with setClickCallback.
 * setItems only replaces the backing list, so callers must notify the adapter themselves.
 */
package com.zenleza.mockup.transfer.freelancer.list.bindaccount

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.transfer.freelancer.list.BindAccountData

internal class FreelancerListAdapter : RecyclerView.Adapter<FreelancerListAdapter.FreelancerViewHolder>() {

    private val items = mutableListOf<BindAccountData>()

    /**
     * Reads clickCallback at tap time, so holders created before setClickCallback still reach the
     * callback; taps before any callback is set do nothing.
     */
    private val itemClickListener: (BindAccountData) -> Unit = {
        clickCallback?.invoke(it)
    }

    private var clickCallback: ((BindAccountData) -> Unit)? = null

    override fun onBindViewHolder(holder: FreelancerViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FreelancerViewHolder.factory.create(parent, itemClickListener)

    override fun getItemCount() = items.size

    /**
     * Copies into the adapter's own list without notifying; the dialog's refreshItems follows it
     * with notifyDataSetChanged.
     */
    fun setItems(newItems: List<BindAccountData>) {
        items.clear()
        items.addAll(newItems)
    }

    fun setClickCallback(callback: (BindAccountData) -> Unit) {
        clickCallback = callback
    }

    class FreelancerViewHolder private constructor(
        view: View,
        callback: (BindAccountData) -> Unit
    ) : RecyclerView.ViewHolder(view) {

        private val iconView: ImageView
        private val titleView: TextView
        /**
         * Null until the first bind, so a click on a never-bound holder is ignored; a recycled
         * holder reports the item bound last.
         */
        private var boundItem: BindAccountData? = null

        init {
            view.setOnClickListener {
                boundItem?.let { callback.invoke(it) }
            }
            iconView = view.findViewById(com.zenleza.mockup.resources3.ViewIds.icon)
            titleView = view.findViewById(com.zenleza.mockup.resources3.ViewIds.title)
        }

        fun bind(bindData: BindAccountData) {
            boundItem = bindData
            iconView.setImageResource(bindData.transferType.iconResId)
            titleView.setText(bindData.transferType.titleResId)
        }

        companion object factory {

            fun create(parent: ViewGroup, callback: (BindAccountData) -> Unit): FreelancerViewHolder {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(com.zenleza.mockup.resources3.LayoutResources.transfercommon_item, parent, false)

                return FreelancerViewHolder(view, callback)
            }
        }
    }
}
