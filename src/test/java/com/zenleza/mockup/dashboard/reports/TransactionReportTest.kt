package com.zenleza.mockup.dashboard.reports

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.LayoutIds
import com.zenleza.mockup.MockupModuleProvider
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.contracts.SizeProvider
import com.zenleza.mockup.contracts.SnackbarHost
import com.zenleza.mockup.core.utils.AppContextHolder
import com.zenleza.mockup.dashboard.transactions.TransactionListAdapter
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di.Factory
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.e1.navigation.ReportFilterState
import com.zenleza.mockup.e1.navigation.TransferDirection
import com.zenleza.mockup.listeners.ActivityReadyListener
import com.zenleza.mockup.listeners.PermissionRequester
import com.zenleza.mockup.navigation3.RecordingHostActivity
import com.zenleza.mockup.navigation3.ScreenNavigatorHolder
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.network.SignedInBank
import com.zenleza.mockup.repository.KeyedValueStore
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowLooper
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.Screen
import java.lang.reflect.Proxy

/** The transactions tab's report: the bank's history, narrowed by the filter screen's answer. */
@RunWith(RobolectricTestRunner::class)
class TransactionReportTest {

    class TypedScreen(val type: ScreenType) : Screen()

    /** The tab host the report's navigator routes through. */
    class Tab : Fragment(), ScreenNavigatorHolder {
        val opened = mutableListOf<ScreenType>()
        override val navigator = object : Router() {
            override fun navigateTo(screen: Screen) {
                opened += (screen as TypedScreen).type
            }
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context).apply { id = CONTAINER }
    }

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
    fun reportShowsTheHistoryAndReloadsWithTheChosenFilter() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        AppContextHolder.context = RuntimeEnvironment.getApplication()
        val store = KeyedValueStore()
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(ActivityReadyListener::class.java, null, true, Factory { idle<ActivityReadyListener>() })
                bind(PermissionRequester::class.java, null, true, Factory { idle<PermissionRequester>() })
                bind(ServiceLocator::class.java, null, true, Factory { store })
                bind(SnackbarHost::class.java, null, true, Factory { idle<SnackbarHost>() })
                bind(SizeProvider::class.java, null, true, Factory { LayoutIds() })
                bind(com.zenleza.mockup.dialog.ScreenFactory::class.java, null, true, Factory { MockupModuleProvider() })
                bind(ScreenFactory::class.java, null, true, Factory { ScreenFactory { type, _: Bundle? -> TypedScreen(type) } })
            })
        }
        val host = Robolectric.buildActivity(RecordingHostActivity::class.java).setup().get()
        host.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val tab = Tab()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        val report = ReportFilterFragment()
        tab.childFragmentManager.beginTransaction().add(CONTAINER, report).commitNow()
        ShadowLooper.idleMainLooper()

        val list = report.requireView().findViewById<RecyclerView>(com.zenleza.mockup.R.id.recyclerView)
        fun shown() = (list.adapter as TransactionListAdapter).transactions.map { it.transactionId }
        assertEquals(listOf("r1", "r2", "r3"), shown())

        // The filter screen answers with outgoing payments only: the list reloads and a bubble shows it.
        store.bind(ServiceLocator.paymentDataKey, ReportFilterState(direction = TransferDirection.OUT))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("r2", "r3"), shown())
        assertEquals(1, report.requireView().findViewById<LinearLayout>(com.zenleza.mockup.R.id.bubble_container).childCount)

        // The menu's filter item opens the filter screen.
        report.onOptionsItemSelected(RoboMenuItem(com.zenleza.mockup.R.id.filter))
        assertEquals(listOf(ScreenType.REPORT_FILTER), tab.opened)
    }

    private companion object {
        val CONTAINER = View.generateViewId()
    }
}
