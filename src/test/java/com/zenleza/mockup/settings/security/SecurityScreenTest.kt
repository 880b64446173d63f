package com.zenleza.mockup.settings.security

import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.LayoutIds
import com.zenleza.mockup.MockupModuleProvider
import com.zenleza.mockup.auth.CipherManager
import com.zenleza.mockup.cache.SyncRepository
import com.zenleza.mockup.contracts.Gate
import com.zenleza.mockup.contracts.PushTokenManager
import com.zenleza.mockup.contracts.ResourceNames
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.contracts.SizeProvider
import com.zenleza.mockup.contracts.SnackbarHost
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.utils.AppContextHolder
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.messaging.FcmRegistrar
import com.zenleza.mockup.messaging.FcmTokenManager
import com.zenleza.mockup.messaging.NotificationChannelManager
import com.zenleza.mockup.contracts.LifecycleTracker
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.di.Factory
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.entity.user.UserEntity
import com.zenleza.mockup.items.LoadableSwitchWithDescriptionItem
import com.zenleza.mockup.items.SettingKey
import com.zenleza.mockup.navigation3.RecordingHostActivity
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.network.SignedInBank
import com.zenleza.mockup.repository.KeyedValueStore
import com.zenleza.mockup.root.detection.RootDetector2
import com.zenleza.mockup.settings.adapter.SettingsAdapter
import com.zenleza.mockup.state.core.SyncState
import com.zenleza.mockup.state.source.SyncManager
import com.zenleza.mockup.sync.UserRepo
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

/** The security settings screen on the bank's stand-in, hosted as the screen factory hosts it. */
@RunWith(RobolectricTestRunner::class)
class SecurityScreenTest {

    private val server = SignedInBank.start()

    private inline fun <reified T> answering(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    @After
    fun tearDown() {
        server.stop()
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
        // Bound back as the app module binds them, for the tests that follow in this process.
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(Gate::class.java, null, true, SingletonProvider(true) { NotificationChannelManager() })
                bind(PushTokenManager::class.java, null, true, SingletonProvider(true) {
                    FcmTokenManager(RuntimeEnvironment.getApplication(),
                        FcmRegistrar(DependencyLocator.resolve(LifecycleTracker::class.java, null, null)))
                })
            })
        }
    }

    @Test
    fun listShowsTheServersAnonymousModeTogglesItAndOpensPinChange() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        AppContextHolder.context = RuntimeEnvironment.getApplication()
        server.state()[HomeProfileEndpoints.VISIBLE_TO_FRIENDS] = false
        val users = UserRepo(SyncRepository(GsonUtils.gson)).apply { set(UserEntity(SyncState.SYNCED, User())) }
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(ResourceNames::class.java, null, true, Factory { answering<ResourceNames> { "test" } })
                bind(ProfileSource::class.java, null, true, Factory { users })
                bind(ServiceLocator::class.java, null, true, Factory { KeyedValueStore() })
                bind(SyncManager::class.java, null, true, Factory { answering<SyncManager> { null } })
                bind(RootDetector2::class.java, null, true, Factory { RootDetector2(RuntimeEnvironment.getApplication()) })
                bind(CipherManager::class.java, null, true, Factory { answering<CipherManager> { null } })
                bind(Gate::class.java, null, true, Factory { answering<Gate> { true } })
                bind(PushTokenManager::class.java, null, true, Factory {
                    answering<PushTokenManager> { if (it == "getCachedToken") "fcm-1" else if (it == "isTokenAvailable") true else null }
                })
                bind(SnackbarHost::class.java, null, true, Factory { answering<SnackbarHost> { null } })
                bind(com.zenleza.mockup.dialog.ScreenFactory::class.java, null, true, Factory { MockupModuleProvider() })
                bind(SizeProvider::class.java, null, true, Factory { LayoutIds() })
                bind(ScreenFactory::class.java, null, true, Factory { RecordingHostActivity.namedScreens() })
            })
        }
        val host = Robolectric.buildActivity(RecordingHostActivity::class.java).setup().get()
        host.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val screen = SecurityFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        ShadowLooper.idleMainLooper()

        val adapter = screen.requireView().findViewById<RecyclerView>(com.zenleza.mockup.R.id.recyclerView).adapter as SettingsAdapter
        val anonymous = adapter.items.single { it.id == SettingKey.ANONYMOUS_MODE } as LoadableSwitchWithDescriptionItem
        // The server keeps the user hidden from friends: anonymous mode shows as on.
        assertTrue(anonymous.checked)
        assertTrue(adapter.items.any { it.id == SettingKey.CHANGE_PIN })

        adapter.onSwitchChanged!!.invoke(SettingKey.ANONYMOUS_MODE, false)
        ShadowLooper.idleMainLooper()
        assertEquals(true, server.state()[HomeProfileEndpoints.VISIBLE_TO_FRIENDS])
        assertEquals(false, anonymous.checked)

        adapter.onItemClick!!.invoke(adapter.items.single { it.id == SettingKey.CHANGE_PIN })
        assertEquals(listOf(ScreenType.PIN_CHANGE), host.opened)
    }
}
