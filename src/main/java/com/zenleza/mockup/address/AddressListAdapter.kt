/*
 * Renders a mixed list of section headers, a no-addresses placeholder and address rows in a
 * RecyclerView, choosing the layout and the binding from each item's view type. Callers fill items
 * and set the two callbacks, and rows report taps and delete choices through them with the address
 * looked up when the click happens. Address rows show a formatted title and short body, a
 * verification icon that may hide the options button, and a divider shown only when the next item
 * has view type 3.
 */
package com.zenleza.mockup.address

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.core.domain.model.common.AddressInfo
import com.zenleza.mockup.core.domain.model.common.VerificationStatus
import com.zenleza.mockup.core.utils.inflateMenu
import com.zenleza.mockup.format.AddressFormatter
import com.zenleza.mockup.profile.R

// View types: 2 - no addresses placeholder, 4 - header, any other - address.
open class AddressListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Invoked with the address of a tapped row; while it is null, taps do nothing.
     */
    var onAddressClickListener: ((AddressInfo) -> Unit)? = null

    /**
     * Invoked when Delete is chosen from a row's options popup; while it is null, the choice is
     * swallowed.
     */
    var onDeleteClickListener: ((AddressInfo) -> Unit)? = null

    /**
     * Replacing the list through this default setter redraws nothing by itself, so a notify call
     * on the adapter must follow.
     */
    var items: List<AddressesListItem> = ArrayList()

    protected open class AddressViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {

        private val titleView: TextView
        private val bodyView: TextView
        private val statusImage: ImageView
        // Public because the adapter attaches the popup listener to it in onBindViewHolder.
        val optionsView: TextView
        private val dividerView: View

        init {
            titleView = view.findViewById(R.id.addressTitle)
            bodyView = view.findViewById(R.id.addressBody)
            statusImage = view.findViewById(R.id.selectorImage)
            optionsView = view.findViewById(R.id.textViewOptions)
            dividerView = view.findViewById(R.id.divider)
        }

        // The visible flag drives only the divider, not the row itself.
        fun bind(address: AddressInfo, visible: Boolean) {
            titleView.text = AddressFormatter.formatFullAddress(address)
            bodyView.text = AddressFormatter.formatShortAddress(address)
            bindStatus(address)
            setDividerVisible(visible)
        }

        // Open so subclasses can show status differently. Only NOT_LOADED, or no documents state,
        // leaves the options (delete) button visible; every other state hides it.
        protected open fun bindStatus(address: AddressInfo) {
            // Verification is checked first, so a verified address shows the green tick and hides
            // options whatever documentsState holds.
            if (address.isVerified) {
                statusImage.visibility = View.VISIBLE
                statusImage.setImageResource(R.drawable.ic_done_green)
                optionsView.visibility = View.INVISIBLE
            } else {
                // When the address is not verified and documentsState is null, the row shows as
                // a newly inflated one does: no status icon, options visible.
                statusImage.visibility = View.INVISIBLE
                optionsView.visibility = View.VISIBLE
                address.documentsState?.let {
                    when (it) {
                        VerificationStatus.PENDING -> {
                            statusImage.visibility = View.VISIBLE
                            statusImage.setImageResource(R.drawable.ic_schedule_blue)
                            optionsView.visibility = View.INVISIBLE
                        }
                        VerificationStatus.NOT_LOADED -> {
                            statusImage.visibility = View.INVISIBLE
                            optionsView.visibility = View.VISIBLE
                        }
                        VerificationStatus.NOT_APPROVED -> {
                            statusImage.visibility = View.VISIBLE
                            statusImage.setImageResource(R.drawable.ic_adress_wrong)
                            optionsView.visibility = View.INVISIBLE
                        }
                        VerificationStatus.APPROVED -> {
                            statusImage.visibility = View.VISIBLE
                            statusImage.setImageResource(R.drawable.ic_done_green)
                            optionsView.visibility = View.INVISIBLE
                        }
                    }
                }
            }
        }

        // INVISIBLE rather than GONE keeps the divider's space, so the row height stays the same
        // whether or not the divider shows.
        private fun setDividerVisible(visible: Boolean) {
            dividerView.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Casts without checking, so a position holding a header or placeholder throws
     * ClassCastException.
     */
    private fun resolveAddress(position: Int): AddressInfo {
        return (items[position] as AddressesListItem.Data).data
    }

    private fun isFollowedByFooter(position: Int): Boolean {
        // The size check stops the lookahead at the last row: with five items, position 4 gives 5
        // == size, so false is returned without reading items[5]. Otherwise the result is true
        // only when the next item's view type is 3.
        return (position + 1) != items.size && items[position + 1].getViewType() == 3
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].getViewType()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            4 -> {
                val headerViewHolder = holder as HeaderViewHolder
                // Header items carry a string resource id, resolved with the holder's context.
                headerViewHolder.headerText.text = headerViewHolder.itemView.context.getString((items[position] as AddressesListItem.Header).text)
            }
            2 -> {
                //No op.
            }
            else -> {
                val addressViewHolder = holder as AddressViewHolder
                addressViewHolder.bind(resolveAddress(addressViewHolder.adapterPosition), isFollowedByFooter(position))

                // Listeners are attached once per holder and stay through recycling; they read
                // adapterPosition when fired, so a reused holder reports its current item rather
                // than the one it was first bound to.
                if (!holder.itemView.hasOnClickListeners()) {
                    holder.itemView.setOnClickListener {
                        // A holder whose item was removed or is not yet laid out reports
                        // NO_POSITION, so the tap is dropped.
                        if (addressViewHolder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                        val address = resolveAddress(addressViewHolder.adapterPosition)
                        onAddressClickListener?.invoke(address)
                    }
                }

                if (!addressViewHolder.optionsView.hasOnClickListeners()) {
                    addressViewHolder.optionsView.setOnClickListener {
                        val popup = PopupMenu(addressViewHolder.optionsView.context, addressViewHolder.optionsView)
                        // The popup is built anew on every press of the options view.
                        inflateMenu(popup, popup.menu, R.menu.common_delete_never_visible)
                        popup.setOnMenuItemClickListener {
                            if (it.itemId == R.id.delete) {
                                // Returns true even when the row is gone, marking the delete item
                                // handled without calling the callback; other item ids return
                                // false.
                                if (addressViewHolder.adapterPosition == RecyclerView.NO_POSITION) return@setOnMenuItemClickListener true
                                val address = resolveAddress(addressViewHolder.adapterPosition)
                                onDeleteClickListener?.invoke(address)
                                true
                            } else {
                                false
                            }
                        }
                        popup.show()
                    }
                }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            4 -> {
                val inflater = LayoutInflater.from(parent.context)
                // attachToRoot is false because RecyclerView adds the view itself; the parent is
                // still passed so layout params are taken from it.
                val view = inflater.inflate(R.layout.address_list_header, parent, false)
                HeaderViewHolder(view)
            }
            2 -> {
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(R.layout.moreprofile_item_no_addresses, parent, false)
                NoAddressesViewHolder(view)
            }
            else -> {
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(R.layout.address_list_item, parent, false)
                AddressViewHolder(view)
            }
        }
    }

    private class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val headerText: TextView = view.findViewById(R.id.text)
    }

    private class NoAddressesViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
