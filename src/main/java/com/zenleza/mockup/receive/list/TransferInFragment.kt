/*
 * Shows the list of transfer-in options and forwards taps to TransferInViewModel, which navigates
 * to the chosen recharge screen. onViewCreated binds the views, sets up the toolbar and then
 * subscribes to the view model; each ItemsUpdate that arrives rebuilds the list adapter. The
 * fragment's Scope supplies both the view model's inputs and the navigation action that decides
 * whether a back arrow is shown.
 */
package com.zenleza.mockup.receive.list

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.drawables2.DrawableIds
import com.zenleza.mockup.drawables2.LayoutResources
import com.zenleza.mockup.drawables2.ResourceIds
import com.zenleza.mockup.drawables2.StringIds
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.navigation.action.NavigationAction.TRANSFER_IN_FROM_SECTION
import com.zenleza.mockup.receive.list.TransferInAction.SelectAction
import com.zenleza.mockup.receive.list.TransferInUpdate.ItemsUpdate
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.getScopeNotNull
import com.zenleza.mockup.navigation3.RoutedFragment
import com.google.gson.reflect.TypeToken

/**
 * Fragment that displays the list of receive entrances.
 */
internal class TransferInFragment : RoutedFragment(), StateChangeListener<TransferInUpdate> {

    override fun getLayoutId() = LayoutResources.receive_fragment_transfer_in
    private lateinit var recyclerView: RecyclerView
    private lateinit var toolbar: Toolbar
    /**
     * Resolved on first use; both the view model factory and isFromSection read from it.
     */
    private val scope: Scope by lazy { getScopeNotNull() }
    /**
     * ViewModelProvider keeps the instance in viewModelStore, so the factory runs only when the
     * store holds no TransferInViewModel yet; later calls return the stored one with the router
     * and scope it was first built with.
     */
    private val viewModel by lazy {
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(clazz: Class<T>): T = TransferInViewModel(
                parentRouter,
                DependencyLocator.resolve(ScreenFactory::class.java, null, null),
                scope
            ) as T
        }
        ViewModelProvider(viewModelStore, factory).get(TransferInViewModel::class.java)
    }

    private fun setupToolbar() {
        toolbar.title = getString(StringIds.toolbar_title_top_up_wallet)
        // Back navigation is shown only when opened from a section.
        when (isFromSection()) {
            true -> {
                toolbar.setNavigationIcon(DrawableIds.ic_back_black)
                toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
            }
            false -> Unit
        }
    }

    /**
     * A scope without a navigation action yields null, which compares unequal and so counts as not
     * opened from a section, leaving the toolbar without a back arrow.
     */
    private fun isFromSection(): Boolean =
        (scope.getValue(object : TypeToken<NavigationAction>() {}.toString()) as NavigationAction?) == TRANSFER_IN_FROM_SECTION

    override fun shouldReleaseOnDestroy() = true

    /**
     * Every ItemsUpdate replaces both the layout manager and the adapter, so the list is rebuilt
     * from scratch instead of being updated in place.
     */
    override fun onStateChanged(update: TransferInUpdate, forced: Boolean) {
        when (update) {
            is ItemsUpdate -> {
                recyclerView.layoutManager = LinearLayoutManager(activity)
                recyclerView.adapter = ReceiveListAdapter(update.items)
                    .apply {
                        // A tapped option goes back as a SelectAction, which the view model maps
                        // to a screen type and navigates to.
                        setItemClickListener { viewModel.onAction(SelectAction(it)) }

                    }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(ResourceIds.recycler_view)
        toolbar = view.findViewById(ResourceIds.toolbar)
        toolbar.applyTopInsetAsPadding()
        setImmersive(true)
        setupToolbar()
        // Must run after the findViewById calls, because updates reach onStateChanged, which
        // reads recyclerView. Reading a lateinit before it is assigned throws.
        viewModel.render(viewLifecycleOwner, this, this)
    }
}
