/*
 * Shows a transaction report list with a horizontal strip of removable filter chips ("bubbles")
 * above it. A presenter held in reportPresenter drives the screen through view callbacks:
 * showFilterResult syncs the card, wallet, currency and direction chips with a ReportFilterState,
 * and showDetails adds a destination chip. Each chip is a TextView whose tag is a
 * TransactionResult carrying a code and payload, and those tags are the only record of which
 * filters are shown. Tapping a chip removes it, passes its tag to reportPresenter.showTransaction
 * and requests a reload. All views are bound in onViewCreated, so every view callback needs it to
 * have run first.
 */
package com.zenleza.mockup.dashboard.reports

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.core.domain.model.common.ContentType
import com.zenleza.mockup.core.domain.model.common.CurrencyCode as Currency
import com.zenleza.mockup.core.domain.model.common.Transaction
import com.zenleza.mockup.core.domain.model.common.Wallet
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.applyFullScreenFlags
import com.zenleza.mockup.core.utils.inflateMenu
import com.zenleza.mockup.dashboard.R
import com.zenleza.mockup.di.view.AppShimmerLayout
import com.zenleza.mockup.format.ListenerRemover
import com.zenleza.mockup.destinations.Destination as DestinationType
import com.zenleza.mockup.e1.navigation.ReportFilterState
import com.zenleza.mockup.e1.navigation.TransferDirection as TransactionDirection
import com.zenleza.mockup.dashboard.transactions.TransactionListAdapter
import com.zenleza.mockup.dashboard.transactions.TransactionListFragment
import com.zenleza.mockup.widget.SmoothProgressBar

// Bubble codes: 1 card, 2 wallet, 3 currency, 4 direction, 5 destination.
class TransactionReportsFragment : TransactionListFragment(), TransactionDetailsView {

    override fun isToolbarInActivity() = false

    override fun isHomeAsUpEnabled() = false

    /**
     * Must be assigned from outside before any chip, menu item or spinner is tapped, since those
     * handlers all call it and reading an unassigned lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var reportPresenter: TransactionView

    /**
     * This single instance is what the adapter property returns on every access.
     */
    private val titleFormatter = ReportTitleFormatter()

    private val lifecycleHelper = ListenerRemover()

    private lateinit var akaSpinnerTextView: TextView

    private lateinit var smoothProgress: SmoothProgressBar

    private lateinit var bubbleContainer: LinearLayout

    private lateinit var horizontalScroll: HorizontalScrollView

    override fun onResume() {
        super.onResume()
        // The full-screen flags are reapplied on every resume, not only the first.
        uiContext.activity?.applyFullScreenFlags()
    }


    /**
     * Add view for bubble.
     * @param text the text of bubble.
     * @param tag the filter pair object for labeled filter that was queried.
     */
    private fun addBubble(text: String, tag: TransactionResult) {
        val context = ResourceUtils.appContext()
        val layoutInflater = LayoutInflater.from(uiContext.activity)
        // Inflating with bubbleContainer as parent but attachToRoot false gives the view layout
        // params of the container's type, which the MarginLayoutParams cast below relies on; the
        // view is attached only by addView at the end.
        val childView = layoutInflater.inflate(R.layout.dashboard_buble_layout, bubbleContainer, false) as TextView

        childView.setOnClickListener({
            onBubbleRemoved(it)
        })

        childView.setText(text)
        childView.tag = tag
        (childView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // The side margins set here are provisional, because relayoutBubbles resets left and
            // right by position, while the 16dp bottom margin stays.
            leftMargin = DeviceUtils.dpToPx(context, 8)
            bottomMargin = DeviceUtils.dpToPx(context, 16)
        }

        bubbleContainer.addView(childView)
    }

    /**
     * String representation metod for all type of tags in bubbles.
     * @param type the tag type for which string representation is requested.
     * @param payload the object that will be represented.
     * @return the bubble text.
     */
    private fun bubbleTitle(type: Int, payload: Any?) = when (type) {
        // Each code casts payload to its own type, so a payload that doesn't match its code throws
        // ClassCastException; any other code, 5 included, takes the payload as a String, but
        // showFilterResult only calls this for codes 1 to 4 and showDetails sets destination chip
        // text directly.
        1 -> "Examplepay \u0441ard ${(payload as Card).displayString}"
        2 -> "e-Wallet ${(payload as Wallet).ePid}"
        3 -> (payload as Currency).toString().toUpperCase()
        4 -> {
            val resId = when (payload as TransactionDirection) {
                TransactionDirection.IN -> R.string.content_common_direction_in
                TransactionDirection.OUT -> R.string.content_common_direction_out
            }
            ResourceUtils.getString(resId)

        }
        else -> payload as String
    }

    /**
     * Method for handling clicking on bubble that result in its removal.
     * @param bubble the view of bubble that was clicked by user.
     */
    private fun onBubbleRemoved(bubble: View) {
        bubbleContainer.removeView(bubble)

        // Relayout after removal so that the chip that is now first or last picks up the 16dp
        // outer margin.
        relayoutBubbles()

        val filter = bubble.tag
        if (filter is TransactionResult) {
            reportPresenter.showTransaction(filter)
        }
        // A reload is requested on every removal, even when the tag is not a TransactionResult and
        // showTransaction was skipped.
        reportPresenter.reloadTransactions(true, true)
    }

    /**
     * Adjusts bubble side margins depending on the bubble's position.
     */
    private fun relayoutBubbles() {
        // Example with three chips: left margins are 16, 8, 8 dp and right margins 8, 8, 16 dp; a
        // single chip gets 16 dp on both sides.
        for (i in 0 until bubbleContainer.childCount) {
            val context = ResourceUtils.appContext()

            //the leftmost and rightmost bubbles get wider outer margins.
            bubbleContainer.getChildAt(i).apply {
                (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    leftMargin = if (i == 0) DeviceUtils.dpToPx(context, 16) else DeviceUtils.dpToPx(context, 8)
                    rightMargin = if (i == bubbleContainer.childCount - 1) DeviceUtils.dpToPx(context, 16) else DeviceUtils.dpToPx(context, 8)
                }
            }
        }
    }

    override fun showDetails(details: DestinationType) {
        // Collects the existing destination chips (code 5) so the same destinationId is never
        // shown twice.
        val bubbles = mutableListOf<TransactionResult>()
        for (i in 0 until bubbleContainer.childCount) {
            bubbleContainer.getChildAt(i)?.tag?.let { it as? TransactionResult }?.let {
                if (it.code == 5) bubbles.add(it)
            }
        }

        if (bubbles.any { (it.payload as DestinationType).destinationId == details.destinationId }) return

        // A null or empty description adds no chip, which is what makes the !! below hold.
        if (details.destinationDescription.isNullOrEmpty()) return

        addBubble(details.destinationDescription!!, TransactionResult(5, details))
        relayoutBubbles()
        // The new chip is appended at the right end, and the scroll to the right edge is posted
        // 100 ms later instead of being done at once.
        horizontalScroll.postDelayed(Runnable { horizontalScroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT) }, 100)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onPause() {
        super.onPause()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onDestroyView() {
        // Listeners under rootView are cleared before super.onDestroyView runs.
        lifecycleHelper.clearListenersRecursive(rootView)
        super.onDestroyView()
    }

    /**
     * Both handled items still fall through to super.onMenuItemSelected, and its result is what
     * gets returned.
     */
    override fun onMenuItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.search -> reportPresenter.onReloaded()
            R.id.filter -> reportPresenter.showNoTransactions()
        }

        return super.onMenuItemSelected(item)
    }

    override fun onBackPressed(): Boolean {
        // Returns true on every call, without any other action.
        return true
    }

    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateMenu(menu, inflater)
        // The report menu is inflated after whatever items the superclass adds.
        inflater.inflateMenu(menu, R.menu.dashboard_menu_report)
    }

    override val adapter: TransactionListAdapter
        get() = titleFormatter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.dashboard_fragment_transaction_reports, container, false)

    override fun showFilterResult(filter: ReportFilterState?) {
        // Snapshot of every chip that carries a TransactionResult tag, paired with its view.
        val bubbles = mutableListOf<Pair<View, TransactionResult>>()
        for (i in 0 until bubbleContainer.childCount) {
            bubbleContainer.getChildAt(i)?.let { child ->
                (child.tag as? TransactionResult)?.let {
                    bubbles += Pair(child, it)
                }
            }
        }

        // Entries exist only for non-null fields, so a null filter gives an empty list and removes
        // every chip except destination ones.
        val filterEntries = mutableListOf<TransactionResult>()
        filter?.card?.let { filterEntries.add(TransactionResult(1, it)) }
        filter?.wallet?.let { filterEntries.add(TransactionResult(2, it)) }
        filter?.currency?.let { filterEntries.add(TransactionResult(3, it)) }
        filter?.direction?.let { filterEntries.add(TransactionResult(4, it)) }

        val filtered_bubbles = bubbles.filter { it.second.code != 5 }
        // Filter chips whose code is absent from the new filter; code 5 is excluded beforehand so
        // destination chips always survive this sync.
        val old = filtered_bubbles.filterNot { e -> filterEntries.any { e.second.code == it.code } }
        // Chips whose code is still filtered but with a different value: cards compare by id,
        // wallets by ePid, currencies by reference identity and directions by equality. An
        // unchanged chip maps to null and keeps its place.
        val updated = bubbles.mapNotNull {
            val e = filterEntries.firstOrNull { e -> e.code == it.second.code } ?: return@mapNotNull null
            when (it.second.code) {
                1 -> {
                    val bubbleCard = (it.second.payload) as Card
                    val filterCard = (e.payload) as Card
                    return@mapNotNull if (bubbleCard.id == filterCard.id) null else Pair(it.first, e)
                }
                2 -> {
                    val bubbleWallet = (it.second.payload) as Wallet
                    val filterWallet = (e.payload) as Wallet
                    return@mapNotNull if (bubbleWallet.ePid == filterWallet.ePid) null else Pair(it.first, e)
                }
                3 -> {
                    val bubbleCurrency = (it.second.payload) as Currency
                    val filterCurrency = (e.payload) as Currency
                    return@mapNotNull if (bubbleCurrency === filterCurrency) null else Pair(it.first, e)
                }
                4 -> {
                    val bubbleDirection = (it.second.payload) as TransactionDirection
                    val filterDirection = (e.payload) as TransactionDirection
                    return@mapNotNull if (bubbleDirection == filterDirection) null else Pair(it.first, e)
                }
                else -> return@mapNotNull null
            }
        }
        // Example: with chips for card A and currency X and a filter of card B and direction IN,
        // the currency chip is old, the card chip is updated to B, and direction IN is added.
        val added = filterEntries.filter { it.code != 5 && !bubbles.any { p -> p.second.code == it.code } }

        old.forEach { bubbleContainer.removeView(it.first) }
        updated.forEach { bubbleContainer.removeView(it.first) }

        // Changed chips are removed and re-added at the end, so they move right of unchanged ones,
        // and updated chips are appended before newly added ones.
        updated.forEach { addBubble(bubbleTitle(it.second.code, it.second.payload), it.second) }
        added.forEach { addBubble(bubbleTitle(it.code, it.payload), TransactionResult(it.code, it.payload)) }
        relayoutBubbles()
        horizontalScroll.postDelayed(Runnable {
            if (::horizontalScroll.isInitialized) {
                horizontalScroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT)
            }
        }, 100)
    }

    override fun hideTransactionProgress(show: Boolean) {
        // A true argument shows the progress bar and false hides it.
        if (show)
            smoothProgress.show()
        else
            smoothProgress.hide()
    }

    override fun hideFilters() = Unit

    override fun clearTransactions() {
        // Only the progress bar is reset here; the list content is not touched.
        smoothProgress.reset()
    }


    override fun showMessage(message: String) {
        // Presenter messages are shown as the spinner's text.
        akaSpinnerTextView.text = message
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The spinner gets a trailing drop-down drawable, and tapping it calls
        // reportPresenter.clearList().
        akaSpinnerTextView = view.findViewById<TextView>(R.id.aka_spinner).apply {
            setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(ResourceUtils.appContext(), R.drawable.ic_spinner_white), null)
            setOnClickListener({
                reportPresenter.clearList()
            })
        }

        // The inherited messageView, recyclerView and swipeRefreshLayout are assigned before
        // super.onViewCreated, so they are already set when it runs.
        messageView = view.findViewById<View>(R.id.shimmer_layout) as AppShimmerLayout

        recyclerView = view.findViewById(R.id.recyclerView)
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout)
        smoothProgress = view.findViewById(R.id.progress)


        bubbleContainer = view.findViewById<LinearLayout>(R.id.bubble_container)
        horizontalScroll = view.findViewById(R.id.bubble_scroll_view)
        // Pull-to-refresh is disabled while a finger is down on the chip strip and re-enabled on
        // up or cancel; returning false leaves the scroll view to handle the touch itself.
        horizontalScroll.setOnTouchListener({ _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                swipeRefreshLayout?.isEnabled = false
            }
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                swipeRefreshLayout?.isEnabled = true
            }
            false
        })

        super.onViewCreated(view, savedInstanceState)
        setWindowFlag(false)

        toolbar?.applyTopInsetAsPadding()

        val topOffset = DeviceUtils.getStatusBarHeight(uiContext.activity)
        // Example: a 24 px status bar puts the refresh indicator's start offset at 24 px and its
        // end offset at 72 px.
        swipeRefreshLayout?.setProgressViewOffset(false, topOffset, topOffset * 3)
    }


    /**
     * Its formatTime returns currency and source text rather than a time. Wallet sources show the
     * currency name and the full identity, and a null identity prints as "null" in that template.
     */
    class ReportTitleFormatter : TransactionListAdapter() {
        /**
         * For non-wallet sources, the last four characters of source.identity are shown;
         * "1234567890123456" gives "3456". A null identity gives an empty string, and one shorter
         * than four characters is shown whole.
         */
        override fun formatTime(context: Context, transaction: Transaction) =
                if (transaction.source?.type == ContentType.WALLET) "${transaction.currency.name}, ${transaction.source?.identity}"
                else String.format(
                        ResourceUtils.getString(R.string.transaction_product_card),
                        transaction.currency.name,
                        transaction.source?.identity.orEmpty().takeLast(4))
    }
}
