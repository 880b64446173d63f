package com.zenleza.mockup.transfer.business.cardload

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.zenleza.mockup.cardlimits.LimitsCache
import com.zenleza.mockup.cardlimits.OperationType2
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.LifecycleTracker
import com.zenleza.mockup.contracts.PurchaseFlow
import com.zenleza.mockup.contracts.ResourceNames
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.core.domain.model.common.OperationParams
import com.zenleza.mockup.core.domain.model.common.Wallet
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.model.TokenResponse
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.mvp.arch.state.StateListener
import com.zenleza.mockup.mvp.arch.state.UpdateBase
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.network.NetworkComponents
import com.zenleza.mockup.operation.mapping.RateRepository
import com.zenleza.mockup.rate.error.message.ErrorMessageProvider
import com.zenleza.mockup.root.detection.RootDetector2
import com.zenleza.mockup.scope.createRootScope
import io.reactivex.rxjava3.core.Observable
import okhttp3.FormBody
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.terrakok.cicerone.Router
import stubs.bank.BankServer
import stubs.bank.CoreEndpoints
import java.lang.reflect.Proxy

/** Loading money from the account onto a card: the request reaches the bank and its operation is kept for the status screen. */
@RunWith(RobolectricTestRunner::class)
class CardLoadTest {

    private lateinit var server: BankServer
    private val states = mutableListOf<CardLoadState>()

    private fun <T> answering(type: Class<T>, answer: (Class<*>) -> Any? = { null }): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, _ -> answer(m.returnType) })

    @Before
    fun setUp() {
        server = BankServer.start()
        val context = RuntimeEnvironment.getApplication()
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(RootDetector2::class.java, null, true, SingletonProvider(true) { RootDetector2(context) })
                bind(PurchaseFlow::class.java, null, true, SingletonProvider(true) { answering(PurchaseFlow::class.java) })
                bind(ServiceLocator::class.java, null, true, SingletonProvider(true) { answering(ServiceLocator::class.java) })
                // Unlocked: the request goes out at once.
                bind(LifecycleTracker::class.java, null, true, SingletonProvider(true) {
                    answering(LifecycleTracker::class.java) { if (it == Boolean::class.javaPrimitiveType) false else null }
                })
                bind(ResourceNames::class.java, null, true, SingletonProvider(true) { answering(ResourceNames::class.java) { "test" } })
            })
        }
        val signIn = Request.Builder().url(server.baseUrl() + "token").header("BasicAuth", "true")
            .post(FormBody.Builder().add("grant_type", "password")
                .add("username", CoreEndpoints.DEMO_LOGIN).add("password", CoreEndpoints.DEMO_PASSWORD).build())
            .build()
        val token = DependencyLocator.resolve(NetworkComponents::class.java).client.newCall(signIn).execute()
            .use { GsonUtils.fromJson<TokenResponse>(it.body!!.string(), TokenResponse::class.java) }
        DependencyLocator.resolve(AuthManager::class.java).startAuth(token, AuthManager.AuthType.LOGIN)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun theLoadReachesTheBankAndItsOperationIsKept() {
        var sent: BankServer.Request? = null
        server.on("PUT", "/v2/card/[^/]+/load/") { request, _ ->
            sent = request
            BankServer.Response.ok("""{"operationGuid":"op-7"}""")
        }
        val scope = createRootScope()
        val profile = answering(ProfileSource::class.java) {
            when (it) {
                Observable::class.java -> Observable.never<Any>()
                Wallet::class.java -> Wallet(ePid = "EP-1")
                else -> null
            }
        }
        val limits = LimitsCache(answering(RateRepository::class.java), OperationType2.CardLoad)
        val model = CardLoadViewModel(profile, scope, CardLoadRepositoryImpl(), answering(ServiceLocator::class.java),
            answering(ScreenFactory::class.java), limits, answering(ErrorMessageProvider::class.java), Router())
        val owner = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        model.render(owner, object : StateChangeListener<CardLoadState> {
            override fun onStateChanged(state: CardLoadState, flag: Boolean) { states += state }
        }, object : StateListener {
            override fun onStateChanged(update: UpdateBase, flag: Boolean) {}
        })

        model.onAction(CardLoadAction.LoadRequested(25.5, Card(cardIdentity = "card-42")))
        val key = CardLoadViewModel.PaymentTypeKey().toString()
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (scope.getValue<OperationParams>(key) != null || states.any { it is CardLoadState.MessageState }) break
            Thread.sleep(50)
        }

        assertEquals("/v2/card/card-42/load/", sent!!.path)
        val body = sent!!.json().asJsonObject
        assertEquals("EP-1", body["sourcePurse"].asString)
        assertEquals(25.5, body["amount"].asDouble, 0.0)
        val params = scope.getValue<OperationParams>(key)!!
        assertEquals("op-7", params.operationGuid!!.operationId)
        assertEquals(15, params.maxAttempts)
    }
}
