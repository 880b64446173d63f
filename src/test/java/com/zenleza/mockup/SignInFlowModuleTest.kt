package com.zenleza.mockup

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenleza.mockup.api.TwoFactorChallengeResponse
import com.zenleza.mockup.auth.AuthCallback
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
import com.zenleza.mockup.f0.signin.AuthError
import com.zenleza.mockup.f0.signin.Credentials
import com.zenleza.mockup.holder.ValueHolder
import com.zenleza.mockup.model.TokenResponse
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.payment.enrollment.EnrollmentManager
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.scope.getScopeNotNull
import com.zenleza.mockup.scope.getValue
import com.zenleza.mockup.scope.setValue
import io.reactivex.rxjava3.core.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.Screen
import java.lang.reflect.Proxy

/** Sign-in through the handlers the feature module (loaded by the Application) binds. */
@RunWith(RobolectricTestRunner::class)
class SignInFlowModuleTest {

    class Opened(val type: ScreenType, val args: Bundle?) : Screen()

    private val opened = mutableListOf<Pair<String, Opened>>()
    private val router = object : Router() {
        override fun navigateTo(screen: Screen) { opened += "forward" to screen as Opened }
        override fun newRootScreen(screen: Screen) { opened += "root" to screen as Opened }
    }
    private val calls = mutableListOf<String>()
    private val user = User(userId = "7")
    // The app's bindings this test replaces, put back after each test for the other tests in this process.
    private val kept = listOf(SyncService::class.java, ScreenFactory::class.java, EnrollmentManager::class.java)
        .map { DependencyRegistry.resolve(KeyFactory.createKey(it, null)) }

    private inline fun <reified T> recorder(answer: Any? = null): T = Proxy.newProxyInstance(
        javaClass.classLoader, arrayOf(T::class.java)) { _, method, args ->
        if (method.declaringClass != Any::class.java) calls += method.name + (args?.joinToString(prefix = "(", postfix = ")") ?: "")
        if (method.returnType == Boolean::class.javaPrimitiveType) false else answer } as T

    @Before
    fun setUp() {
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(SyncService::class.java, null, true, SingletonProvider(true) {
                    SyncService { _, types -> Single.just(user).also { calls += "sync${types.size}" } }
                })
                bind(ScreenFactory::class.java, null, true, SingletonProvider(true) { ScreenFactory { type, args -> Opened(type, args) } })
                bind(EnrollmentManager::class.java, null, true, SingletonProvider(true) { recorder<EnrollmentManager>() })
            })
        }
    }

    @After
    fun restoreSync() = kept.forEach { DependencyRegistry.register(it.key, Dependency(it.key, true, it.provider)) }

    private fun callback() = object : AuthCallback {
        override fun onAuthResult(result: ValueHolder<TokenResponse, AuthError>, originalCredentials: Credentials) {
            calls += "result:" + result.extra?.javaClass?.simpleName
        }
    }

    private fun actionOf(screen: Opened): NavigationAction? =
        Fragment().apply { arguments = screen.args }.getScopeNotNull().getValue<NavigationAction>()

    /** The challenge becomes the credentials' token on the two-factor screen; without one the caller gets the error text. */
    @Test
    fun otpRequiredOpensTwoFactorWithTheChallenge() {
        val callerScope = createScope { setValue<NavigationAction>(NavigationAction.TICKET) }
        val otp = DependencyLocator.resolve(OtpHandler::class.java, null, paramsOf(router, callerScope))
        val challenge = TwoFactorChallengeResponse()
        val credentials = Credentials.PasswordLogin("a", "b")
        otp.handleOtp(ValueHolder(extra = AuthError.OtpRequired, info = challenge), credentials, false, null) { calls += it }

        val (how, screen) = opened.single()
        assertEquals("forward" to ScreenType.OTP, how to screen.type)
        val scope = Fragment().apply { arguments = screen.args }.getScopeNotNull()
        assertSame(challenge, scope.getValue<Credentials>()?.token)
        assertEquals(NavigationAction.TICKET, scope.getValue<NavigationAction>())

        otp.handleOtp(ValueHolder(extra = AuthError.OtpRequired), credentials, false, null) { calls += "error" }
        assertEquals(listOf("error"), calls)
        assertEquals(1, opened.size)
    }
}
