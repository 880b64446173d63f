package com.zenleza.mockup.signin.twofactor

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.zenleza.mockup.api.TwoFactorChallengeResponse
import com.zenleza.mockup.auth.AuthRequest
import com.zenleza.mockup.auth.AuthService
import com.zenleza.mockup.auth.OtpHandler
import com.zenleza.mockup.contracts.SyncService
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.di.Dependency
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.di.DependencyRegistry
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di.KeyFactory
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.di.paramsOf
import com.zenleza.mockup.f0.signin.Credentials
import com.zenleza.mockup.mvp.arch.state.UpdateBase
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.network.SignedInBank
import com.zenleza.mockup.payment.enrollment.EnrollmentManager
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.signin.twofactor.ui.missedcall.confirmation.TwoFactorMissedCallConfirmationViewModel
import com.zenleza.mockup.ui.missedcall.confirmation.MissedCallAction
import io.reactivex.rxjava3.core.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.Screen
import stubs.bank.BankServer
import stubs.bank.CoreEndpoints
import java.lang.reflect.Proxy

/** The two-factor missed-call code, built as its fragment builds it: a wrong code is shown, the right one signs in and opens PIN setup. */
@RunWith(RobolectricTestRunner::class)
class TwoFactorMissedCallConfirmationTest {

    class Opened(val type: ScreenType) : Screen()

    private val kept = DependencyRegistry.resolve(KeyFactory.createKey(SyncService::class.java, null))
    private lateinit var server: BankServer

    @After
    fun tearDown() {
        server.stop()
        DependencyRegistry.register(kept.key, Dependency(kept.key, true, kept.provider))
    }

    @Test
    @Suppress("UNCHECKED_CAST")
    fun wrongCodeIsShownRightCodeSignsIn() {
        server = SignedInBank.start()
        (server.state()["otpCodes"] as MutableMap<String, String>)[CoreEndpoints.DEMO_LOGIN] = "1234"
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(SyncService::class.java, null, true, SingletonProvider(true) { SyncService { _, _ -> Single.just(User(userId = "7")) } })
                bind(ScreenFactory::class.java, null, true, SingletonProvider(true) { ScreenFactory { type, _: Bundle? -> Opened(type) } })
                bind(EnrollmentManager::class.java, null, true, SingletonProvider(true) {
                    Proxy.newProxyInstance(javaClass.classLoader, arrayOf(EnrollmentManager::class.java)) { _, _, _ -> null } as EnrollmentManager
                })
            })
        }
        val opened = mutableListOf<ScreenType>()
        val router = object : Router() {
            override fun newRootScreen(screen: Screen) { opened += (screen as Opened).type }
        }
        val credentials = Credentials.PasswordLogin(CoreEndpoints.DEMO_LOGIN, CoreEndpoints.DEMO_PASSWORD).apply {
            token = BankServer.GSON.fromJson("{\"challenge\":\"+7 900\",\"confirmation_session_id\":\"s1\",\"send_to\":\"+7 900 000\"," +
                    "\"type_2fa\":\"MissedCallAuthenticator\"}", TwoFactorChallengeResponse::class.java)
        }
        val scope = createScope { setValue(TwoFactorMissedCallConfirmationViewModel.ConfirmationCredentialsType().toString(), credentials) }
        val model = TwoFactorMissedCallConfirmationViewModel(scope,
                DependencyLocator.get(AuthService::class.java, null, null),
                router,
                DependencyLocator.get(OtpHandler::class.java, null, paramsOf(router, scope)),
                DependencyLocator.get(AuthRequest::class.java, null, paramsOf(router)))
        val shown = mutableListOf<Any>()
        model.render(Robolectric.buildActivity(FragmentActivity::class.java).setup().get(), null) { update, _ -> shown += update }

        model.onAction(MissedCallAction.CodeEntered("0000"))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown.any { (it as? UpdateBase.LabeledFlagDefaultUpdate)?.title == "The code is incorrect." })
        assertTrue(opened.isEmpty())

        model.onAction(MissedCallAction.CodeEntered("1234"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(ScreenType.SET_PIN), opened)
    }
}
