package com.zenleza.mockup.settings

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.LayoutIds
import com.zenleza.mockup.cache.SyncRepository
import com.zenleza.mockup.contracts.PushTokenManager
import com.zenleza.mockup.contracts.ResourceNames
import com.zenleza.mockup.contracts.SizeProvider
import com.zenleza.mockup.contracts.Gate
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.contracts.SnackbarHost
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.utils.AppContextHolder
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di.Factory
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.entity.user.UserEntity
import com.zenleza.mockup.navigation3.AccessGuardBase
import com.zenleza.mockup.navigation3.ScreenNavigatorHolder
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.network.SignedInBank
import com.zenleza.mockup.repository.KeyedValueStore
import com.zenleza.mockup.resources.ViewIds
import com.zenleza.mockup.state.core.SyncState
import com.zenleza.mockup.state.source.SyncManager
import com.zenleza.mockup.sync.UserRepo
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import ru.terrakok.cicerone.Router
import stubs.bank.HomeProfileEndpoints
import java.lang.reflect.Proxy

/** The notification settings screens opened from the app's screen factory, on the bank's stand-in. */
@RunWith(RobolectricTestRunner::class)
class NotificationScreensTest {

    class Host : FragmentActivity(), ScreenNavigatorHolder {
        override val navigator = Router()

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    private val server = SignedInBank.start()

    private inline fun <reified T> proxy(noinline call: (String) -> Any? = { null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> call(m.name) } as T

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        AppContextHolder.context = RuntimeEnvironment.getApplication()
        val users = UserRepo(SyncRepository(GsonUtils.gson)).apply { set(UserEntity(SyncState.SYNCED, User())) }
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(ProfileSource::class.java, null, true, Factory { users })
                bind(ServiceLocator::class.java, null, true, Factory { KeyedValueStore() })
                bind(SnackbarHost::class.java, null, true, Factory { proxy<SnackbarHost>() })
                bind(Gate::class.java, null, true, Factory { proxy<Gate> { if (it == "isAllowed") true else null } })
                bind(SizeProvider::class.java, null, true, Factory { LayoutIds() })
                bind(ResourceNames::class.java, null, true, Factory { proxy<ResourceNames> { "test" } })
                bind(SyncManager::class.java, null, true, Factory { proxy<SyncManager>() })
                bind(ScreenFactory::class.java, null, true, Factory { com.zenleza.mockup.ScreenFactory() })
                // A device whose push token is known and subscribed.
                bind(PushTokenManager::class.java, null, true, Factory {
                    proxy<PushTokenManager> { when (it) { "getCachedToken" -> "token-1"; "isTokenAvailable" -> true; else -> null } }
                })
            })
        }
    }

    @After
    fun tearDown() {
        server.stop()
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    private fun show(type: ScreenType): Fragment {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val fragment = (com.zenleza.mockup.ScreenFactory().getScreen(type, null) as AccessGuardBase).createFragment()!!
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()
        return fragment
    }

    private fun RecyclerView.rows(): List<View> {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return (0 until adapter!!.itemCount).map { findViewHolderForAdapterPosition(it)!!.itemView }
    }

    @Test
    fun pushSettingsTickTheGroupsPushedAtTheBankAndAnUntickedGroupStopsThere() {
        val view = show(ScreenType.PUSH_NOTIFICATIONS).requireView()
        val rows = view.findViewById<RecyclerView>(ViewIds.recyclerView).rows()
        val boxes = rows.mapNotNull { it.findViewById<CheckBox>(com.zenleza.mockup.moresettings.R.id.checkbox) }
        // One box per group (no merchant group without the merchant right), all pushed at first.
        assertEquals(listOf(true, true, true, true, true), boxes.map { it.isChecked && it.isEnabled })
        assertEquals(View.GONE, view.findViewById<View>(ViewIds.system_disabled_push_warning).visibility)

        boxes[4].performClick()
        ShadowLooper.idleMainLooper()
        @Suppress("UNCHECKED_CAST")
        val groups = server.state()[HomeProfileEndpoints.GROUPS] as Map<String, Map<String, Any?>>
        assertEquals(false, groups["News"]!!["pushEnabled"])
        assertEquals(true, groups["Tickets"]!!["pushEnabled"])
    }

    @Test
    fun notificationsShowTheSmsSwitchAndGroupsAndTheSwitchTurnsCardSmsOffAtTheBank() {
        val view = show(ScreenType.NOTIFICATIONS).requireView()
        val rows = view.findViewById<RecyclerView>(ViewIds.recyclerView).rows()
        // The SMS switch (on at the bank) and the five groups; no merchant group without the merchant right.
        assertEquals(6, rows.size)
        val sms = rows[0].findViewById<SwitchCompat>(ViewIds.switch_compat)
        assertEquals(true, sms.isChecked)
        assertEquals(View.GONE, view.findViewById<View>(ViewIds.warning_container).visibility)

        sms.performClick()
        ShadowLooper.idleMainLooper()
        @Suppress("UNCHECKED_CAST")
        val groups = server.state()[HomeProfileEndpoints.GROUPS] as Map<String, Map<String, Any?>>
        assertEquals(false, groups["CardOperation"]!!["smsEnabled"])
        assertEquals(true, groups["News"]!!["smsEnabled"])
    }
}
