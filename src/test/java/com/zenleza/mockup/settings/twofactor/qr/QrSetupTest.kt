package com.zenleza.mockup.settings.twofactor.qr

import android.view.View
import android.widget.TextView
import com.zenleza.mockup.LayoutIds
import com.zenleza.mockup.MockupModuleProvider
import com.zenleza.mockup.cache.SyncRepository
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.contracts.SizeProvider
import com.zenleza.mockup.contracts.SnackbarHost
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.utils.AppContextHolder
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di.Factory
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.entity.user.UserEntity
import com.zenleza.mockup.listeners.ActivityReadyListener
import com.zenleza.mockup.listeners.PermissionRequester
import com.zenleza.mockup.navigation3.AccessGuardBase
import com.zenleza.mockup.navigation3.RecordingHostActivity
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.repository.KeyedValueStore
import com.zenleza.mockup.resources.ViewIds
import com.zenleza.mockup.state.core.SyncState
import com.zenleza.mockup.sync.UserRepo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy

/** The authenticator-app setup (QR_CODE) as the app's screen factory opens it: the secret to copy, then on to the code check. */
@RunWith(RobolectricTestRunner::class)
class QrSetupTest {

    private inline fun <reified T> idle(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @Test
    fun showsTheSecretAndProceedsToTheCodeCheck() {
        AppContextHolder.context = RuntimeEnvironment.getApplication()
        val users = UserRepo(SyncRepository(GsonUtils.gson))
        users.set(UserEntity(SyncState.SYNCED, User(email = "demo@example.com")))
        // The two-factor mode change leaves the authenticator secret under key 103.
        val store = KeyedValueStore().apply { bind(103, "JBSWY3DPEHPK3PXP") }
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(ActivityReadyListener::class.java, null, true, Factory { idle<ActivityReadyListener>() })
                bind(PermissionRequester::class.java, null, true, Factory { idle<PermissionRequester>() })
                bind(SnackbarHost::class.java, null, true, Factory { idle<SnackbarHost>() })
                bind(SizeProvider::class.java, null, true, Factory { LayoutIds() })
                bind(com.zenleza.mockup.dialog.ScreenFactory::class.java, null, true, Factory { MockupModuleProvider() })
                bind(ServiceLocator::class.java, null, true, Factory { store })
                bind(ProfileSource::class.java, null, true, Factory { users })
                bind(ScreenFactory::class.java, null, true, Factory { RecordingHostActivity.namedScreens() })
            })
        }
        val host = Robolectric.buildActivity(RecordingHostActivity::class.java).setup().get()
        host.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val fragment = (com.zenleza.mockup.ScreenFactory().getScreen(ScreenType.QR_CODE, null) as AccessGuardBase).createFragment()!!
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()
        val view = fragment.requireView()

        assertEquals("JBSWY3DPEHPK3PXP", view.findViewById<TextView>(ViewIds.code).text.toString())
        view.findViewById<View>(ViewIds.proceed).performClick()
        assertEquals(listOf(ScreenType.GA_CONFIRMATION), host.opened)
    }
}
