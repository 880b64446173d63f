package com.zenleza.mockup.settings.tpp

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.zenleza.mockup.api.AuthService
import com.zenleza.mockup.bindings.ActivationStatus
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.LifecycleTracker
import com.zenleza.mockup.contracts.PurchaseFlow
import com.zenleza.mockup.contracts.ResourceNames
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.mvp.arch.state.StateListener
import com.zenleza.mockup.mvp.arch.state.UpdateBase
import com.zenleza.mockup.network.NoProxyConfig
import com.zenleza.mockup.network.NullDnsNetwork
import com.zenleza.mockup.network.RestClientAdapter
import com.zenleza.mockup.network.RetrofitProvider
import com.zenleza.mockup.network.TrustConfig
import io.reactivex.rxjava3.core.Observable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.bank.BankServer
import stubs.bank.HomeProfileEndpoints
import java.lang.reflect.Proxy

/** Third-party providers: the settings screen's view model lists them from the bank and switches access. */
@RunWith(RobolectricTestRunner::class)
class TppSettingsTest {

    private lateinit var server: BankServer

    private inline fun <reified T> proxy(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    @Before
    fun setUp() {
        server = BankServer.start()
        val auth = proxy<AuthManager> { null }
        val names = proxy<ResourceNames> { "test" }
        val unlocked = proxy<LifecycleTracker> { if (it == "observeChanges") Observable.never<Unit>() else false }
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(AuthService::class.java, null, true, SingletonProvider(true) {
                    RestClientAdapter(RetrofitProvider(AppConfig.instance.supportUrl, AppConfig.instance.feedbackUrl,
                        auth, names, NoProxyConfig(), TrustConfig(), NullDnsNetwork()))
                })
                bind(PurchaseFlow::class.java, null, true, SingletonProvider(true) { proxy<PurchaseFlow> { null } })
                bind(LifecycleTracker::class.java, null, true, SingletonProvider(true) { unlocked })
            })
        }
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun providersAreListedAndAccessIsSwitchedOffOrRevertedOnRefusal() {
        val viewModel = TppViewModel(TppRestRepository())
        val updates = mutableListOf<TppUpdate>()
        val messages = mutableListOf<UpdateBase>()
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override fun getLifecycle(): Lifecycle = registry
        }
        viewModel.render(owner, object : StateChangeListener<TppUpdate> {
            override fun onStateChanged(state: TppUpdate, flag: Boolean) { updates += state }
        }, StateListener { update, _ -> messages += update })
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        shadowOf(Looper.getMainLooper()).idle()

        val items = (updates.single() as TppUpdate.ItemsUpdate).items
        assertEquals(listOf("Budget Planner", "Pay Later"), items.map { it.tppName })
        assertEquals(ActivationStatus.Enabled, items[0].state)

        viewModel.handleAction(TppAction.ToggleAction("tpp-ais", false))
        shadowOf(Looper.getMainLooper()).idle()
        val off = updates.last() as TppUpdate.ToggleUpdate
        assertEquals("tpp-ais" to false, off.tppId to off.enabled)
        @Suppress("UNCHECKED_CAST")
        val stored = server.state()[HomeProfileEndpoints.TPPS] as Map<String, Map<String, String>>
        assertEquals("Disabled", stored.getValue("tpp-ais")["state"])

        // An unknown provider is refused: the switch goes back and the server's text is shown.
        viewModel.handleAction(TppAction.ToggleAction("tpp-gone", true))
        shadowOf(Looper.getMainLooper()).idle()
        val back = updates.last() as TppUpdate.ToggleUpdate
        assertEquals("tpp-gone" to false, back.tppId to back.enabled)
        assertEquals(true, messages.any { it is UpdateBase.TextUpdate && it.text == "Provider not found" })
    }
}
