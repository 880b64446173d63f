/*
 * Shows a sectioned list of transactions with calendar and filter controls, and sends user events
 * to a view model as TransactionScreenState values. The view model is built lazily by a custom
 * factory that resolves its dependencies from DependencyLocator and passes in parentRouter.
 * onViewCreated binds every view first and then calls render, which registers this fragment as the
 * StateChangeListener. onStateChanged maps each ScreenAction to a view change, and new data goes
 * through applyTransactions, which diffs the adapter's current sections against the incoming ones.
 * The adapter is a fragment field that outlives each view, so onDestroyView detaches it.
 */
package com.zenleza.mockup.redesign.transaction

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.dashboard.transactions.TransactionSection
import com.zenleza.mockup.dashboard.transactions.TransactionSectionList
import com.zenleza.mockup.dashboard.transactions.TransactionsRepository
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.redesign.account.detailed.AccountDetailedListener
import com.zenleza.mockup.redesign.transaction.list.TransactionListAdapter
import com.zenleza.mockup.redesign.transaction.list.TransactionSectionBuilder
import com.zenleza.mockup.resources7.ColorRes
import com.zenleza.mockup.resources7.DrawableIds
import com.zenleza.mockup.resources7.LayoutResources
import com.zenleza.mockup.resources7.ResourceIds
import com.zenleza.mockup.transactionfiltercalendar.CalendarDialogLauncher
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.widget.ContainedButton
import com.zenleza.mockup.widget.ShimmerLinearLayout
import com.zenleza.mockup.widget.balance.BalanceItem

class TransactionsFragment : RoutedFragment(), StateChangeListener<ScreenAction>, AccountDetailedListener {

    override fun getLayoutId(): Int = LayoutResources.dashboard_fragment_transactions
    /**
     * ViewModelProvider.get returns the instance already held in viewModelStore, so the factory
     * runs only when none exists. The lazy block is first evaluated on first use, from a click, a
     * scroll or render.
     */
    private val viewModel by lazy {
        ViewModelProvider(viewModelStore, object : ViewModelProvider.Factory {
            // The factory ignores the requested class and always builds TransactionsViewModel, so
            // the cast to T is unchecked.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(clazz: Class<T>): T {
                return TransactionsViewModel(
                    TransactionsRepository(),
                    TransactionSectionBuilder(),
                    DependencyLocator.resolve(ServiceLocator::class.java, null, null),
                    parentRouter,
                    DependencyLocator.resolve(ScreenFactory::class.java, null, null),
                    DependencyLocator.resolve(ProfileSource::class.java, null, null)
                ) as T
            }
        }).get(TransactionsViewModel::class.java)
    }
    private val adapter = TransactionListAdapter().apply {
        setOnTransactionClickListener { transaction ->
            viewModel.handleAction(TransactionScreenState.Details(transaction))
        }
        // Retry sends the adapter's current transaction count, transaction list and section items
        // to the view model as Grouped.
        setOnRetryListener {
            viewModel.handleAction(TransactionScreenState.Grouped(getTransactions().size, getTransactions(), getItems()))
        }
    }

    /**
     * These lateinit views are assigned only in onViewCreated, and reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var calendar: TextView
    private lateinit var filter: TextView
    private lateinit var shimmerLayout: ShimmerLinearLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var filterIndicator: View
    private lateinit var calendarFilterClose: ImageView
    private lateinit var listEmpty: TextView
    private lateinit var retryContainer: LinearLayout

    override fun onSuccess() {
        adapter.clear()
        shimmerLayout.onDismiss()
    }

    override fun onFailure() {
        shimmerLayout.onBackPressed()
    }

    /**
     * When active is true, the close icon is shown and the label uses blue_ribbon with the blue
     * calendar icon; otherwise the close icon is gone and the label uses waterloo.
     */
    private fun updateCalendar(text: String, active: Boolean) {
        calendar.text = text

        calendarFilterClose.visibility = if (active) View.VISIBLE else View.GONE
        if (active) {
            calendar.setTextColor(ResourceUtils.getColor(ColorRes.blue_ribbon))
            calendar.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getIcon(DrawableIds.dashboard_ic_calendar_blue), null, null, null)
        } else {
            calendar.setTextColor(ResourceUtils.getColor(ColorRes.waterloo))
            calendar.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getIcon(DrawableIds.dashboard_ic_calendar), null, null, null)
        }
    }

    /**
     * The logic is inverted compared with updateCalendar: the indicator and the blue styling
     * appear when active is false.
     */
    private fun updateFilter(active: Boolean) {
        filterIndicator.visibility = if (!active) View.VISIBLE else View.GONE

        if (active) {
            filter.setTextColor(ResourceUtils.getColor(ColorRes.waterloo))
            filter.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceUtils.getIcon(DrawableIds.dashboard_ic_filter), null)
        } else {
            filter.setTextColor(ResourceUtils.getColor(ColorRes.blue_ribbon))
            filter.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceUtils.getIcon(DrawableIds.dashboard_ic_filter_blue), null)
        }
    }

    /**
     * The old sections are read before setData so the diff is taken against what is currently
     * displayed. calculateDiff runs on the calling thread.
     */
    private fun applyTransactions(sectionList: TransactionSectionList) {
        val oldList: List<TransactionSection> = adapter.getItems()
        val newList: List<TransactionSection> = sectionList.sections
        val diff: DiffUtil.DiffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldList.size
            override fun getNewListSize() = newList.size
            // Two TransactionItems count as unchanged when their transaction values are equal; any
            // other pair is compared by equals on the whole section.
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
                val old = oldList[oldPosition]
                val new = newList[newPosition]

                if (new.viewType != new.viewType) return false
                return if (new is TransactionSection.TransactionItem && old is TransactionSection.TransactionItem)
                    old.transaction == new.transaction
                else
                    old == new
            }

            // Matching keeps rows stable across updates: an old and a new header with the same
            // text are treated as one row that can move, rather than a removal followed by an
            // insertion.
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
                val old = oldList[oldPosition]
                val new = newList[newPosition]

                if (old.viewType != new.viewType) return false
                // Reached only when the two view types match. Transactions are then matched by
                // transactionId and headers by header.
                return when {
                    old is TransactionSection.TransactionItem && new is TransactionSection.TransactionItem
                        -> old.transaction.transactionId == new.transaction.transactionId
                    old is TransactionSection.HeaderItem && new is TransactionSection.HeaderItem
                        -> old.text == new.text
                    else -> false
                }
            }
        })

        // setData runs before dispatchUpdatesTo so the adapter already reports the new sizes when
        // the RecyclerView handles the notifications.
        adapter.setData(sectionList)

        diff.dispatchUpdatesTo(adapter)
    }

    /**
     * Each ScreenAction variant updates exactly one view or performs one action.
     */
    override fun onStateChanged(update: ScreenAction, replay: Boolean) {
        when (update) {
            is ScreenAction.ProgressVisibility -> {
                // takeIf yields null when visible is false, and the elvis operator then turns that
                // into GONE.
                listEmpty.visibility = View.VISIBLE.takeIf { update.visible } ?: View.GONE
            }
            is ScreenAction.DataLoaded -> {
                applyTransactions(update.data)
            }
            is ScreenAction.EmptyVisibility -> {
                retryContainer.visibility = View.VISIBLE.takeIf { update.visible } ?: View.GONE
            }
            is ScreenAction.DatePeriod -> {
                // Opens the calendar dialog with the period's start and end.
                CalendarDialogLauncher(this).show(update.start, update.end)
            }
            is ScreenAction.Message -> {
                // The message text and its bold flag drive the calendar label through
                // updateCalendar.
                updateCalendar(update.text, update.bold)
            }
            is ScreenAction.ListVisibility -> {
                updateFilter(update.visible)
            }
            is ScreenAction.Refresh -> {
                // Scrolls back to the first row after a refresh.
                recyclerView.scrollToPosition(0)
            }
        }
    }

    /**
     * A balance change is forwarded as AccountDetails carrying the selected BalanceItem.
     */
    override fun onBalanceChanged(detailedAccount: BalanceItem) {
        viewModel.handleAction(TransactionScreenState.AccountDetails(detailedAccount))
    }

    /**
     * render is called last, after every lateinit view is assigned, because onStateChanged writes
     * to those views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        calendar = view.findViewById(ResourceIds.dashboard_calendar)
        calendar.setOnClickListener {
            // A calendar tap is sent to the view model as Failed.
            viewModel.handleAction(TransactionScreenState.Failed)
        }

        filter = view.findViewById(ResourceIds.dashboard_filter)
        filter.setOnClickListener {
            // A filter tap is sent to the view model as Loading.
            viewModel.handleAction(TransactionScreenState.Loading)
        }

        calendarFilterClose = view.findViewById(ResourceIds.dashboard_calendar_close)
        calendarFilterClose.setOnClickListener {
            // The close icon is shown only while the calendar is active, and tapping it sends
            // Refreshing.
            viewModel.handleAction(TransactionScreenState.Refreshing)
        }


        shimmerLayout = view.findViewById(ResourceIds.shimmer_layout)
        listEmpty = view.findViewById(ResourceIds.list_empty)
        retryContainer = view.findViewById(ResourceIds.retry_container)
        view.findViewById<ContainedButton>(ResourceIds.retry).setOnClickListener {
            // The retry button inside retryContainer sends Empty.
            viewModel.handleAction(TransactionScreenState.Empty)
        }
        filterIndicator = view.findViewById(ResourceIds.dashboard_filter_indicator)

        recyclerView = view.findViewById<RecyclerView>(ResourceIds.dashboard_recyclerview).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@TransactionsFragment.adapter
        }
        // On every scroll callback, this looks at the last visible row.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val lm = recyclerView.layoutManager as LinearLayoutManager
                val position = lm.findLastVisibleItemPosition()
                // The last visible position is NO_POSITION when no row is laid out, for example
                // while the list is empty.
                if (position == RecyclerView.NO_POSITION) return

                // Once an item of view type 0 is visible, hand the current adapter content to the view model
                if (adapter.getItemViewType(position) == 0 && !adapter.isEmpty()) {
                    // This fires on every scroll event while such a row is last visible and the
                    // adapter has items, so the view model can receive the same content several
                    // times.
                    viewModel.handleAction(TransactionScreenState.Content(adapter.getTransactions().size, adapter.getTransactions(), adapter.getItems()))
                }
            }
        })

        // Passing viewLifecycleOwner ties delivery of state updates to the view's lifecycle rather
        // than the fragment's.
        viewModel.render(viewLifecycleOwner, this, this)
    }

    override fun onDestroyView() {
        // Setting the adapter to null makes the RecyclerView unregister its observer from the
        // adapter. Because the adapter field lives as long as the fragment, this stops it from
        // holding the destroyed view hierarchy.
        recyclerView.adapter = null
        super.onDestroyView()
    }
}
