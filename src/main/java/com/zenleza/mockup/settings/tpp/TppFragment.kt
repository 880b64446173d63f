/*
 * Shows the list of TPP bindings and lets the user switch each one on or off. A lazily built
 * TppViewModel, backed by TppRestRepository, pushes TppUpdate values into onStateChanged, which
 * either fills the list, patches one row, or shows an error dialog that retries. Adapter toggles
 * go back to the view model as ToggleAction. onViewCreated must set every lateinit view before
 * rendering starts, because the update handlers read those views.
 */
package com.zenleza.mockup.settings.tpp

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.inflateToolbarMenu
import com.zenleza.mockup.bindings.ActivationStatus
import com.zenleza.mockup.bindings.TppBindingModel
import com.zenleza.mockup.mvp.arch.MvpContract
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.resources.DrawableIds
import com.zenleza.mockup.resources.LayoutIds
import com.zenleza.mockup.resources.MenuIds
import com.zenleza.mockup.resources.StringResources
import com.zenleza.mockup.resources.ViewIds
import com.zenleza.mockup.widget.ShimmerLinearLayout

class TppFragment : RoutedFragment(), MvpContract.StateChangeListener<TppUpdate> {

    override fun getLayoutId(): Int = LayoutIds.moresettings_fragment_tpp

    /**
     * ViewModelProvider returns the instance already in this fragment's viewModelStore when there
     * is one, so the factory runs once per store. The factory ignores the requested class and
     * always builds TppViewModel, hence the unchecked cast.
     */
    private val viewModel by lazy {
        ViewModelProvider(viewModelStore, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(clazz: Class<T>): T =
                    TppViewModel(TppRestRepository()) as T
        }).get(TppViewModel::class.java)
    }

    private val adapter = TppAdapter()
    private lateinit var shimmerLayout: ShimmerLinearLayout
    private lateinit var emptyContainer: View
    private lateinit var toolbar: Toolbar

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(view.findViewById<Toolbar>(ViewIds.toolbar)) {
            // Set up immersive and toolbar
            this@TppFragment.setImmersive(true)
            applyTopInsetAsPadding()
            setTitle(StringResources.settings_tpp_title)
            setNavigationIcon(DrawableIds.ic_back_black)
            setNavigationOnClickListener {
                parentRouter.exit()
            }
            inflateToolbarMenu(MenuIds.common_info_gray_always_visible)
            // The info item stays hidden until a non-empty list arrives in showItems.
            menu.findItem(ViewIds.contact_info).isVisible = false
            // Kept so showItems can reveal the info item later.
            toolbar = this
            setOnMenuItemClickListener {
                TppBottomSheetFragment().show(
                    childFragmentManager,
                    TppBottomSheetFragment::class.java.name
                )
                true
            }
        }

        // Set up list
        with(view.findViewById<RecyclerView>(ViewIds.recyclerView)) {
            layoutManager = LinearLayoutManager(context)
            adapter = this@TppFragment.adapter
        }
        adapter.setOnToggleListener { id, enable ->
            viewModel.handleAction(TppAction.ToggleAction(id, enable))
        }

        // Handle shimmer
        shimmerLayout = view.findViewById<ShimmerLinearLayout>(ViewIds.shimmer_layout).apply {
            onDismiss()
        }

        emptyContainer = view.findViewById(ViewIds.empty_container)

        // Called last so shimmerLayout, emptyContainer and toolbar are set before any update
        // reaches onStateChanged. Reading an unset lateinit there would throw.
        viewModel.render(viewLifecycleOwner, this, this)
    }

    private fun showItems(items: List<TppBindingModel>) {
        shimmerLayout.onBackPressed()
        // An empty list shows the empty container, keeps the info item hidden and leaves the
        // adapter unchanged.
        if (items.isEmpty()) {
            emptyContainer.visibility = View.VISIBLE
        } else {
            toolbar.menu.findItem(ViewIds.contact_info).isVisible = true
            adapter.setItems(items)
        }
    }

    /**
     * Writes the new state into the list returned by getItems and redraws only that row. For
     * example, with items A and B, disabling B replaces index 1 with a Disabled copy and refreshes
     * row 1. An id that is not in the list is ignored.
     */
    private fun updateItemEnabled(tppId: String, enabled: Boolean) {
        val items = adapter.getItems()
        val index = items.indexOfFirst { it.id.tppId == tppId }
        if (index == -1) return
        items[index] = items[index].copy(
            state = if (enabled) ActivationStatus.Enabled
                    else ActivationStatus.Disabled
        )
        adapter.notifyItemChanged(index)
    }

    /**
     * isSystemicChange is not used, so every update is handled the same way.
     */
    override fun onStateChanged(update: TppUpdate, isSystemicChange: Boolean) {
        when (update) {
            is TppUpdate.ItemsUpdate -> showItems(update.items)
            is TppUpdate.ToggleUpdate -> updateItemEnabled(update.tppId, update.enabled)
            is TppUpdate.ErrorUpdate -> shimmerLayout.showDialog(update.message) {
                // The dialog callback calls onDismiss on the shimmer, then asks the view model to
                // load again.
                shimmerLayout.onDismiss()
                viewModel.handleAction(TppAction.RefreshAction)
            }
        }
    }

}
