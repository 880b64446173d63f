/*
 * Shows a searchable list of Destination operation types and reports the tapped one to the
 * presenter. Items reach a DestinationTypeAdapter through showTransactions, and the adapter's
 * filter is rerun with the search text on every edit. Errors go to the base stateView with a retry
 * that asks the presenter to show loading. The keyboard is hidden at setup and again when the view
 * is destroyed; the toolbar back icon routes through the dialog's onBackPressed.
 */
package com.zenleza.mockup.operationtype

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.base.BaseScreen
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.destinations.Destination
import com.zenleza.mockup.format.NoOpTextWatcher
import com.zenleza.mockup.keyboard.KeyboardUtils
import com.zenleza.mockup.resources7.DrawableIds
import com.zenleza.mockup.resources7.LayoutResources
import com.zenleza.mockup.resources7.ResourceIds

class OperationTypeFilterFragment : BaseScreen(), OrderListView {
    lateinit var presenter: OrderView

    private lateinit var searchEditText: EditText
    private lateinit var recyclerView: RecyclerView

    /**
     * Created with the fragment, so it survives view recreation and is reattached in
     * onViewCreated.
     */
    private val adapter: DestinationTypeAdapter = DestinationTypeAdapter()

    private var searchQuery: String? = null

    override fun isToolbarInActivity(): Boolean = false

    override val useActionBar: Boolean
        get() = false

    override fun error(error: String?) {
        stateView?.apply {
            showError(error)
            // Retry is routed back through the presenter rather than reloading here.
            setOnRetryListener { presenter.showLoading() }
        }
    }

    override fun onSaveState(outState: Bundle) {
        super.onSaveState(outState)
        // Clearing fires onTextChanged with empty text, which resets searchQuery to "" and reruns
        // the adapter filter with an empty query.
        searchEditText.text.clear()
    }

    override fun showTransactions(destinationTypes: List<Destination>) {
        adapter.addDestinationTypes(destinationTypes)
    }

    /**
     * attachToRoot is false because the fragment manager adds the view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(LayoutResources.dashboard_fragment_operationtype, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView = view.findViewById<RecyclerView>(ResourceIds.recyclerView).apply {
            layoutManager = LinearLayoutManager(view.context)
            adapter = this@OperationTypeFilterFragment.adapter
        }

        windowFlag = false

        toolbar?.applyTopInsetAsPadding()
        searchEditText = view.findViewById(ResourceIds.search_edit_text)
        KeyboardUtils.hideKeyboardDelayed(searchEditText)
        // Filter the list as the query changes
        searchEditText.addTextChangedListener(object : NoOpTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                searchQuery = s.toString()
                // Runs per keystroke: typing "ab" filters with "a" and then with "ab".
                adapter.getFilter().filter(s.toString())
            }
        })

        // The tapped Destination is handed to the presenter's showOrder.
        adapter.onItemClickListener = {
            presenter.showOrder(it)
        }

        toolbar?.setNavigationIcon(DrawableIds.ic_back_white)
        toolbar?.setNavigationOnClickListener {
            // Does nothing when uiContext has no dialog.
            uiContext.dialog?.onBackPressed()
        }
    }

    override fun onDestroyView() {
        // Hidden before super so the dialog is still reachable.
        DeviceUtils.hideKeyboard(uiContext.dialog)
        super.onDestroyView()
    }

    /**
     * Returning false leaves the back press for the host to handle.
     */
    override fun onBackPressed(): Boolean {
        return false
    }

}
