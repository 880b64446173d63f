package com.zenleza.mockup.settings.devices.management

import androidx.fragment.app.FragmentActivity
import com.zenleza.mockup.contracts.ResourceNames
import com.zenleza.mockup.core.utils.AppContextHolder
import com.google.gson.Gson
import com.zenleza.mockup.device.auth.DevicesResponse
import com.zenleza.mockup.device.auth.ScaDevicesResponse
import com.zenleza.mockup.enrollment.AccountRepository
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.mvp.arch.state.StateListener
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy

/** Devices: trusted (SCA) devices then linked ones, this device marked active; a removed row is reported by its index. */
@RunWith(RobolectricTestRunner::class)
class DevicesManagementTest {

    @Test
    fun listsTrustedThenLinkedDevicesAndRemovesOne() {
        AppContextHolder.context = RuntimeEnvironment.getApplication()
        val removed = mutableListOf<String>()
        val sca = Gson().fromJson("{\"devices\":[{\"deviceId\":\"me\"},{\"deviceId\":\"tab\"}]}", ScaDevicesResponse::class.java)
        val linked = Gson().fromJson("{\"devices\":[{\"deviceId\":\"old\"}]}", DevicesResponse::class.java)
        val repo = Proxy.newProxyInstance(AccountRepository::class.java.classLoader, arrayOf(AccountRepository::class.java)) { _, m, a ->
            when (m.name) {
                "observeAll" -> Single.just(sca)
                "getDevices" -> Single.just(linked)
                "removeItem" -> Completable.fromAction { removed += a[0] as String }
                else -> null
            }
        } as AccountRepository
        val names = Proxy.newProxyInstance(ResourceNames::class.java.classLoader, arrayOf(ResourceNames::class.java)) { _, _, _ -> "me" } as ResourceNames
        val vm = DevicesManagementViewModel(repo, names)
        val states = mutableListOf<DeviceListState>()

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).create()
        vm.render(activity.get(), StateChangeListener { s, _ -> states += s }, StateListener { _, _ -> })
        activity.start().resume()
        for (i in 0 until 60) {
            if (states.any { it is DeviceListState.ItemsState }) break
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }

        val items = states.filterIsInstance<DeviceListState.ItemsState>().singleOrNull()?.items
            ?: error(states.map { if (it is DeviceListState.TextState) it.text else it.javaClass.simpleName }.toString())
        assertEquals(listOf("H", "me:trusted:active", "tab:trusted:", "H", "old::"), items.map {
            when (it) {
                is DevicesListItem.HeaderItem -> "H"
                is DevicesListItem.DeviceItem -> "${it.device.deviceId}:${if (it.device.isTrusted) "trusted" else ""}:${if (it.device.isActive) "active" else ""}"
                else -> "?"
            }
        })

        vm.handleAction(ManagementIntent.DeviceIntent((items[4] as DevicesListItem.DeviceItem).device, 4))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("old"), removed)
        assertEquals(4, states.filterIsInstance<DeviceListState.CountState>().single().count)
    }
}
