/*
 * A fragment that shows address items in a RecyclerView, with pull-to-refresh, a floating add
 * button and a delete confirmation dialog. onViewCreated looks up the views, then onRestoreState
 * wires the listeners, layout manager and adapter, so it relies on those lateinit views being set
 * first. The view callbacks swap the adapter's items and redraw, and several also end the refresh
 * and re-enable swiping. User actions go to presenter: refresh calls hideProgress, a tap calls
 * showAddressSaved, a confirmed delete calls showAddressError and the button calls showProgress.
 */
package com.zenleza.mockup.address

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenleza.mockup.base.BaseScreen
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.di.view.AppShimmerLayout
import com.zenleza.mockup.moreprofile.R
import com.zenleza.mockup.widget.fab.FloatingActionButton
import com.afollestad.materialdialogs.MaterialDialog

class AddressesFragment : BaseScreen(), CardReissueView {

    /**
     * Never assigned here, so it must be set before any listener fires, or the lateinit access
     * throws.
     */
    lateinit var presenter: EditAddressView

    lateinit var recyclerView: RecyclerView

    private lateinit var addAddressFab: FloatingActionButton
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private val adapter: AddressListAdapter = AddressListAdapter()

    /**
     * True when the total content width exceeds the view width, e.g. a range of 1200 against a
     * width of 1080.
     */
    private fun isHorizontallyScrollable(): Boolean {
        val horizontalScrollRange = recyclerView.computeHorizontalScrollRange()
        return horizontalScrollRange > recyclerView.width
    }

    override fun onPause() {
        super.onPause()

        // The item callbacks are set again only in onRestoreState, so after a pause, taps on rows
        // do nothing until that runs.
        adapter.onAddressClickListener = null
        adapter.onDeleteClickListener = null
    }

    override fun showCardList(addresses: List<AddressesListItem>) {
        adapter.items = addresses

        adapter.notifyDataSetChanged()
        // Attaches the adapter only if the list has none yet.
        if (recyclerView.adapter == null) {
            recyclerView.adapter = this.adapter
        } else {
            adapter.notifyDataSetChanged()
        }

        // Ends the spinner and undoes the disable done by the refresh listener.
        swipeRefreshLayout.isRefreshing = false
        swipeRefreshLayout.isEnabled = true
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)

        setWindowFlag(false)
        toolbar?.applyTopInsetAsPadding()

        setTitleRes(R.string.toolbar_title_settings_addresses)

        swipeRefreshLayout.setOnRefreshListener {
            // Blocks a second pull while one is pending; showCardList, showDialog and hideProgress
            // turn swiping back on.
            swipeRefreshLayout.isEnabled = false
            presenter.hideProgress()
        }

        adapter.onAddressClickListener = {
            presenter.showAddressSaved(it)
        }

        adapter.onDeleteClickListener = { addressItem ->
            MaterialDialog(uiContext.activity!!).apply {
                title(R.string.content_settings_address_delete_dialog_title)
                positiveButton(R.string.toolbar_menu_delete) {
                    // The presenter is only called on confirm; the negative button just closes the
                    // dialog.
                    presenter.showAddressError(addressItem)
                }
                negativeButton(R.string.btn_dialog_common_cancel)
            }.show()
        }

        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
        // Ties the button to the list's scrolling.
        addAddressFab.attachToRecyclerView(recyclerView)

        addAddressFab.setOnClickListener { presenter.showProgress() }
    }

    override fun showAddressList(newAddresses: List<AddressesListItem>) {
        adapter.items = newAddresses
        adapter.notifyDataSetChanged()
        // The button is shown only when the content fits horizontally and the button is not
        // already hidden or gone.
        if (!isHorizontallyScrollable()) {
            if (addAddressFab.visibility == View.VISIBLE) {
                addAddressFab.show()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, saveInstanceState: Bundle?): View =
            inflater.inflate(R.layout.moreprofile_fragment_addresses, group, false)

    override fun showError(text: Int) {
        setTitleRes(text)
    }

    override fun showDialog(text: String?, onRetry: () -> Unit) {
        swipeRefreshLayout.isRefreshing = false
        swipeRefreshLayout.isEnabled = true
        // If stateView is null, the error text and retry callback are dropped, but the refresh
        // state is still reset.
        stateView?.let {
            it.showError(text)
            it.setOnRetryListener(onRetry)
        }
    }

    override fun showPendingCards(newAddresses: List<AddressesListItem>) {
        adapter.items = newAddresses
        adapter.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView = view.findViewById(R.id.recyclerView)
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout)
        addAddressFab = view.findViewById(R.id.fab)
        attachShimmerLayout(view.findViewById<View>(R.id.shimmer_layout) as AppShimmerLayout)
    }

    override fun showApprovedCards(newAddresses: List<AddressesListItem>) {
        adapter.items = newAddresses
        adapter.notifyDataSetChanged()
        // Scroll to the end of the list when its last item is not visible
        if ((recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() < adapter.itemCount - 1) {
            // With 10 items and the last visible at position 6, 6 < 9, so it scrolls to position
            // 9.
            recyclerView.smoothScrollToPosition(adapter.itemCount - 1)
        }
    }

    override fun hideProgress(blockUser: Boolean) {
        super.hideProgress(blockUser)
        swipeRefreshLayout.isRefreshing = false
        swipeRefreshLayout.isEnabled = true
    }

    override fun showEmptyState() {
        addAddressFab.hide()
        // Setting GONE also keeps showAddressList from showing the button again, since that method
        // checks for VISIBLE.
        addAddressFab.visibility = View.GONE
        recyclerView.setPadding(0, 0, 0, 0)
    }

    override fun isHomeAsUpEnabled(): Boolean = false
}
