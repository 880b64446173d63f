/*
 * Shows contacts in a RecyclerView, with its own view type numbers (0 no-results, 1 contact, 2
 * add-friend) that differ from ContactsListItem.viewType. An empty items list is shown as two
 * fixed rows: the add-friend row, then the no-results row. Otherwise every row is a contact.
 * Callers replace items and then call refresh(), which redraws the whole list, and set the two
 * click lambdas to receive taps.
 */
package com.zenleza.mockup.transfer.business.friend.contacts.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.model.Contact
import com.zenleza.mockup.transfer.business.R
import com.squareup.picasso.Picasso

/**
 * Adapter for a plain contacts list. When there are no items it shows the
 * "Add new friend" and "No results" views instead.
 */
internal class ContactsAdapter(private val picasso: Picasso) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), ContactsAdapterCallback {

    var itemClickListener: ((contact: Contact) -> Unit)? = null
    var friendNewClickListener: (() -> Unit)? = null

    /**
     * Every element must be a ContactItem, since binding casts each row to one; any other
     * ContactsListItem kind fails the cast.
     */
    var items = listOf<ContactsListItem>()

    override fun hasItems(): Boolean = items.isNotEmpty()

    override fun refresh() {
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int =
        if (items.isEmpty()) {
            2 // The "Add new friend" & "No results" view items
        } else {
            items.size
        }

    /**
     * With an empty list, position 0 gives 2 and position 1 gives 0; any position of a non-empty
     * list gives 1, so placeholders and contacts never appear together.
     */
    override fun getItemViewType(position: Int): Int =
        if (items.isEmpty() && position == 0) {
            2 // "Add new friend"
        } else if (items.isEmpty() && position == 1) {
            0 // "No results"
        } else {
            1 // contact
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only contact items need binding
        if (getItemViewType(position) == 1) {
            val contactViewHolder = holder as ContactViewHolder
            val item = items[position] as ContactsListItem.ContactItem
            contactViewHolder.bind(item.data)
            contactViewHolder.itemView.setOnClickListener {
                // The handler reads adapterPosition at tap time rather than the bound position, so
                // the contact matches the row's current place after items move.
                itemClickListener?.invoke((items[contactViewHolder.adapterPosition]
                        as ContactsListItem.ContactItem).data)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val viewHolder: RecyclerView.ViewHolder
        viewHolder = when (viewType) {
            0 -> {
                PlaceholderViewHolder(layoutInflater.inflate(
                    R.layout.item_no_results,
                    parent,
                    false
                ))
            }
            2 -> {
                PlaceholderViewHolder(
                    layoutInflater
                        .inflate(R.layout.transferbusiness_item_friend_new, parent, false)
                        .apply {
                            // The listener is attached once at creation, because placeholder rows
                            // are never rebound; the lambda reads friendNewClickListener on each
                            // tap, so a later assignment still takes effect.
                            setOnClickListener {
                                friendNewClickListener?.invoke()
                            }
                        })
            }
            else -> {
                ContactViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.transferbusiness_item_contact, parent, false),
                    picasso
                )
            }
        }
        return viewHolder
    }

    private class PlaceholderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
