package com.zenleza.mockup.countrycode

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.LayoutIds
import com.zenleza.mockup.MockupModuleProvider
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.PurchaseFlow
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.contracts.SizeProvider
import com.zenleza.mockup.core.domain.model.common.Country
import com.zenleza.mockup.core.utils.RequestCodeBundle
import com.zenleza.mockup.di.Dependency
import com.zenleza.mockup.di.DependencyRegistry
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di.Factory
import com.zenleza.mockup.di.KeyFactory
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.listeners.ActivityReadyListener
import com.zenleza.mockup.listeners.PermissionRequester
import com.zenleza.mockup.navigation3.RecordingHostActivity
import com.zenleza.mockup.repository.KeyedValueStore
import com.zenleza.mockup.resources4.ViewIds
import com.zenleza.mockup.resources7.ResourceIds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/** Picking a calling code: the screen lists the known countries under their initials; a tap hands the country back under the caller's code and leaves. */
@RunWith(RobolectricTestRunner::class)
class CountryCodeScreenTest {

    private val types = listOf(ActivityReadyListener::class.java, PurchaseFlow::class.java, PermissionRequester::class.java, SizeProvider::class.java,
        com.zenleza.mockup.dialog.ScreenFactory::class.java, AuthManager::class.java, ServiceLocator::class.java)
    private val kept = types.map { runCatching { DependencyRegistry.resolve(KeyFactory.createKey(it, null)) }.getOrNull() }

    @After
    fun tearDown() {
        kept.filterNotNull().forEach { DependencyRegistry.register(it.key, Dependency(it.key, true, it.provider)) }
    }

    private inline fun <reified T> answering(crossinline answer: (String) -> Any?) =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    @Test
    fun tappedCountryIsHandedBack() {
        val store = KeyedValueStore()
        val countries = listOf(Country("AT", "43"), Country("AU", "61"), Country("BE", "32"))
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(ActivityReadyListener::class.java, null, true, Factory { answering<ActivityReadyListener> { null } })
                bind(PurchaseFlow::class.java, null, true, Factory { answering<PurchaseFlow> { null } })
                bind(PermissionRequester::class.java, null, true, Factory { answering<PermissionRequester> { null } })
                bind(SizeProvider::class.java, null, true, Factory { LayoutIds() })
                bind(com.zenleza.mockup.dialog.ScreenFactory::class.java, null, true, Factory { MockupModuleProvider() })
                bind(AuthManager::class.java, null, true, Factory { answering<AuthManager> { if (it == "getDevices") countries else null } })
                bind(ServiceLocator::class.java, null, true, Factory { store })
            })
        }
        val host = Robolectric.buildActivity(RecordingHostActivity::class.java).setup().get()
        val screen = CountryCodeScreen().apply { arguments = RequestCodeBundle.create(10024) }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val list = host.findViewById<RecyclerView>(ResourceIds.countries_view)
        // Austria and Australia under "A", Belgium under "B".
        assertEquals(5, list.adapter!!.itemCount)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(4)!!.itemView.findViewById<android.view.View>(ViewIds.view_container).performClick()

        assertEquals("BE", store.resolve<Country>(10024)!!.regionCode)
        assertEquals(1, host.exits)
    }
}
