/*
 * Shows ContactsListItem rows, such as those from ContactsListBuilder, with section headers that
 * stick to the top and section names for a fast scroller. Row types come from
 * ContactsListItem.viewType, and onCreateViewHolder and onBindViewHolder branch on the same
 * integers. For sticky headers, getHeaderPosition maps a row to its header's index, createHeader
 * inflates the header layout, and bindHeader reads that header's title. Callers set items and then
 * call refresh() to redraw everything.
 */
package com.zenleza.mockup.transfer.business.friend.contacts.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.transfer.business.R
import com.zenleza.mockup.widget.fastscroller.RecyclerViewSectionedFastScroller
import com.squareup.picasso.Picasso

internal class SectionedContactsAdapter(private val picasso: Picasso) :
    app.stickyheader.StickyAdapter<RecyclerView.ViewHolder, RecyclerView.ViewHolder>(),
    ContactsAdapterCallback, RecyclerViewSectionedFastScroller.SectionedAdapter {

    /**
     * Receives contact taps through bindContact, permission-button taps through showLoading and
     * add-friend taps through hideLoading; while it is null, taps do nothing.
     */
    var listener: ContactsAdapterView? = null

    var items = listOf<ContactsListItem>()

    override fun hasItems(): Boolean = items.isNotEmpty()

    /**
     * An epa header returns its whole title, so the fast scroller can show the count text. A
     * contact gives its first character as is (not upper-cased), or # for a non-letter. The
     * add-friend row gives +, and every other kind gives #. An empty contact name throws, because
     * first() needs a character.
     */
    override fun getSectionName(position: Int): String =
        when (val item = items[position]) {
            is ContactsListItem.EpaContactsHeader -> {
                item.title
            }
            is ContactsListItem.ContactItem -> {
                val char = item.data.name.first()
                if (char.isLetter()) char.toString() else "#"
            }
            is ContactsListItem.FriendNewItem -> "+"
            else -> "#"
        }

    override fun refresh() {
        notifyDataSetChanged()
    }

    // Position of the sticky header for the item at the given position
    override fun getHeaderPosition(position: Int): Int =
        when (items[position].viewType) {
            1 -> position
            // headerPosition must point at an EpaContactsHeader, since bindHeader casts the item at the
            // returned index to one.
            0 -> (items[position] as? ContactsListItem.ContactItem)?.headerPosition
                ?: RecyclerView.NO_POSITION
            else -> RecyclerView.NO_POSITION
        }

    // Binds the sticky header
    override fun bindHeader(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as HeaderViewHolder).setTitle((items[position] as ContactsListItem.EpaContactsHeader).title)
    }

    // Creates the sticky header
    override fun createHeader(parent: ViewGroup): RecyclerView.ViewHolder {
        // The header layout's root view must be a TextView, because HeaderViewHolder casts
        // itemView to one.
        return HeaderViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.transferbusiness_item_contact_header, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (items[position].viewType) {
            // epa contacts header
            1 ->
                (holder as HeaderViewHolder).setTitle((items[position] as ContactsListItem.EpaContactsHeader).title)

            // anonymous mode
            3 -> Unit

            // contact
            0 -> {
                (holder as ContactViewHolder).apply {
                    // Binding reads the row at the holder's adapterPosition; the click handler
                    // below reads it again at tap time, so a moved row resolves to its current
                    // contact.
                    bind((items[adapterPosition] as ContactsListItem.ContactItem).data)
                }
                holder.itemView.setOnClickListener {
                    listener?.bindContact((
                            items[holder.adapterPosition]
                                    as ContactsListItem.ContactItem).data)
                }
            }
            // read contacts permission
            6 -> {
                // The handler is attached only if the inflated layout contains a view with id
                // grantAccess; otherwise a tap on this row does nothing.
                holder.itemView.findViewById<View>(R.id.grantAccess)?.setOnClickListener {
                    listener?.showLoading()
                }
            }
            // add new friend
            2 -> {
                holder.itemView.setOnClickListener { listener?.hideLoading() }
            }

            // no contacts
            5 -> {
                (holder as EmptyStateViewHolder).bindEmptyState(
                    R.string.payments_friend_contacts_empty,
                    R.drawable.ic_search_big
                )
            }
            // no filter results
            4 -> {
                (holder as EmptyStateViewHolder).bindEmptyState(
                    R.string.payments_friend_contacts_filter_no_results,
                    R.drawable.ic_search_big
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        // Types 4 and 5 share the empty-state layout and differ only in the text bound later; any
        // unknown type falls back to a header view.
        return when (viewType) {
            2 -> FriendNewViewHolder(
                layoutInflater.inflate(R.layout.transferbusiness_item_friend_new, parent, false)
            )
            1 -> HeaderViewHolder(
                layoutInflater.inflate(R.layout.transferbusiness_item_contact_header, parent, false)
            )
            4, 5 ->
                EmptyStateViewHolder(layoutInflater.inflate(R.layout.item_no_results, parent, false))
            0 -> ContactViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.transferbusiness_item_contact, parent, false), picasso
            )
            6 -> {
                ReadContactsPermissionViewHolder(
                    layoutInflater.inflate(
                        R.layout.transferbusiness_item_contacts_read_contacts_permission,
                        parent,
                        false
                    )
                )
            }
            3 -> {
                AnonymousModeViewHolder(
                    layoutInflater.inflate(
                        R.layout.transferbusiness_item_contacts_anonymous_mode,
                        parent,
                        false
                    )
                )
            }
            else -> HeaderViewHolder(
                layoutInflater.inflate(R.layout.transferbusiness_item_contact_header, parent, false)
            )
        }
    }

    private class FriendNewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The row's root view must itself be a TextView, or construction throws
         * ClassCastException.
         */
        private var textView: TextView = itemView as TextView

        fun setTitle(title: String?) {
            textView.text = title
        }
    }

    private class EmptyStateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val textView: TextView = itemView as TextView

        /**
         * Sets the message from a string resource and places the drawable above the text, clearing
         * the other three sides.
         */
        fun bindEmptyState(emptyStateTextResId: Int, drawableRes: Int) {
            itemView.apply {
                textView.text = context.getString(emptyStateTextResId)
                textView.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ResourceUtils.getDrawable(drawableRes),
                    null,
                    null
                )
            }
        }
    }

    /**
     * Both rows have fixed content, so binding adds only the permission button's click handler and
     * nothing for anonymous mode.
     */
    private class ReadContactsPermissionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    private class AnonymousModeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
