/*
 * Shows a searchable list of countries with calling codes, using sticky headers and a fast
 * scroller. A tapped country goes to the view model as a SelectCountryAction. The fragment listens
 * for state: ItemsLoaded fills the adapter, and Closed hides the keyboard and goes back. The
 * adapter lives as long as the fragment, while the list, toolbar and fast scroller are bound in
 * onViewCreated and released in onDestroyView.
 */
package com.zenleza.mockup.ui.countrycode

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.stickyheader.StickyHeaderDecoration
import com.zenleza.mockup.core.domain.model.common.Country
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.TextValidator
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.inflateToolbarMenu
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.resources4.DrawableIds
import com.zenleza.mockup.resources4.LayoutResources
import com.zenleza.mockup.resources7.MenuResources
import com.zenleza.mockup.resources4.StringResources2 as StringResources
import com.zenleza.mockup.resources4.ViewIds
import com.zenleza.mockup.widget.fastscroller.RecyclerViewSectionedFastScroller

internal class PickCountryPhoneCodeFragment : RoutedFragment(), StateChangeListener<PickCountryPhoneCodeState> {

    /**
     * Created on first use, from the fragment's own viewModelStore, so later views of this
     * fragment get the same view model instance.
     */
    private val viewModel by lazy {
        ViewModelProvider(viewModelStore, PickCountryPhoneCodeViewModelFactory())[PickCountryPhoneCodeViewModel::class.java]
    }

    private lateinit var toolbar: Toolbar
    private lateinit var recyclerView: RecyclerView
    /**
     * Set in onViewCreated before initToolbar runs, because the search and collapse listeners
     * change its visibility.
     */
    private lateinit var fastScroller: RecyclerViewSectionedFastScroller

    /**
     * Outlives each view, so it must drop its view-bound listener and list in onDestroyView.
     */
    private val adapter = CallingCodeStickyAdapter()

    private fun initToolbar() {
        toolbar.title = getString(StringResources.content_country_select)
        toolbar.setNavigationIcon(DrawableIds.ic_back_black)

        toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }

        toolbar.inflateToolbarMenu(MenuResources.common_search_black)
        // Looked up only after the search menu is inflated on the line above, since the item does
        // not exist before that.
        val searchItem = toolbar.menu.findItem(ViewIds.search)

        (searchItem.actionView as SearchView).apply {

            queryHint = ResourceUtils.getString(StringResources.content_common_search_query_hint)
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String): Boolean {
                    adapter.filter.filter(newText)
                    // Shows the fast scroller only when TextValidator reports the query empty and
                    // hides it while any filter text is present.
                    fastScroller.visibility = when{
                        TextValidator.instance.isEmpty(newText) -> View.VISIBLE
                        else -> View.GONE
                    }
                    return true
                }

                override fun onQueryTextSubmit(query: String): Boolean {
                    // Submitting repeats the live-change handling, so pressing search never
                    // changes the result.
                    adapter.filter.filter(query)
                    fastScroller.visibility = when{
                        TextValidator.instance.isEmpty(query) -> View.VISIBLE
                        else -> View.GONE
                    }
                    return true
                }
            })
        }

        searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                // Closing the search clears the filter with an empty query and brings the fast
                // scroller back.
                adapter.filter.filter("")

                fastScroller.visibility = View.VISIBLE
                return true
            }

            // Returning true lets the search view expand.
            override fun onMenuItemActionExpand(item: MenuItem): Boolean = true
        })
    }

    override fun getLayoutId(): Int = LayoutResources.fragment_ui_pick_country_phone_code

    override fun onStateChanged(update: PickCountryPhoneCodeState, loading: Boolean) {
        when (update) {
            is PickCountryPhoneCodeState.ItemsLoaded -> {
                adapter.setCallingCountries(update.items)
                // Redraws every row after the list is replaced.
                adapter.notifyDataSetChanged()
            }
            is PickCountryPhoneCodeState.Closed -> {
                // Hides the keyboard first, since the search field may still hold focus when the
                // picker closes.
                DeviceUtils.instance.hideKeyboard(requireActivity())
                activity?.onBackPressed()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the listener, which captures this fragment and its view model, so the adapter
        // holds no callback into a destroyed view.
        adapter.setListener(null)
        // Detaches the list so the retained adapter no longer references the destroyed view.
        recyclerView.adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar = view.findViewById(ViewIds.toolbar)
        recyclerView = view.findViewById(ViewIds.recycler_view)

        adapter.setListener(object : CallingCodeStickyAdapter.OnCountrySelectedListener {
            override fun onCountrySelected(cc: Country) {
                viewModel.onAction(CountryPickerAction.SelectCountryAction(cc))
            }
        })

        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        StickyHeaderDecoration(adapter).setRecyclerView(recyclerView)
        fastScroller = view.findViewById(ViewIds.fastscroller)
        fastScroller.apply {
            setRecyclerView(recyclerView)
            setViews(LayoutResources.fragment_contacts_fastscroller,
                    ViewIds.fastscroller_bubble, ViewIds.fastscroller_handle
            )
        }

        // Must follow the fastScroller assignment, because the query listeners set here use it.
        initToolbar()
        toolbar.applyTopInsetAsPadding()
        immersive = true
        // Called last, so any state handed back to onStateChanged finds the adapter, listener and
        // toolbar already set up.
        viewModel.render(viewLifecycleOwner, this, this)
    }
}
