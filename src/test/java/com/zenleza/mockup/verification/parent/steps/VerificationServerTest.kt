package com.zenleza.mockup.verification.parent.steps

import com.zenleza.mockup.api.AuthService
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.LifecycleTracker
import com.zenleza.mockup.contracts.PurchaseFlow
import com.zenleza.mockup.contracts.ResourceNames
import com.zenleza.mockup.contracts.StatusSource
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.model.TokenResponse
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.network.NoProxyConfig
import com.zenleza.mockup.network.NullDnsNetwork
import com.zenleza.mockup.network.RestClientAdapter
import com.zenleza.mockup.network.RetrofitProvider
import com.zenleza.mockup.network.TrustConfig
import com.zenleza.mockup.root.detection.RootDetector2
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.bank.BankServer
import java.lang.reflect.Proxy

/** The identity step against the bank's stand-in: the draft's fields load, a bad name is refused, the filled verification is sent. */
@RunWith(RobolectricTestRunner::class)
class VerificationServerTest {
    private val server = BankServer.start()

    private inline fun <reified T> fake(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    @After
    fun tearDown() = server.stop()

    @Test
    fun theIdentityStepIsFilledAndTheVerificationSent() {
        val context = RuntimeEnvironment.getApplication()
        val purchases = fake<PurchaseFlow> { null }
        val session = BankServer.GSON.fromJson("{\"access_token\":\"t1\",\"token_type\":\"Bearer\"}", TokenResponse::class.java)
        val rest = RestClientAdapter(RetrofitProvider(server.baseUrl(), server.baseUrl(), fake<AuthManager> { if (it == "getCurrentSession") session else null },
            fake<ResourceNames> { "test" }, NoProxyConfig(), TrustConfig(), NullDnsNetwork()))
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(RootDetector2::class.java, null, true, SingletonProvider(true) { RootDetector2(context) })
                bind(PurchaseFlow::class.java, null, true, SingletonProvider(true) { purchases })
                bind(AuthService::class.java, null, true, SingletonProvider(true) { rest })
            })
        }
        val user = User(isEmailVerified = true, isMobileVerified = true)
        val flow = VerificationPresenter(fake<ProfileSource> { if (it == "getProfile") user else null },
            fake<StatusSource> { Single.just(user) }, LockAwareApiClient(), fake<AuthManager> { null },
            fake<LifecycleTracker> { Observable.never<Unit>() })
        val routing = flow.observeRouting().test()
        val errors = flow.observeErrors().test()

        flow.processUser()
        assertEquals(ScreenType.VERIFICATION_IDENTITY, (routing.values().last() as RouterCommand.ReplaceScreen).screenId)
        assertEquals(listOf("firstName", "lastName", "dateOfBirth", "nationality"),
            flow.fieldsToVerify.blockingGet().map { it.name })

        val filled = mapOf("firstName" to "Ann1", "lastName" to "Lee", "dateOfBirth" to "1990-01-02", "nationality" to 233)
        flow.submitAllFields(filled)
        assertEquals("Use letters only", (errors.values().single() as StepLabel.PlainLabel).text)

        flow.submitAllFields(filled + ("firstName" to "Ann"))
        assertEquals(ScreenType.VERIFICATION_STATUS, (routing.values().last() as RouterCommand.ReplaceScreen).screenId)
        @Suppress("UNCHECKED_CAST")
        assertEquals("SENT", (server.state()["verification.v3"] as Map<String, Any>)["status"])
    }
}
