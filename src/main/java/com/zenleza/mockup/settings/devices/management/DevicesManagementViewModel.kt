/*
 * Loads the account's trusted and linked devices into a sectioned list and removes devices on
 * request. Intents arrive through handleAction. A load zips two sources into header and device
 * rows, then posts refresh, item or error states. A delete posts the index of the removed row.
 * applyRefreshing chooses which refresh state to post, depending on whether a swipe started the
 * load.
 */
package com.zenleza.mockup.settings.devices.management

import com.zenleza.mockup.contracts.ResourceNames
import com.zenleza.mockup.enrollment.AccountRepository
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.device.auth.AffiliateView as DeviceInfo
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.resources.StringResources
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import java.util.concurrent.TimeUnit

class DevicesManagementViewModel(
        private val scaInteractor: AccountRepository,
        private val identification: ResourceNames
) : UpdatesViewModel<ManagementIntent, DeviceListState>() {

    private fun loadDevices(isSwipeRefresh: Boolean) {
        val scaSingle = scaInteractor.observeAll()
        val deviceSingle = scaInteractor.devices
        // Both sources must succeed before the list is built; if either fails, the error branch
        // posts its message. For example, two trusted devices and no linked ones give a trusted
        // header followed by two device rows.
        Single.zip(scaSingle, deviceSingle, BiFunction { sca, devices ->
            mutableListOf<DevicesListItem>().apply {
                if (sca.devices.isNotEmpty()) {
                    add(DevicesListItem.HeaderItem(ResourceUtils.getString(StringResources.device_management_trusted_device)))
                    addAll(sca.devices.map {
                        // Mutates the device objects in place. Each is marked trusted, and a
                        // device is marked active when its deviceId equals
                        // identification.versionName.
                        it.isTrusted = true
                        it.isActive = it.deviceId == identification.versionName
                        DevicesListItem.DeviceItem(it)
                    })
                }
                if(devices.devices.isNotEmpty()) {
                    add(DevicesListItem.HeaderItem(ResourceUtils.getString(StringResources.device_management_linked_devices)))
                    addAll(devices.devices.map {
                        it.isActive = it.deviceId == identification.versionName
                        DevicesListItem.DeviceItem(it)
                    })
                }
                // When neither source has devices, the list holds just EmptyItem instead of being
                // empty.
                if(isEmpty()) {
                    add(DevicesListItem.EmptyItem)
                }
            }
        })
                .delay(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    this@DevicesManagementViewModel.applyRefreshing(true, isSwipeRefresh)
                }
                .subscribeMaybe({
                    this@DevicesManagementViewModel.applyRefreshing(false, isSwipeRefresh)
                    postViewUpdate(DeviceListState.EnabledState(false))
                    postViewUpdate(DeviceListState.ItemsState(it))
                }, {
                    this@DevicesManagementViewModel.applyRefreshing(false, isSwipeRefresh)
                    postViewUpdate(DeviceListState.TextState(it.message))
                })
                .apply(::bindToLifecycle)
    }

    /**
     * A swipe load posts nothing on start and EmptyState on finish. Any other load posts
     * EnabledState(true) on start and EnabledState(false) on finish.
     */
    private fun applyRefreshing(refreshing: Boolean, isSwipeRefresh: Boolean) {
        if (isSwipeRefresh && !refreshing) {
            postViewUpdate(DeviceListState.EmptyState)
        } else if (!isSwipeRefresh) {
            postViewUpdate(DeviceListState.EnabledState(refreshing))
        }
    }

    private fun deleteDevice(it: DeviceInfo, index: Int) {
        scaInteractor.removeItem(it.deviceId)
                .doProgressDialogOnLifecycle()
                .subscribe({
                    // Posted immediately with the list index, so the view learns the position of
                    // the removed row.
                    postViewUpdateImmediately(DeviceListState.CountState(index))
                }, { e ->
                    showMessage(e.message)
                })
                .apply(::bindToLifecycle)
    }

    /**
     * The enabled flag of ToggleIntent is passed on as isSwipeRefresh.
     */
    override fun handleAction(action: ManagementIntent) {
        when(action) {
            is ManagementIntent.ToggleIntent -> loadDevices(action.enabled)
            is ManagementIntent.DeviceIntent -> deleteDevice(action.device, action.index)
        }
    }

    /**
     * The first load is a non-swipe load, so its progress is shown through EnabledState rather
     * than EmptyState.
     */
    override fun onFirstCreate() {
        loadDevices(false)
    }

}
