/*
 * Shows a mixed list of address rows, section headers and two fixed placeholder cards, and picks
 * each row's layout from the integer view type its list item reports. Only address rows respond to
 * taps, and they pass their address to the listener.
 */
package com.zenleza.mockup.address.select

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.card.R
import com.zenleza.mockup.core.domain.model.common.AddressInfo
import com.zenleza.mockup.format.AddressFormatter

class PickAddressAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list does not refresh the view by itself, so whoever assigns it must also
     * notify the adapter.
     */
    var items: List<PickAddressListItem> = arrayListOf()
    var itemClickListener: ((AddressInfo) -> Unit)? = null

    override fun getItemCount() = items.size
    override fun getItemViewType(position: Int) = items[position].getViewType()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // These codes must match getViewType in PickAddressListItem. Any other code, which in
        // practice is 2, gets the address row layout.
        return when (viewType) {
            0 -> PlaceholderViewHolder(inflater.inflate(R.layout.card_address_verified_warning, parent, false))
            1 -> PlaceholderViewHolder(inflater.inflate(R.layout.card_address_empty_verified_list, parent, false))
            3 -> HeaderViewHolder(inflater.inflate(R.layout.address_list_header, parent, false))
            else -> AddressViewHolder(inflater.inflate(R.layout.card_address_order_card_item, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            2 -> {
                // No divider after the last address of a group
                var isLast = position == items.size - 1
                // The or short-circuits, so position + 1 is read only when a next item exists.
                // Example: for Header, Data, Data, Header, Data, the divider shows only under
                // index 1, because index 2 is followed by a header and index 4 is last.
                isLast = isLast || items[position + 1].getViewType() == 3 || items[position + 1].getViewType() == 0

                (holder as AddressViewHolder).bind((items[position] as PickAddressListItem.Data).data, !isLast)
            }
            3 -> {
                (holder as HeaderViewHolder).textView.setText((items[position] as PickAddressListItem.Header).text)
            }
        }
    }

    private inner class AddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val titleView: TextView = itemView.findViewById(R.id.address_title)
        private val bodyView: TextView = itemView.findViewById(R.id.address_body)
        private val dividerView: FrameLayout = itemView.findViewById(R.id.divider)

        init {
            itemView.setOnClickListener {
                val position = adapterPosition
                // A holder that is being removed or is not yet laid out reports NO_POSITION, and
                // indexing items with it would fail.
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                itemClickListener?.invoke((items[position] as PickAddressListItem.Data).data)
            }
        }

        fun bind(address: AddressInfo, isDividerNeeded: Boolean = true) {
            titleView.text = AddressFormatter.formatFullAddress(address)
            bodyView.text = AddressFormatter.formatShortAddress(address)
            dividerView.visibility = if (isDividerNeeded) View.VISIBLE else View.GONE
        }

    }

    private inner class PlaceholderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * The label view is looked up once, when the holder is created. Binding then writes a string
     * resource id into it.
     */
    private inner class HeaderViewHolder(itemView: View, internal val textView: TextView = itemView.findViewById(R.id.text)) :
        RecyclerView.ViewHolder(itemView)

}
