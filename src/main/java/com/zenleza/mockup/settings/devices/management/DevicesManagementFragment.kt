/*
 * Screen that lists the user's devices and lets them unlink untrusted ones. User actions are sent
 * to DevicesManagementViewModel as ManagementIntent values: pull-to-refresh, dismissing the error,
 * and confirming the unlink dialog. The view model reports back through onStateChanged, which
 * updates the adapter, the refresh indicator or the shimmer layout. The view fields are set in
 * onViewCreated before render is registered, because the state handlers use them.
 */
package com.zenleza.mockup.settings.devices.management

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.contracts.ResourceNames
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.enrollment.AccountRepository
import com.zenleza.mockup.di.view.ShimmerLayout
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.resources.LayoutIds
import com.zenleza.mockup.resources.StringResources
import com.zenleza.mockup.resources.DrawableIds
import com.zenleza.mockup.resources.ViewIds

class DevicesManagementFragment : RoutedFragment(), StateChangeListener<DeviceListState> {

    override fun getLayoutId(): Int = LayoutIds.moresettings_fragment_devices_management
    /**
     * Created on first use. The factory below supplies the constructor dependencies that the
     * default provider cannot.
     */
    private val viewModel by lazy { ViewModelProvider(viewModelStore, DevicesViewModelFactory()).get(DevicesManagementViewModel::class.java) }
    /**
     * Built with the fragment, but the lambda runs only on a click, when the fragment is attached,
     * so getString and requireContext are usable there.
     */
    private val adapter: DeviceManagementAdapter = DeviceManagementAdapter { device, position, swipeCloseable ->
        val deviceName = String.format(
            getString(StringResources.device_management_unlink_dialog_title),
            device.device.deviceName
        )
        MaterialDialog(requireContext()).show {
            title(text = deviceName)
            message(StringResources.device_management_unlink_dialog_description)
            // Cancel closes the swiped row. Confirming leaves the row open and only sends the
            // intent; the row itself is removed later through CountState.
            negativeButton(StringResources.btn_dialog_common_cancel) {
                swipeCloseable.close()
                dismiss()
            }
            // The position sent here is the one that comes back as CountState.count and is passed
            // to removeDevice.
            positiveButton(StringResources.device_management_unlink_dialog_button) { viewModel.handleAction(ManagementIntent.DeviceIntent(device.device, position)) }
        }
    }

    /**
     * Each state maps to exactly one UI change. EmptyState only stops the refresh spinner.
     */
    override fun onStateChanged(update: DeviceListState, animated: Boolean) {
        when (update) {
            is DeviceListState.ItemsState -> showDevices(update.items)
            is DeviceListState.EnabledState -> toggleShimmer(update.enabled)
            is DeviceListState.TextState -> showError(update.text)
            is DeviceListState.CountState -> adapter.removeDevice(update.count)
            is DeviceListState.EmptyState -> swipeRefresh.isRefreshing = false
        }
    }

    /**
     * Set in onViewCreated; reading these before that throws UninitializedPropertyAccessException.
     */
    private lateinit var swipeRefresh: SwipeRefreshLayout

    private lateinit var shimmerLayout: ShimmerLayout

    private lateinit var recyclerView: RecyclerView

    private fun showDevices(devices: List<DevicesListItem>) {
        // Pull-to-refresh is enabled again whenever items arrive, undoing the disable done by
        // showError.
        swipeRefresh.isEnabled = true
        adapter.setDevices(devices)
    }

    private fun showError(message: String?) {
        // Refresh is turned off while the error is shown. Dismissing the error sends
        // ToggleIntent(false), the same intent type as pull-to-refresh but with false.
        swipeRefresh.isEnabled = false
        shimmerLayout.showDialog(message) {
            viewModel.handleAction(ManagementIntent.ToggleIntent(false))
        }
    }

    private fun toggleShimmer(enabled: Boolean) = when {
        enabled -> shimmerLayout.onDismiss()
        else -> shimmerLayout.onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = view.findViewById<Toolbar>(ViewIds.toolbar)
        setImmersive(true)
        toolbar.applyTopInsetAsPadding()
        with(toolbar) {
            setTitle(StringResources.content_settings_security_devices_managment)
            setNavigationIcon(DrawableIds.ic_back_black)
            setNavigationOnClickListener {
                activity?.onBackPressed()
            }
        }
        swipeRefresh = view.findViewById(ViewIds.swipe_refresh_layout)
        shimmerLayout = view.findViewById(ViewIds.shimmer_layout)
        recyclerView = view.findViewById(ViewIds.recycler_view)
        with(recyclerView) {
            layoutManager = LinearLayoutManager(this@DevicesManagementFragment.context)
            adapter = this@DevicesManagementFragment.adapter
        }
        swipeRefresh.setOnRefreshListener { viewModel.handleAction(ManagementIntent.ToggleIntent(true)) }

        // Registered last, after the views and adapter are wired, so that any state delivered here
        // finds the lateinit views already set.
        viewModel.render(viewLifecycleOwner, this, this)
    }

    private class DevicesViewModelFactory : ViewModelProvider.Factory {
        /**
         * Ignores the requested class and always builds DevicesManagementViewModel, resolving its
         * two dependencies through DependencyLocator. The unchecked cast holds only for the class
         * requested above.
         */
        override fun <T : ViewModel> create(clazz: Class<T>): T {
            return DevicesManagementViewModel(
                DependencyLocator.resolve(AccountRepository::class.java, null, null),
                DependencyLocator.resolve(ResourceNames::class.java, null, null)
            ) as T
        }
    }
}
