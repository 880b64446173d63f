/*
 * Shows a searchable country list split into sections, with a fast scroller, and sends each tap to
 * PickCountryViewModel as a SelectCountry action. onViewCreated wires the views, the adapter and
 * the toolbar, then starts rendering. The view model sends back CountryUpdate states: ItemsLoaded
 * fills the adapter, and Close hides the keyboard and leaves. A non-empty search query filters the
 * adapter and hides the fast scroller, and collapsing the search restores the full list. Every
 * exit goes through resolveRouter, which prefers the parent fragment's router.
 */
package com.zenleza.mockup.ui.country

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.TextValidator
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.inflateToolbarMenu
import com.zenleza.mockup.contracts.ServiceLocator as CountryInteractor
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.model.Country
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.mvp.navigation.RouterHolder
import com.zenleza.mockup.resources.R
import com.zenleza.mockup.scope.getScopeNotNull
import com.zenleza.mockup.widget.fastscroller.RecyclerViewSectionedFastScroller

/**
 * Lets the user pick a country; when nested, navigates with the parent's router.
 */
class CountryPickerFragment : RoutedFragment(), StateChangeListener<CountryUpdate> {

    override fun getLayoutId() = R.layout.fragment_ui_pick_country_phone_code

    /**
     * Built on first access by a factory that passes in the interactor from DependencyLocator and
     * the scope from getScopeNotNull. The instance is kept in this fragment's viewModelStore.
     */
    private val viewModel: PickCountryViewModel by lazy {

        val factory = object : ViewModelProvider.Factory {

            override fun <T : ViewModel> create(clazz: Class<T>) =
                    PickCountryViewModel(
                            DependencyLocator.get(CountryInteractor::class.java, null, null),
                            getScopeNotNull()
                    ) as T
        }

        ViewModelProvider(viewModelStore, factory).get(PickCountryViewModel::class.java)
    }

    /**
     * Created once for each fragment instance and kept across views, so onDestroyView clears its
     * click listener.
     */
    private val adapter = CountryStickyAdapter()

    private lateinit var recyclerView: RecyclerView

    private lateinit var toolbar: Toolbar
    private lateinit var fastScroller: RecyclerViewSectionedFastScroller

    /**
     * A parent that is a RouterHolder supplies its navigator, so leaving stays inside the nested
     * flow; otherwise the activity router is used.
     */
    private fun resolveRouter(): ru.terrakok.cicerone.Router {

        return if (parentFragment is RouterHolder) {
            (parentFragment as RouterHolder).navigator
        } else {
            activityRouter
        }
    }

    private fun setupToolbar() {


        toolbar.title = getString(R.string.content_country_select)
        toolbar.setNavigationIcon(R.drawable.ic_back_black)
        toolbar.setCollapseIcon(R.drawable.ic_back_black)
        toolbar.setNavigationOnClickListener { resolveRouter().exit() }

        toolbar.inflateToolbarMenu(R.menu.common_search_black)

        val searchItem = toolbar.menu.findItem(R.id.search)
        val searchView = searchItem.actionView as SearchView

        searchView.queryHint = ResourceUtils.getString(R.string.content_common_search_query_hint)

        // Submit and change act the same way: typing "ge" filters the list and hides the fast
        // scroller, and clearing back to "" shows it again.
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                adapter.filter.filter(query)
                fastScroller.visibility =
                        if (TextValidator.instance.isEmpty(query)) View.VISIBLE else View.GONE
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                adapter.filter.filter(newText)
                fastScroller.visibility =
                        if (TextValidator.instance.isEmpty(newText)) View.VISIBLE else View.GONE
                return true
            }
        })

        // clear search results when the search view is closed
        searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(p0: MenuItem) = true

            // Resets the filter to an empty query and returns true so the collapse goes ahead.
            override fun onMenuItemActionCollapse(p0: MenuItem): Boolean {
                adapter.filter.filter("")
                fastScroller.visibility = View.VISIBLE
                return true
            }
        })
    }

    /**
     * fromCache is ignored; each ItemsLoaded replaces the adapter's data and rebinds the whole
     * list.
     */
    override fun onStateChanged(newState: CountryUpdate, fromCache: Boolean) {

        when (newState) {
            is CountryUpdate.ItemsLoaded -> {
                adapter.setCountries(newState.items)
                adapter.notifyDataSetChanged()
            }
            // The keyboard is hidden before exiting so it does not stay open over the screen being
            // returned to.
            CountryUpdate.Close -> {
                DeviceUtils.instance.hideKeyboard(requireActivity())

                resolveRouter().exit()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter.setOnCountryClickListener(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar = view.findViewById(R.id.toolbar)
        toolbar.applyTopInsetAsPadding()
        immersive = true

        recyclerView = view.findViewById(R.id.recycler_view)

        adapter.setOnCountryClickListener(object : CountryStickyAdapter.OnCountryClickListener {
            override fun onCountryClick(country: Country) {
                viewModel.handleAction(CountryAction.SelectCountry(country))
            }
        })

        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(requireContext())


        val stickyHeaderDecoration = app.stickyheader.StickyHeaderDecoration(adapter).apply {
            setRecyclerView(recyclerView)
        }

        fastScroller = view.findViewById(R.id.fastscroller)
        fastScroller.setRecyclerView(recyclerView)
        fastScroller.setViews(R.layout.fragment_contacts_fastscroller,
                R.id.fastscroller_bubble, R.id.fastscroller_handle)
        // Must run after fastScroller is assigned, because the search listeners read that lateinit
        // field.
        setupToolbar()

        // Runs last, once the adapter and listeners are in place; this is usually the first access
        // of viewModel, which creates it.
        viewModel.render(viewLifecycleOwner, this, this)
    }
}
