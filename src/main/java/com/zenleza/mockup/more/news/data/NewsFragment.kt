/*
 * Shows a paged news list and connects it to the presenter. Scrolling to the end, or a
 * ListDomainUtils event on the EventBus, asks the presenter for more and passes the current item
 * count. The presenter answers through showItems, setButtonsState and error. The adapter's items
 * list and its isMoreAvailable and isErrorShown flags are the shared state: showItems appends to
 * the list, setButtonsState keeps the trailing pagination or error row in step with the flags, and
 * the scroll listener reads both before it asks for more.
 */
package com.zenleza.mockup.more.news.data

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.base.BaseScreen
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.di.view.EpaymentsShimmerLayout
import com.zenleza.mockup.documents.model.News
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.model.UnreadNotifications
import com.zenleza.mockup.more.R
import com.zenleza.mockup.more.news.list.domain.EmptyRecyclerView
import com.zenleza.mockup.more.news.list.domain.ListDomainUtils
import com.zenleza.mockup.more.news.list.domain.NewsDiffCallback
import com.zenleza.mockup.more.news.list.domain.NewsItem
import org.greenrobot.eventbus.EventBus
class NewsFragment : BaseScreen(), SettingsView {

    private lateinit var recyclerView: EmptyRecyclerView
    private lateinit var adapter: NewsAdapter
    /**
     * Not assigned here, so it must be set before any event, scroll or dialog callback reaches it;
     * reading it unset throws.
     */
    lateinit var presenter: DocumentCallback

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.fragment_news, container, false)

    override fun showHeader(notifications: UnreadNotifications) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        setWindowFlag(false)
        toolbar.applyTopInsetAsPadding()
        toolbar.setTitle(R.string.toolbar_title_news)
        toolbar.setNavigationIcon(R.drawable.ic_back_white)
        toolbar.setNavigationOnClickListener {
            uiContext.currentActivity()?.onBackPressed()
        }
        // messageView is inherited, and error() shows its dialog, so it has to be set here before
        // any error reaches this view.
        messageView = view.findViewById<View>(R.id.shimmerLinearLayout) as EpaymentsShimmerLayout
        val emptyView = view.findViewById<View>(R.id.empty_view)
        recyclerView = view.findViewById(R.id.recycler_view)
        recyclerView.setEmptyView(emptyView)
        val ctx = view.context
        val layoutManager = LinearLayoutManager(ctx)
        adapter = NewsAdapter()
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // Both are passed in so the listener reads positions and flags from the same instances the
        // list uses.
        recyclerView.addOnScrollListener(NewsScrollListener(layoutManager, adapter))
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
        recyclerView.clearOnScrollListeners()
    }

    @org.greenrobot.eventbus.Subscribe
    fun onEvent(event: ListDomainUtils) {
        val curAdapter = recyclerView.adapter as NewsAdapter
        // Passes the loaded item count as the offset for the next request, the same value the
        // scroll listener passes.
        presenter.setProgress(curAdapter.items.size)
    }

    @org.greenrobot.eventbus.Subscribe
    fun onEvent(event: NewsItem) {
        presenter.onDocumentAdded(event.news)
    }

    // Shows or hides the pagination / error row at the end of the list and notifies the adapter.
    override fun setButtonsState(moreAvailable: Boolean, errorShown: Boolean) {
        // Both rows cannot share the single trailing slot, so the call is logged and the flags
        // stay as they were.
        if (moreAvailable && errorShown) {
            LogDispatcher.instance.error("Invalid adapter state. Pagination and error view are requested at the same time.")
            return
        }
        val itemCount = adapter.itemCount
        // A trailing row counts as present when itemCount exceeds items.size, and it sits at
        // position items.size. Each branch sets the flags before it notifies, so the adapter
        // already reports the new count when RecyclerView queries it.
        when {
            // Example: 10 items, isMoreAvailable true and itemCount 11. A call with moreAvailable
            // false and errorShown true matches here and redraws position 10 as the error row.
            adapter.items.size < itemCount && moreAvailable && !errorShown && adapter.isErrorShown
                    || errorShown && !moreAvailable && adapter.isMoreAvailable -> {
                updateAdapterFlags(moreAvailable, errorShown)
                adapter.notifyItemChanged(adapter.items.size)
            }
            // Reached when a row is newly requested and no in-place swap applied; it is inserted
            // at the old itemCount, one past the last item.
            moreAvailable && !adapter.isMoreAvailable || errorShown && !adapter.isErrorShown -> {
                updateAdapterFlags(moreAvailable, errorShown)
                adapter.notifyItemInserted(itemCount)
            }
            // The row's flag turned off with no replacement, so the slot at items.size is removed.
            adapter.items.size < itemCount && !errorShown && adapter.isErrorShown
                    || !moreAvailable && adapter.isMoreAvailable -> {
                updateAdapterFlags(moreAvailable, errorShown)
                adapter.notifyItemRemoved(adapter.items.size)
            }
            else -> {
                updateAdapterFlags(moreAvailable, errorShown)
            }
        }
    }

    private fun updateAdapterFlags(moreAvailable: Boolean, errorShown: Boolean) {
        adapter.apply {
            this.isErrorShown = errorShown
            this.isMoreAvailable = moreAvailable
        }
    }

    override fun showItems(news: List<News>) {
        val adapter = recyclerView.adapter as NewsAdapter
        // The diff must be computed before addAll, because items is changed in place while
        // adapter.items + news builds a separate list; move detection is off.
        val diff = DiffUtil.calculateDiff(NewsDiffCallback(adapter.items, adapter.items + news), false)
        adapter.items.addAll(news)
        diff.dispatchUpdatesTo(adapter)
    }

    override fun error(message: String?) {
        // If messageView is null, nothing is shown and the presenter is not reset.
        messageView?.showDialog(message) {
            presenter.reset()
        }
    }

    override fun useActionBar() = false

    inner class NewsScrollListener(private val layoutManager: LinearLayoutManager, private val adapter: NewsAdapter) : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
            val totalItemCount = layoutManager.itemCount
            val visibleItemCount = layoutManager.childCount

            // Requests more only when hasItems is false, no error row shows, more is available and
            // the list is non-empty. Example: firstVisibleItem 15 with 5 visible of 20 total gives
            // 20 >= 20, so items.size is passed.
            if (!presenter.hasItems() && !adapter.isErrorShown && adapter.isMoreAvailable && !adapter.items.isEmpty() && firstVisibleItem + visibleItemCount >= totalItemCount && visibleItemCount >= 0) {
                presenter.setProgress(adapter.items.size)
            }
        }
    }
}
