/*
 * A base screen that shows transactions grouped under date headers in a RecyclerView, with
 * pull-to-refresh and paging as the list scrolls. User actions are forwarded to
 * transactionPresenter, and the results come back through showSections, which diffs them against
 * the adapter's current rows. The refresh and scroll listeners are attached in onViewCreated,
 * removed in onPause and re-attached in onResume. The retry and item click listeners are set in
 * attachRouter and cleared in onDestroy. Subclasses must set swipeRefreshLayout and recyclerView
 * before super.onViewCreated runs, because every setup call on them goes through a null-safe call.
 */
package com.zenleza.mockup.dashboard.transactions

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.stickyheader.StickyHeaderDecoration
import com.zenleza.mockup.base.BaseScreen
import com.zenleza.mockup.core.domain.model.common.Transaction
import com.zenleza.mockup.dashboard.transactions.TransactionSection.HeaderItem
import com.zenleza.mockup.dashboard.transactions.TransactionSection.TransactionItem
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.dialog.FragmentHost

@Suppress("MemberVisibilityCanBePrivate")
abstract class TransactionListFragment : BaseScreen(), TransactionScreen {

    /**
     * Kept as a field so onPause and onResume remove and re-add the same instance that
     * onViewCreated registered.
     */
    private var scrollListener: PagingScrollListener? = null

    private val refreshListener = object : SwipeRefreshLayout.OnRefreshListener {
        override fun onRefresh() {
            refreshTransactions()
        }
    }

    @Suppress("CanBeParameter")
    protected open val adapter = TransactionListAdapter()

    protected open var swipeRefreshLayout: SwipeRefreshLayout? = null

    protected open var recyclerView: RecyclerView? = null

    /**
     * Must be assigned before the first refresh, scroll, click or retry event, since each of them
     * calls into it.
     */
    lateinit var transactionPresenter: TransactionListView

    /**
     * Scrolls the transaction list to the first item
     */
    override fun showTransactionProgress() {
        recyclerView?.scrollToPosition(0)
    }

    /**
     * Displays the supplied transaction data
     *
     * @param data to be displayed
     */
    override fun showSections(data: TransactionSectionList) {
        // The diff is calculated before setData, so it compares the rows the adapter still holds
        // with the incoming sections.
        val oldList = adapter.items
        val newList = data.sections
        val diffCallback = object : DiffUtil.Callback() {
            override fun getOldListSize(): Int {
                return oldList.size
            }

            override fun getNewListSize(): Int {
                return newList.size
            }

            // Transaction rows match by transactionId and headers match by their text. Any other
            // pairing falls back to equal view types, so, for example, one Loading row replacing
            // another counts as the same item.
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldItem = oldList[oldItemPosition]
                val newItem = newList[newItemPosition]

                return when {
                    oldItem is TransactionItem
                            && newItem is TransactionItem ->
                        return oldItem.transaction.transactionId == newItem.transaction.transactionId

                    oldItem is HeaderItem
                            && newItem is HeaderItem -> {
                        return oldItem.text == newItem.text
                    }
                    else -> {
                        return oldItem.viewType == newItem.viewType
                    }
                }
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldItem = oldList[oldItemPosition]
                val newItem = newList[newItemPosition]
                return when {
                    newItem.viewType != newItem.viewType -> false
                    // Transaction rows compare their Transaction objects, and every other row
                    // compares the whole section by equality.
                    newItem is TransactionItem
                            && oldItem is TransactionItem -> newItem.transaction == oldItem.transaction
                    else -> newItem == oldItem
                }
            }
        }
        val diff = DiffUtil.calculateDiff(diffCallback)
        // The new data is installed before the updates are dispatched, so rows rebound by the
        // notifications read the new items.
        adapter.setData(data)
        diff.dispatchUpdatesTo(object : ListUpdateCallback {
            override fun onMoved(fromPosition: Int, toPosition: Int) {
                LogDispatcher.instance.logThrowable("onMoved($fromPosition, $toPosition)")
                adapter.notifyItemMoved(fromPosition, toPosition)
            }

            override fun onInserted(position: Int, count: Int) {
                LogDispatcher.instance.logThrowable("onInserted($position, $count)")
                adapter.notifyItemRangeInserted(position, count)
            }

            override fun onRemoved(position: Int, count: Int) {
                LogDispatcher.instance.logThrowable("onRemoved($position, $count)")
                adapter.notifyItemRangeRemoved(position, count)
            }

            // The payload is ignored, so changed rows are fully rebound.
            override fun onChanged(position: Int, count: Int, payload: Any?) {
                LogDispatcher.instance.logThrowable("onChange($position, $count)")
                adapter.notifyItemRangeChanged(position, count)
            }
        })
    }

    override fun onPause() {
        super.onPause()
        swipeRefreshLayout?.setOnRefreshListener(null)
        scrollListener?.let { recyclerView?.removeOnScrollListener(it) }
    }

    override fun onResume() {
        super.onResume()
        swipeRefreshLayout?.setOnRefreshListener(refreshListener)
        // Removing the listener first stops a second registration on the first resume after
        // onViewCreated, which has already added this same instance.
        scrollListener?.let {
            recyclerView?.removeOnScrollListener(it)
            recyclerView?.addOnScrollListener(it)
        }
    }

    /**
     * Delegates entirely to the adapter's own check.
     */
    override fun isLoading() = adapter.hasNewTransactions()

    override fun showTransaction(transaction: Transaction) {
        adapter.updateTransaction(transaction)
    }

    /**
     * Asks the presenter for the next page of transactions.
     *
     * @param page number of transactions already loaded
     */
    protected open fun loadNextPage(page: Int) {
        transactionPresenter.showPage(page)
    }

    /**
     * Asks the presenter to refresh the transaction list.
     */
    protected open fun refreshTransactions() {
        transactionPresenter.loadNotifications()
    }

    /**
     * Notifies the presenter with the clicked transaction.
     */
    protected open fun onTransactionClicked(transaction: Transaction) {
        transactionPresenter.addTransaction(transaction)
    }

    protected open fun updateCount(count: Int) {
        transactionPresenter.setPageCount(count)
    }

    /**
     * Stops the refresh indicator
     */
    override fun stopRefreshing() {
        swipeRefreshLayout?.isRefreshing = false
    }

    override fun showError(text: String) {
        // Only the adapter's empty text changes here. The current rows are left as they are.
        adapter.emptyText = text
    }

    override fun getFilters(): List<TransactionSection> {
        // Returns the adapter's full section list, which includes headers and marker rows as well
        // as transactions.
        return adapter.items
    }

    /**
     * Recycler view layout manager setup
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        swipeRefreshLayout?.setOnRefreshListener(refreshListener)
        val manager = LinearLayoutManager(view.context)
        recyclerView?.layoutManager = manager
        recyclerView?.adapter = adapter
        // The sticky header decoration reads its headers from the same adapter that feeds the
        // list.
        StickyHeaderDecoration(adapter).setRecyclerView(recyclerView)
        scrollListener = PagingScrollListener(manager, adapter)
        recyclerView?.addOnScrollListener(scrollListener!!)
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter.setRetryClickListener(null)
        adapter.setItemClickListener(null)
    }

    /**
     * Sets the click listeners
     */
    override fun attachRouter(uiContext: FragmentHost, savedInstanceState: Bundle?) {

        super.attachRouter(uiContext, savedInstanceState)

        adapter.setRetryClickListener {
            // With no transactions loaded, every row is redrawn and the presenter is asked for the
            // empty state. Otherwise the current transaction count goes to updateCount and from
            // there to setPageCount.
            if (adapter.transactions.isEmpty()) {
                adapter.notifyDataSetChanged()
                transactionPresenter.showEmptyState()
            } else {
                updateCount(adapter.transactions.size)
            }
        }

        adapter.setItemClickListener { transaction, sharedTransitionItemView ->
            startSharedElement(sharedTransitionItemView.getIcon())
            onTransactionClicked(transaction)
        }
    }

    /**
     * Returns the adapter list of transactions
     */
    override fun getTransactions(): List<Transaction> {
        return adapter.transactions
    }

    /**
     * Loads the next transaction page once the last visible item has view type 0 and no refresh is running.
     */
    inner class PagingScrollListener(private val layoutManager: LinearLayoutManager, private val adapter: TransactionListAdapter) : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Holds the last visible position, which is -1 when no rows are laid out.
            val firstVisableItem = layoutManager.findLastVisibleItemPosition()
            if (firstVisableItem == -1) {
                return
            }
            // Despite its name, this value is the view type of that row, not a count.
            val count = adapter.getItemViewType(firstVisableItem)
            // A refresh that is running blocks paging, and a missing swipe layout counts as not
            // refreshing. Consecutive scroll events can each pass this check, so loadNextPage may
            // be called several times with the same size.
            if (0 == count && swipeRefreshLayout?.isRefreshing != true && !this@TransactionListFragment.adapter.isEmpty()) {
                loadNextPage(this@TransactionListFragment.adapter.transactions.size)
            }
        }
    }
}
