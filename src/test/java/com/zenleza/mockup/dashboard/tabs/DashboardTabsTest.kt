package com.zenleza.mockup.dashboard.tabs

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenleza.mockup.HomeActivity
import com.zenleza.mockup.LayoutIds
import com.zenleza.mockup.analytics2.AnalyticsTracker
import com.zenleza.mockup.cache.SyncRepository
import com.zenleza.mockup.contracts.ConfigHolder
import com.zenleza.mockup.contracts.FragmentFactory2
import com.zenleza.mockup.contracts.SizeProvider
import com.zenleza.mockup.core.domain.model.common.RemoteConfig
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di.Factory
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.dialog.ActivityHolder
import com.zenleza.mockup.entity.notifications.NotificationsEntity
import com.zenleza.mockup.entity.notifications.SyncSettings
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.entity.user.UserEntity
import com.zenleza.mockup.format.TaskDescriptionSetter
import com.zenleza.mockup.model.NotificationsResponse
import com.zenleza.mockup.navigation3.AccessControlledView
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.resources7.R
import com.zenleza.mockup.state.core.SyncState
import com.zenleza.mockup.sync.NotificationsRepo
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
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy

/** The bottom-tab host HomeActivity opens after sign-in (TABS_ROOT) through the app's screen factory, and its variant with the CARD_DETAIL action. */
@RunWith(RobolectricTestRunner::class)
class DashboardTabsTest {

    /** A tab's screen, named by its ScreenType (the tabs' own screens are tested on their own). */
    class Named(name: String) : AccessControlledView() {
        init {
            screenKey = name
        }

        override fun createFragment(): Fragment = Fragment().apply { arguments = Bundle().apply { putString("screen", screenKey) } }
    }

    class Host : FragmentActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    private val storage = SyncRepository(GsonUtils.gson)
    private val notifications = NotificationsRepo(storage)

    private inline fun <reified T> proxy(noinline call: (String) -> Any? = { null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
            call(m.name) ?: if (m.returnType == Integer.TYPE) 0 else null
        } as T

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        val users = UserRepo(storage).apply { set(UserEntity(SyncState.SYNCED, User())) }
        val app = com.zenleza.mockup.ScreenFactory()
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(ConfigHolder::class.java, null, true, Factory {
                    proxy<ConfigHolder> { if (it == "getConfig") RemoteConfig(0L, 0L, 0L, false, false, false, false, false, false) else null }
                })
                bind(SizeProvider::class.java, null, true, Factory { LayoutIds() })
                bind(ActivityHolder::class.java, null, true, Factory { TaskDescriptionSetter() })
                bind(AnalyticsTracker::class.java, null, true, Factory { proxy<AnalyticsTracker>() })
                bind(FragmentFactory2::class.java, null, true, Factory { proxy<FragmentFactory2>() })
                bind(ProfileSource::class.java, null, true, Factory { users })
                bind(SyncSettings::class.java, null, true, Factory { notifications })
                // The host screens come from the app's factory; what the tabs open is named.
                bind(ScreenFactory::class.java, null, true, Factory {
                    ScreenFactory { type, args: Bundle? ->
                        if (type == ScreenType.TABS_ROOT || type == ScreenType.PHONE_TABS) app.getScreen(type, args) else Named(type.name)
                    }
                })
            })
        }
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /** "shown screen | back stack" of the tab on screen. */
    private fun FragmentManager.shown(): String {
        ShadowLooper.idleMainLooper()
        val tab = fragments.single { !it.isDetached }.childFragmentManager
        return tab.findFragmentById(com.zenleza.mockup.resources.R.id.container)!!.requireArguments().getString("screen") +
            " |" + (0 until tab.backStackEntryCount).joinToString("") { " " + tab.getBackStackEntryAt(it).name }
    }

    @Test
    fun homeActivityOpensTheTabsOnHomeSwitchesTabsBadgesUnreadAndBacksToHome() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val tabs = activity.supportFragmentManager.fragments.single() as DashboardTabsFragment
        val menu = tabs.requireView().findViewById<BottomNavigationView>(R.id.bottom_menu)
        assertEquals("HOME |", tabs.childFragmentManager.shown())

        menu.selectedItemId = R.id.tab_transactions
        assertEquals("TRANSACTION |", tabs.childFragmentManager.shown())

        notifications.set(NotificationsEntity(SyncState.SYNCED,
            GsonUtils.gson.fromJson("{\"unreaded\":{\"transactionsCount\":2,\"supportTicketsCount\":3}}", NotificationsResponse::class.java)))
        ShadowLooper.idleMainLooper()
        assertEquals(2, menu.getBadge(R.id.tab_transactions)!!.number)
        assertEquals(3, menu.getBadge(R.id.tab_more)!!.number)

        // Back drops the transactions tab and returns to home, its menu item checked again.
        assertEquals(true, tabs.onBackPressed())
        assertEquals("HOME |", tabs.childFragmentManager.shown())
        assertEquals(true, menu.menu.findItem(R.id.tab_products).isChecked)
    }

    @Test
    fun cardDetailOpensTheHomeTabWithTheCardAboveHome() {
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        // The dashboard with the CARD_DETAIL action (the launch action's); CARD_DETAIL itself is the card's details.
        val fragment = com.zenleza.mockup.analytics3.ScreenFactory.CardDetailScreen().createFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        assertEquals("CARD_DETAIL | CARD_DETAIL", fragment.childFragmentManager.shown())
    }
}
