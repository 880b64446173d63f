package com.zenleza.mockup.auth.screen

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zenleza.mockup.LayoutIds
import com.zenleza.mockup.MockupModuleProvider
import com.zenleza.mockup.auth.authenticator.AuthenticatorState
import com.zenleza.mockup.auth.authenticator.AuthenticatorType
import com.zenleza.mockup.cache.SyncRepository
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.ResourceNames
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.contracts.SizeProvider
import com.zenleza.mockup.contracts.SnackbarHost
import com.zenleza.mockup.contracts.StatusSource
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
import com.zenleza.mockup.navigation3.ScreenNavigatorHolder
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.network.SignedInBank
import com.zenleza.mockup.repository.KeyedValueStore
import com.zenleza.mockup.state.core.SyncState
import com.zenleza.mockup.sync.UserRepo
import io.reactivex.rxjava3.core.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.Screen
import java.lang.reflect.Proxy
import com.zenleza.mockup.confirm.R as ConfirmR

/** The two-factor code screen, as its screen builds it: it names the phone the code went to. */
@RunWith(RobolectricTestRunner::class)
class TwoFactorCodeScreenTest {

    class TypedScreen(val type: ScreenType) : Screen()

    class Host : AppCompatActivity(), ScreenNavigatorHolder {
        override val navigator = Router()

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    private val server = SignedInBank.start()
    private val store = KeyedValueStore()

    @After
    fun tearDown() = server.stop()

    private inline fun <reified T> proxy(noinline call: (String) -> Any? = { null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
            call(m.name)
        } as T

    @Test
    fun showsThePhoneTheCodeWentTo() {
        AppContextHolder.context = RuntimeEnvironment.getApplication()
        val users = UserRepo(SyncRepository(GsonUtils.gson))
        users.set(UserEntity(SyncState.SYNCED, User(mobilePhone = "+4400000001")))
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(ActivityReadyListener::class.java, null, true, Factory { proxy<ActivityReadyListener>() })
                bind(PermissionRequester::class.java, null, true, Factory { proxy<PermissionRequester>() })
                bind(SnackbarHost::class.java, null, true, Factory { proxy<SnackbarHost>() })
                bind(AuthManager::class.java, null, true, Factory { proxy<AuthManager>() })
                bind(ResourceNames::class.java, null, true, Factory { proxy<ResourceNames> { "test" } })
                bind(StatusSource::class.java, null, true, Factory { proxy<StatusSource> { Single.just(users.getProfile()!!) } })
                bind(SizeProvider::class.java, null, true, Factory { LayoutIds() })
                bind(com.zenleza.mockup.dialog.ScreenFactory::class.java, null, true, Factory { MockupModuleProvider() })
                bind(ScreenFactory::class.java, null, true, Factory { ScreenFactory { type, _: Bundle? -> TypedScreen(type) } })
                bind(ProfileSource::class.java, null, true, Factory { users })
                bind(ServiceLocator::class.java, null, true, Factory { store })
            })
        }
        store.bind(101, AuthenticatorType.SMS)
        store.bind(102, AuthenticatorState.DISABLE)
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, CardsScreen()).commitNow()
        ShadowLooper.idleMainLooper()
        assertEquals("+4400000001", host.findViewById<TextView>(ConfirmR.id.description).text.toString())

    }
}
