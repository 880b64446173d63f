package com.zenleza.mockup.auth.screen

import android.os.Looper
import android.view.View
import com.zenleza.mockup.LayoutIds
import com.zenleza.mockup.MockupModuleProvider
import com.zenleza.mockup.applock.request.LockAwareApiRequest
import com.zenleza.mockup.cache.SyncRepository
import com.zenleza.mockup.contracts.ResourceNames
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.contracts.SizeProvider
import com.zenleza.mockup.contracts.SnackbarHost
import com.zenleza.mockup.contracts.StatusSource
import com.zenleza.mockup.core.domain.model.common.ConfirmationPolicy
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
import com.zenleza.mockup.network.SignedInBank
import com.zenleza.mockup.repository.KeyedValueStore
import com.zenleza.mockup.settings.twofactor.manager.ui.TwoFactorManagerAction
import com.zenleza.mockup.settings.twofactor.manager.ui.TwoFactorManagerViewModel
import com.zenleza.mockup.settings.twofactor.manager.ui.TwoFactorUpdate
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.state.core.SyncState
import com.zenleza.mockup.sync.UserRepo
import com.zenleza.mockup.twofactor.lockedrequest.ChangeModeRepository
import com.zenleza.mockup.twofactor.lockedrequest.TextRequestRepository
import com.zenleza.mockup.twofactor.sms.SmsConfirmInteractor
import io.reactivex.rxjava3.core.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.bank.CoreEndpoints
import stubs.bank.HomeProfileEndpoints
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * The two-factor manager against the bank's stand-in, with the code screen's presenter built as
 * CardsScreen builds it: the "always ask" mode, turning SMS codes off and on, each confirmed by
 * the code the bank sent; turning the authenticator app on, then its code screen (GA_CONFIRMATION).
 */
@RunWith(RobolectricTestRunner::class)
class TwoFactorModeChangeTest {

    private val server = SignedInBank.start()
    private val store = KeyedValueStore()
    private val screens = RecordingHostActivity.namedScreens()
    private val host = Robolectric.buildActivity(RecordingHostActivity::class.java).setup().get()
    private val snackbars = mutableListOf<String?>()
    private val updates = mutableListOf<TwoFactorUpdate>()
    private val user = User(mobilePhone = "+4400000001", twoFactorMode = ConfirmationPolicy.SMART)
    private val users = run {
        AppContextHolder.context = RuntimeEnvironment.getApplication()
        UserRepo(SyncRepository(GsonUtils.gson)).also { it.set(UserEntity(SyncState.SYNCED, user)) }
    }
    private val status = StatusSource { Single.just(user) }
    private val names = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ResourceNames::class.java)) { _, _, _ -> "test" } as ResourceNames

    @After
    fun tearDown() = server.stop()

    @Suppress("UNCHECKED_CAST")
    private fun <T> state(name: String) = server.state()[name] as T

    private fun types() = state<Map<String, Boolean>>(HomeProfileEndpoints.TWO_FACTOR)

    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("timed out; snackbars: $snackbars, opened: ${host.opened}")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun manager() = TwoFactorManagerViewModel(users, status, store, ChangeModeRepository(), LockAwareApiRequest(),
        TextRequestRepository(), host.navigator, names, screens).also {
            it.render(host, StateChangeListener<TwoFactorUpdate> { update, _ -> updates += update }) { _, _ -> }
            // The saved authenticators have loaded.
            await { updates.any { update -> update is TwoFactorUpdate.SmsRadioUpdate } }
        }

    private fun codeScreen(): TwoFactorSettingsPresenter {
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ScreenPresenter::class.java)) { _, method, args ->
            if (method.name == "showSnackbar") snackbars += args[0] as String?
            null
        } as ScreenPresenter
        return TwoFactorSettingsPresenter(view, store, host.navigator, ChangeModeRepository(), TextRequestRepository(),
            SmsConfirmInteractor(), status, users, names, screens)
    }

    private fun sentCode() = state<Map<String, Array<String>>>("twoFactorCodes")[store.resolveOrNull<String>(100)]!![2]

    @Test
    fun alwaysAskThenSmsTurnedOffByCode() {
        server.state()[HomeProfileEndpoints.TWO_FACTOR] = linkedMapOf("SmsAuthenticator" to true, "GoogleAuthenticator" to false, "PushAuthenticator" to false)
        val manager = manager()
        manager.onAction(TwoFactorManagerAction.SetAlwaysAskAction(true))
        await { state<Map<String, String>>("twoFactorModes")[CoreEndpoints.DEMO_LOGIN] == "EveryTime" }

        manager.onAction(TwoFactorManagerAction.SelectSmsAction)
        manager.onAction(TwoFactorManagerAction.DisableModeAction)
        await { host.opened == listOf(ScreenType.SMS_CONFIRMATION) }

        val code = codeScreen()
        code.openScreen(if (sentCode() == "000000") "111111" else "000000")
        await { snackbars == listOf("The code is incorrect.") }
        code.openScreen(sentCode())
        await { host.exits == 1 }

        assertEquals(false, types()["SmsAuthenticator"])
        assertEquals("Disabled", state<Map<String, String>>("twoFactorModes")[CoreEndpoints.DEMO_LOGIN])
        assertEquals(true, store.resolveOrNull<Boolean>(104))
    }

    @Test
    fun smsTurnedOnByCode() {
        val manager = manager()
        manager.onAction(TwoFactorManagerAction.SelectSmsAction)
        manager.onAction(TwoFactorManagerAction.SaveModeAction)
        await { host.opened == listOf(ScreenType.SMS_CONFIRMATION) }

        codeScreen().openScreen(sentCode())
        await { host.exits == 1 }

        assertEquals(mapOf("SmsAuthenticator" to true, "GoogleAuthenticator" to false, "PushAuthenticator" to false), types())
    }

    private inline fun <reified T> proxy(noinline call: (String, Array<Any?>?) -> Unit = { _, _ -> }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args -> call(m.name, args); null } as T

    /** The authenticator app's code (RFC 6238: HMAC-SHA1, six digits) of a base32 secret for a 30-second step. */
    private fun timeBasedCode(secret: String, step: Long): String {
        val bits = secret.map { "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".indexOf(it).toString(2).padStart(5, '0') }.joinToString("")
        val key = bits.chunked(8).filter { it.length == 8 }.map { it.toInt(2).toByte() }.toByteArray()
        val hash = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec(key, "HmacSHA1")) }.doFinal(ByteBuffer.allocate(8).putLong(step).array())
        return "%06d".format((ByteBuffer.wrap(hash, hash.last().toInt() and 15, 4).int and 0x7fffffff) % 1_000_000)
    }

    @Test
    fun authenticatorTurnedOnThenItsCodeChecked() {
        val manager = manager()
        manager.onAction(TwoFactorManagerAction.SelectGoogleAuthAction)
        manager.onAction(TwoFactorManagerAction.SaveModeAction)
        await { host.opened == listOf(ScreenType.SMS_CONFIRMATION) }
        codeScreen().openScreen(sentCode())
        await { host.replaced == listOf(ScreenType.QR_CODE) }
        val secret = store.resolveOrNull<String>(103)!!

        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(ActivityReadyListener::class.java, null, true, Factory { proxy<ActivityReadyListener>() })
                bind(PermissionRequester::class.java, null, true, Factory { proxy<PermissionRequester>() })
                bind(SnackbarHost::class.java, null, true, Factory { proxy<SnackbarHost> { name, args -> if (name.startsWith("show")) snackbars += args!![0] as String? } })
                bind(SizeProvider::class.java, null, true, Factory { LayoutIds() })
                bind(com.zenleza.mockup.dialog.ScreenFactory::class.java, null, true, Factory { MockupModuleProvider() })
                bind(ServiceLocator::class.java, null, true, Factory { store })
                bind(ProfileSource::class.java, null, true, Factory { users })
                bind(StatusSource::class.java, null, true, Factory { status })
                bind(ScreenFactory::class.java, null, true, Factory { screens })
            })
        }
        host.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val fragment = (com.zenleza.mockup.ScreenFactory().getScreen(ScreenType.GA_CONFIRMATION, null) as AccessGuardBase).createFragment()!!
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val enter = { code: String ->
            code.forEach { fragment.requireView().findViewById<View>(com.zenleza.mockup.moresettings.R.id::class.java.getField("num_$it").getInt(null)).performClick() }
        }
        val step = System.currentTimeMillis() / 30_000
        val window = (step - 1..step + 1).map { timeBasedCode(secret, it) }
        enter(listOf("000000", "111111", "222222").first { it !in window })
        await { snackbars == listOf("The code is incorrect.") }
        enter(timeBasedCode(secret, System.currentTimeMillis() / 30_000))
        await { snackbars.size == 2 }

        assertEquals("Two factor ga enabled", snackbars[1])
        assertEquals(true, store.resolveOrNull<Boolean>(104))
    }
}
