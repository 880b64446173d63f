/*
 * Switches one RecyclerView between two adapters over the same contact list: a sectioned adapter
 * with sticky headers and a fast scroller for the full list, and a flat adapter showing only
 * contacts whose names match a query. submitItems stores the full list, hands it to both adapters
 * and attaches or refreshes the view. filter2 runs an Android Filter whose performFiltering
 * returns either the stored list itself or a matching subset, and publishResults chooses the
 * adapter by checking identity against the stored list. currentAdapter and items are shared by the
 * filter, the layout manager override and the public methods.
 */
package com.zenleza.mockup.transfer.business.friend.contacts.adapter

import android.content.Context
import android.view.View
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.network.PicassoProvider
import com.zenleza.mockup.transfer.business.R
import com.zenleza.mockup.widget.fastscroller.RecyclerViewSectionedFastScroller
import com.squareup.picasso.Picasso
import app.stickyheader.StickyHeaderDecoration

internal class ContactsAdapterManager(
    private val recyclerView: RecyclerView,
    private val fastScroller: RecyclerViewSectionedFastScroller,
    context: Context?
) {
    private val picasso: Picasso = PicassoProvider.createPicasso(recyclerView.context)

    private val contactsAdapter = ContactsAdapter(picasso)
    private val searchAdapter = SectionedContactsAdapter(picasso)
    /**
     * Plain layout manager used with the flat adapter; scrollLayoutManager below is used with the
     * sectioned one.
     */
    private val linearLayoutManager = LinearLayoutManager(recyclerView.context)

    /**
     * Starts as the sectioned adapter, so the first submitItems attaches it.
     */
    private var currentAdapter: ContactsAdapterCallback = searchAdapter
    /**
     * The full unfiltered list; an empty query returns this exact instance, and publishResults
     * depends on that identity.
     */
    private var items: List<ContactsListItem> = listOf()
    private val filterable = ContactsFilterable()

    /**
     * The fast scroller is always hidden for the flat list. For the sectioned list it follows itemCount
     * > childCount, and it keeps its visibility while state.isPreLayout is true.
     */
    private val scrollLayoutManager = object : LinearLayoutManager(context) {
        override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
            super.onLayoutChildren(recycler, state)
            if (currentAdapter === contactsAdapter) {
                fastScroller.visibility = View.GONE
                return
            }
            if (!state.isPreLayout) {
                // More items than laid-out child views means the list does not fit on screen, so
                // the fast scroller is shown.
                if (itemCount > childCount) {
                    fastScroller.visibility = View.VISIBLE
                } else {
                    fastScroller.visibility = View.GONE
                }
            }
        }
    }

    init {
        fastScroller.setRecyclerView(recyclerView)
        fastScroller.setViews(
            R.layout.fragment_contacts_fastscroller,
            R.id.fastscroller_bubble,
            R.id.fastscroller_handle
        )
    }

    fun filter2(sequence: CharSequence?) {
        filterable.filter.filter(sequence)
    }

    private inner class ContactsFilterable : Filterable {

        private var lastQuery: CharSequence? = null

        private var headerDecoration: StickyHeaderDecoration? = null

        /**
         * Only records the choice; nothing changes on screen until updateRecyclerView runs.
         */
        fun withAdapter(adapter: ContactsAdapterCallback): ContactsFilterable {
            if (currentAdapter != adapter) {
                currentAdapter = adapter
            }
            return this
        }

        fun updateRecyclerView() {
            if (recyclerView.adapter !== currentAdapter) {
                recyclerView.adapter = null
                recyclerView.layoutManager = if (currentAdapter === contactsAdapter) linearLayoutManager else scrollLayoutManager
                recyclerView.adapter =
                    if (currentAdapter === contactsAdapter) {
                        contactsAdapter
                    } else {
                        searchAdapter
                    }
                if (currentAdapter === contactsAdapter) {
                    fastScroller.visibility = View.GONE
                } else {
                    // The sticky header decoration is built only the first time the sectioned
                    // adapter is attached, and then reused.
                    if (headerDecoration == null) {
                        val decoration = StickyHeaderDecoration(searchAdapter)
                        decoration.setRecyclerView(recyclerView)
                        headerDecoration = decoration
                    }
                }
            } else {
                // Same adapter still attached, so it is only asked to refresh instead of being set
                // again.
                currentAdapter.refresh()
            }
        }

        val isEmpty: Boolean
            get() = currentAdapter.hasItems()

        /**
         * searchAdapter gets the passed list while contactsAdapter gets the items field; the outer
         * submitItems sets items to that same list first, so both receive the full list.
         */
        fun submitItems(data: List<ContactsListItem>): ContactsFilterable {
            searchAdapter.items = data
            contactsAdapter.items = items
            return this
        }

        /**
         * A new Filter object is created on each call, and filter2 calls this once per query.
         */
        override fun getFilter() = object : Filter() {
            override fun performFiltering(sequence: CharSequence?): FilterResults {
                lastQuery = sequence
                val results = FilterResults()
                val filtered = ArrayList<ContactsListItem>()
                // A null or empty query yields items itself, not a copy. Otherwise only items with
                // viewType 0 are checked, cast to ContactItem, so section entries drop out.
                // Matching is a lowercase substring test: query "An" keeps "Joanna" and "Andrew".
                if (sequence != null && sequence.isNotEmpty()) {
                    val query = sequence.toString().toLowerCase()
                    for (item in items) {
                        if (item.viewType == 0 && (item as ContactsListItem.ContactItem).data.name.toLowerCase().contains(query)) {
                            filtered.add(item)
                        }
                    }
                    results.values = filtered
                } else {
                    results.values = items
                }
                return results
            }

            override fun publishResults(sequence: CharSequence?, results: FilterResults) {
                // Only the unfiltered instance selects the sectioned adapter; any filtered list,
                // even an empty one, goes to the flat adapter.
                if (results.values === items) {
                    withAdapter(searchAdapter)
                    updateRecyclerView()
                } else {
                    contactsAdapter.items = results.values as List<ContactsListItem>
                    withAdapter(contactsAdapter)
                    updateRecyclerView()
                }
            }
        }
    }

    val isFilterActive: Boolean
        get() = filterable.isEmpty

    /**
     * The filter reads items, so queries match nothing until this has been called with data.
     */
    fun submitItems(data: List<ContactsListItem>) {
        items = data
        filterable.submitItems(data)
        filterable.updateRecyclerView()
    }

    /**
     * The sectioned adapter gets the listener itself; the flat adapter gets lambdas that forward
     * item clicks to bindContact and new-friend clicks to hideLoading, and both lambdas do nothing
     * when the listener is null.
     */
    fun setSelectionListener(listener: ContactsAdapterView?) {
        searchAdapter.listener = listener
        contactsAdapter.itemClickListener = { contact -> listener?.bindContact(contact) }
        contactsAdapter.friendNewClickListener = { listener?.hideLoading() }
    }
}
