/*
 * Shows support tickets in a RecyclerView and forwards user actions to the presenter, which sends
 * lists back through showTickets and loading state through setLoading, refresh and hideLoading.
 * onViewCreated binds the lateinit views and attaches the adapter, and onRestoreState then sets up
 * the toolbar and routes swipe-to-refresh, ticket clicks, help clicks and the FAB to presenter
 * calls. Incoming lists replace the adapter's items, and once the adapter is attached they are
 * diffed by TicketDiffCallback so only changed rows update. A scroll listener calls
 * presenter.clearFilters when the last visible row has view type 2 and no refresh is running.
 */
package com.zenleza.mockup.support.tickets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenleza.mockup.base.BaseScreen
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.response.ticket.Ticket
import com.zenleza.mockup.contracts.ConfigHolder
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.widget.ShimmerStateLayout
import com.zenleza.mockup.support.R
import com.zenleza.mockup.widget.fab.FloatingActionButton

open class TicketsFragment : BaseScreen(), TicketListView {
    /**
     * Assigned from outside this class; it must be set before any listener, retry callback or
     * scroll event reaches it, or the lateinit access throws.
     */
    lateinit var presenter: TicketFilterView
    private lateinit var fab: FloatingActionButton
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    /**
     * Created once per fragment instance, so its items outlive a recreated view.
     */
    private val adapter = TicketsAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.support_fragment_tickets,
            container,
            false
        )
    }

    override fun useActionBar(): Boolean {
        // The action bar is used only when the config's redesign flag is set.
        return isConfigFlagSet()
    }

    // Home as up is enabled only while the activity's fragment back stack has entries
    override fun isHomeAsUpEnabled(): Boolean {
        // A null dialog counts as zero back stack entries, so home as up is off.
        val activity = uiContext.dialog
        return (activity?.supportFragmentManager?.backStackEntryCount ?: 0) > 0
    }

    private fun setupToolbar() {
        val toolbar = rootView.findViewById<Toolbar>(R.id.toolbar)
        setWindowFlag(false)
        toolbar.setTitle(R.string.content_common_support)
        // With the flag set, only the base screen's nullable toolbar gets the inset and no back
        // icon or listener is added to the layout's toolbar.
        if (isConfigFlagSet()) {
            this.toolbar?.applyTopInsetAsPadding()
        } else {
            toolbar.applyTopInsetAsPadding()
            toolbar.setNavigationIcon(R.drawable.ic_back_white)
            toolbar.setNavigationOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    uiContext.dialog?.onBackPressed()
                }
            })
        }

        toolbar.translationZ = toolbar.translationZ
        toolbar.elevation = toolbar.elevation
    }

    override fun setLoading(loading: Boolean) {
        if (loading) {
            fab.show(false)
        } else {
            fab.hide(false)
        }
    }

    override fun showTickets(tickets: List<TicketsListItem>) {
        // Before the adapter is attached, items are replaced directly with no diff, and the retry
        // listener is set here on every call. Once attached, updates go through DiffUtil.
        adapter.retryListener = { presenter.clearFilters() }
        if (recyclerView.adapter == null) {
            adapter.items = tickets.toMutableList()
        } else {
            updateTickets(tickets)
        }
    }

    private fun updateTickets(tickets: List<TicketsListItem>) {
        // The adapter's items must be swapped before dispatching so that rows rebound by the
        // notifications read the new list, while the diff still compares against the old one.
        val oldItems = adapter.items
        val diffResult: DiffUtil.DiffResult = DiffUtil
            .calculateDiff(
                TicketDiffCallback(
                    oldItems,
                    tickets
                )
            )
        adapter.items = tickets.toMutableList()
        diffResult.dispatchUpdatesTo(adapter)
    }

    override fun refresh() {
        // While this spinner is on, the scroll listener skips its clearFilters call.
        swipeRefreshLayout.isRefreshing = true
    }

    override fun hideLoading() {
        swipeRefreshLayout.isRefreshing = false
    }

    override fun showEmptyState() {
        // Only scrolls back to the first row; the shown list itself is left as it is.
        recyclerView.layoutManager?.scrollToPosition(0)
    }

    override fun getTickets(): List<TicketsListItem> {
        return adapter.items
    }

    class TicketDiffCallback(
        private val oldItems: List<TicketsListItem>,
        private val newItems: List<TicketsListItem>
    ) :
        DiffUtil.Callback() {

        override fun getOldListSize(): Int {
            return oldItems.size
        }

        override fun getNewListSize(): Int {
            return newItems.size
        }

        /**
         * Rows of different view types never match; Data rows compare their tickets by equality,
         * and any other row compares as a whole.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldItems[oldItemPosition]
            val new = newItems[newItemPosition]
            return if (old.getViewType() != new.getViewType()) {
                false
            } else if (new is TicketsListItem.Data && old is TicketsListItem.Data) {
                old.ticket == new.ticket
            } else {
                old == new
            }
        }

        /**
         * Data rows are the same item when their ticket ids match, so old Data(id 5) and a new
         * Data(id 5) with a changed ticket give a change notification rather than a removal and
         * insertion. Non-Data rows match on view type alone.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldItems[oldItemPosition]
            val new = newItems[newItemPosition]
            return if (old is TicketsListItem.Data && new is TicketsListItem.Data) {
                old.ticket.ticketId == new.ticket.ticketId
            } else oldItems[oldItemPosition].getViewType() == newItems[newItemPosition].getViewType()
        }
    }

    private fun isConfigFlagSet(): Boolean {
        // Resolved on every call, so the flag follows the current config holder rather than being
        // cached.
        return DependencyLocator.resolve(ConfigHolder::class.java, null, null).config.isRedesign
    }

    /**
     * Relies on onViewCreated having already assigned fab, swipeRefreshLayout and recyclerView.
     */
    override fun onRestoreState(instance: Bundle?) {
        super.onRestoreState(instance)
        setupToolbar()
        swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                presenter.applyFilters()
            }
        })
        adapter.ticketClickListener = { ticket: Ticket ->
            presenter.selectTicket(
                ticket
            )
        }
        adapter.helpClickListener =
            { presenter.hideFilterOptions() }
        fab.attachToRecyclerView(recyclerView)
        fab.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter.showFilterOptions()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        messageView = view.findViewById<View>(R.id.shimmerLinearLayout) as ShimmerStateLayout
        fab = view.findViewById(R.id.fab)
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout)
        recyclerView = view.findViewById(R.id.recyclerView)
        val layoutManager = LinearLayoutManager(uiContext.dialog)
        recyclerView.layoutManager = layoutManager
        // From here on the adapter is attached, so every later showTickets call takes the diff
        // path.
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(LoadMoreScrollListener(layoutManager, adapter))
    }

    inner class LoadMoreScrollListener(
        private val layoutManager: LinearLayoutManager,
        private val adapter: TicketsAdapter
    ) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Returns -1 when no row is visible, such as for an empty list, and the early return
            // keeps -1 away from getItemViewType.
            val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
            if (lastVisibleItem == -1) {
                return
            }
            // The check runs on each scroll callback that meets it, not once per arrival at the
            // end of the list.
            if (adapter.getItemViewType(lastVisibleItem) == 2 && !swipeRefreshLayout.isRefreshing
            ) {
                presenter.clearFilters()
            }
        }
    }
}
