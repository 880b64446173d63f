package com.zenleza.mockup.settings.tpp

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.LayoutIds
import com.zenleza.mockup.MockupModuleProvider
import com.zenleza.mockup.R
import com.zenleza.mockup.contracts.SizeProvider
import com.zenleza.mockup.contracts.SnackbarHost
import com.zenleza.mockup.core.utils.AppContextHolder
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di.Factory
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.listeners.ActivityReadyListener
import com.zenleza.mockup.listeners.PermissionRequester
import com.zenleza.mockup.navigation3.AccessGuardBase
import com.zenleza.mockup.navigation3.RecordingHostActivity
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.network.SignedInBank
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubs.bank.HomeProfileEndpoints
import java.lang.reflect.Proxy

/** Third-party access (TPP) as the app's screen factory opens it: the bank's providers, one switched on at the bank. */
@RunWith(RobolectricTestRunner::class)
class TppScreenTest {

    private val server = SignedInBank.start()

    private inline fun <reified T> idle(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @After
    fun tearDown() {
        server.stop()
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun listsTheProvidersAndSwitchesOneOnAtTheBank() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        AppContextHolder.context = RuntimeEnvironment.getApplication()
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(ActivityReadyListener::class.java, null, true, Factory { idle<ActivityReadyListener>() })
                bind(PermissionRequester::class.java, null, true, Factory { idle<PermissionRequester>() })
                bind(SnackbarHost::class.java, null, true, Factory { idle<SnackbarHost>() })
                bind(SizeProvider::class.java, null, true, Factory { LayoutIds() })
                bind(com.zenleza.mockup.dialog.ScreenFactory::class.java, null, true, Factory { MockupModuleProvider() })
            })
        }
        val host = Robolectric.buildActivity(RecordingHostActivity::class.java).setup().get()
        host.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val fragment = (com.zenleza.mockup.ScreenFactory().getScreen(ScreenType.TPP, null) as AccessGuardBase).createFragment()!!
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        fun row(i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView
        assertEquals(listOf("Budget Planner" to true, "Pay Later" to false), (0..1).map {
            row(it).findViewById<TextView>(R.id.title).text.toString() to row(it).findViewById<SwitchCompat>(R.id.switch_compat).isChecked
        })

        // Tapping the switched-off row switches that provider's access on at the bank.
        row(1).performClick()
        ShadowLooper.idleMainLooper()
        @Suppress("UNCHECKED_CAST")
        val tpps = server.state()[HomeProfileEndpoints.TPPS] as Map<String, Map<String, String>>
        assertEquals("Enabled", tpps["tpp-pis"]!!["state"])
        assertTrue(row(1).findViewById<SwitchCompat>(R.id.switch_compat).isChecked)
    }
}
