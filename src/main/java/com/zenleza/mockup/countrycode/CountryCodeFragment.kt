/*
 * Shows a searchable country list split into letter sections, with sticky headers and a fast
 * scroller, and passes the tapped country to presenter. showCountries fills the adapter.
 * onViewCreated wires the toolbar, the search field, the list, its header decoration and the
 * scroller. The adapter's selection callback is attached while the screen is resumed and forwards
 * each tap to presenter.onCountrySelected. searchQuery is shared between the search listeners and
 * setupSearchView, so a rebuilt menu gets the last query back, and the scroller is hidden whenever
 * that query is non-empty.
 */
package com.zenleza.mockup.countrycode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.stickyheader.StickyHeaderDecoration
import com.zenleza.mockup.base.BaseScreen
import com.zenleza.mockup.core.domain.model.common.Country
import com.zenleza.mockup.core.utils.TextValidator
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.getStringResource
import com.zenleza.mockup.core.utils.inflateMenu
import com.zenleza.mockup.core.utils.inflateToolbarMenu
import com.zenleza.mockup.ui.countrycode.CallingCodeStickyAdapter
import com.zenleza.mockup.ui.countrycode.CountryListItem
import com.zenleza.mockup.widget.fastscroller.RecyclerViewSectionedFastScroller
import com.zenleza.mockup.resources7.DrawableIds
import com.zenleza.mockup.resources7.LayoutResources
import com.zenleza.mockup.resources7.MenuResources
import com.zenleza.mockup.resources7.ResourceIds
import com.zenleza.mockup.resources7.StringResources

class CountryCodeFragment : BaseScreen(), CountryCodeListContract {

    private lateinit var recyclerView: RecyclerView
    private lateinit var fastScroller: RecyclerViewSectionedFastScroller
    /**
     * One adapter instance lives as long as the fragment. It supplies the list rows, feeds the
     * headers to StickyHeaderDecoration and is the target of the search filter.
     */
    private val countriesAdapter = CallingCodeStickyAdapter()
    /**
     * Holds the last text typed or submitted. It is cleared when the search item collapses and
     * read back in setupSearchView.
     */
    private var searchQuery = ""
    /**
     * Must be assigned before the user taps a country, because countrySelectedListener reads it on
     * every selection.
     */
    lateinit var presenter: OnCountrySelectedListener

    override fun useActionBar(): Boolean {
        return false
    }

    override fun isToolbarInActivity(): Boolean {
        return false
    }

    /**
     * Runs for both the toolbar menu and the menu passed to onCreateMenu, so it can run more than
     * once on different Menu objects. The menu needs an item with ResourceIds.search whose action
     * view is a SearchView, otherwise the cast throws.
     */
    private fun setupSearchView(menu: Menu) {
        val menuSearch = menu.findItem(ResourceIds.search)
        val searchView = menuSearch.actionView as SearchView
        searchView.queryHint = getStringResource(StringResources.content_common_search_query_hint)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                searchQuery = newText
                countriesAdapter.filter.filter(newText)
                // Sections only match the full list, so the scroller is hidden while a filter is
                // active: typing "ge" hides it, and clearing back to "" shows it again.
                fastScroller.visibility = if (!TextValidator.isEmpty(newText)) View.GONE else View.VISIBLE
                return true
            }

            // Submitting applies the same filter and scroller rule as a text change. This matters
            // because setQuery below submits.
            override fun onQueryTextSubmit(query: String): Boolean {
                searchQuery = query
                countriesAdapter.filter.filter(query)
                fastScroller.visibility = if (!TextValidator.isEmpty(query)) View.GONE else View.VISIBLE
                return true
            }
        })

        menuSearch.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                searchQuery = ""
                // Filtering with an empty string brings back the unfiltered list.
                countriesAdapter.filter.filter(String())
                fastScroller.visibility = View.VISIBLE
                return true
            }

        })

        // Restore the previous query after the menu is recreated
        if (searchQuery.isNotEmpty()) {
            searchView.onActionViewExpanded()
            // The true argument submits, which runs onQueryTextSubmit, reapplies the filter and
            // hides the scroller; clearFocus then takes focus off the field.
            searchView.setQuery(searchQuery, true)
            searchView.clearFocus()
        }
    }

    /**
     * Returns true for every back press.
     */
    override fun onBackPressed(): Boolean {
        return true
    }

    override fun onPause() {
        super.onPause()
        // Detaches selection forwarding; the listener is attached again in onResume.
        countriesAdapter.setListener(null)
    }

    /**
     * Kept as one field so the same object is attached in onViewCreated and onResume and removed
     * in onPause.
     */
    private val countrySelectedListener = object : CallingCodeStickyAdapter.OnCountrySelectedListener {
        override fun onCountrySelected(cc: Country) {
            presenter.onCountrySelected(cc)
        }
    }

    override fun onResume() {
        super.onResume()
        countriesAdapter.setListener(countrySelectedListener)
    }

    /**
     * Replaces the adapter's items with the list the presenter built, headers included.
     */
    override fun showCountries(countries: List<CountryListItem>) {
        countriesAdapter.setCallingCountries(countries)
    }

    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateMenu(menu, inflater)
        inflateMenu(inflater, menu, MenuResources.common_search_black)
        setupSearchView(menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutResources.dashboard_fragment_calling_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setWindowFlag(true)
        val toolbar = view.findViewById<Toolbar>(ResourceIds.toolbar)
        toolbar.applyTopInsetAsPadding()

        toolbar.setTitle(StringResources.content_country_select)
        toolbar.setNavigationIcon(DrawableIds.ic_back_black)
        // A navigation tap calls onBackPressed on uiContext.dialog when it is non-null; otherwise
        // nothing happens.
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                uiContext.dialog?.onBackPressed()
            }
        })
        toolbar.inflateToolbarMenu(MenuResources.common_search_black)
        // Toolbar item clicks are routed to the fragment's own onMenuItemSelected.
        toolbar.setOnMenuItemClickListener(object : Toolbar.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                return onMenuItemSelected(item)
            }
        })

        setupSearchView(toolbar.menu)

        recyclerView = view.findViewById(ResourceIds.countries_view)
        fastScroller = view.findViewById(ResourceIds.fast_scroller)
        // Attached here as well as in onResume, so the adapter has a listener from the moment it
        // is set on the list.
        countriesAdapter.setListener(countrySelectedListener)
        recyclerView.adapter = countriesAdapter
        recyclerView.layoutManager = LinearLayoutManager(uiContext.dialog)
        // The decoration reads its header data from the adapter and is attached through its own
        // setRecyclerView call.
        val itemDecoration = StickyHeaderDecoration(countriesAdapter)
        itemDecoration.setRecyclerView(recyclerView)
        fastScroller.setRecyclerView(recyclerView)
        // The scroller follows recyclerView and builds its bubble and handle from the given layout
        // and ids.
        fastScroller.setViews(LayoutResources.fragment_contacts_fastscroller,
                ResourceIds.fastscroller_bubble,
                ResourceIds.fastscroller_handle)
    }

}
