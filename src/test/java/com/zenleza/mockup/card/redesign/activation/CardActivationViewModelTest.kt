package com.zenleza.mockup.card.redesign.activation

import android.os.Looper
import com.google.gson.Gson
import com.zenleza.mockup.analytics2.AnalyticsTracker
import com.zenleza.mockup.api.AuthService
import com.zenleza.mockup.card.CardTestDoubles.idle
import com.zenleza.mockup.card.CardTestDoubles.proxy
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.LifecycleTracker
import com.zenleza.mockup.contracts.PurchaseFlow
import com.zenleza.mockup.contracts.ResourceNames
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.contracts.StatusSource
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.utils.AppContextHolder
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.listeners.ActivityReadyListener
import com.zenleza.mockup.listeners.PermissionRequester
import com.zenleza.mockup.model.TokenResponse
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.network.NoProxyConfig
import com.zenleza.mockup.network.NullDnsNetwork
import com.zenleza.mockup.network.RestClientAdapter
import com.zenleza.mockup.network.RetrofitProvider
import com.zenleza.mockup.network.TrustConfig
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.Screen
import stubs.bank.BankServer
import stubs.bank.CoreEndpoints

/** The redesigned activation sheet: a card number activates the card at the bank and opens the result. */
@RunWith(RobolectricTestRunner::class)
class CardActivationViewModelTest {

    private lateinit var server: BankServer
    private val opened = mutableListOf<ScreenType>()
    private lateinit var viewModel: CardActivationViewModel

    @Before
    fun setUp() {
        server = BankServer.start()
        @Suppress("UNCHECKED_CAST")
        (server.state()["tokens"] as MutableMap<String, String>)["t1"] = CoreEndpoints.DEMO_LOGIN
        val session = BankServer.GSON.fromJson("{\"access_token\":\"t1\",\"token_type\":\"Bearer\"}", TokenResponse::class.java)
        val auth = proxy(AuthManager::class.java) { _, m, _ -> if (m.name == "getCurrentSession") session else if (m.returnType == Boolean::class.javaPrimitiveType) false else null }
        AppContextHolder.context = RuntimeEnvironment.getApplication()
        val names = proxy(ResourceNames::class.java) { _, _, _ -> "device-1" }
        val data = proxy(ServiceLocator::class.java) { _, m, _ -> if (m.name == "provider") Observable.never<Any>() else null }
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(ActivityReadyListener::class.java, null, true, SingletonProvider(true) { idle(ActivityReadyListener::class.java) })
                bind(PermissionRequester::class.java, null, true, SingletonProvider(true) { idle(PermissionRequester::class.java) })
                bind(PurchaseFlow::class.java, null, true, SingletonProvider(true) { idle(PurchaseFlow::class.java) })
                bind(LifecycleTracker::class.java, null, true, SingletonProvider(true) { idle(LifecycleTracker::class.java) })
                bind(ServiceLocator::class.java, null, true, SingletonProvider(true) { data })
                bind(AuthService::class.java, null, true, SingletonProvider(true) {
                    RestClientAdapter(RetrofitProvider(server.baseUrl(), server.baseUrl(), auth, names, NoProxyConfig(), TrustConfig(), NullDnsNetwork()))
                })
            })
        }
        val screens = proxy(ScreenFactory::class.java) { _, _, a -> opened.add(a[0] as ScreenType); object : Screen() {} }
        val card = Gson().fromJson("{\"id\":\"card-7\",\"cardIdentity\":\"ident-7\"}", Card::class.java)
        viewModel = CardActivationViewModel(data, Router(), screens, card,
            CardActivationRequester(StatusSource { Single.just(User()) }), idle(AnalyticsTracker::class.java))
    }

    @After
    fun tearDown() = server.stop()

    @Suppress("UNCHECKED_CAST")
    private fun activated(): Set<String> = (server.state()["activatedCards"] as Set<String>?) ?: emptySet()

    @Test
    fun aValidNumberActivatesTheCardAndOpensTheResult() {
        viewModel.handleAction(CardActivationAction.SetCardNumber("4111 1111 1111 1111"))
        Shadows.shadowOf(Looper.getMainLooper()).idle()

        assertEquals(setOf("card-7"), activated())
        assertEquals(listOf(ScreenType.OPERATION_RESULT_WITH_ANIMATION), opened)
    }

    @Test
    fun anEmptyOrNonLuhnNumberNeverReachesTheBank() {
        viewModel.handleAction(CardActivationAction.SetCardNumber(""))
        viewModel.handleAction(CardActivationAction.SetCardNumber("4111 1111 1111 1112"))
        Shadows.shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activated().isEmpty())
        assertTrue(opened.isEmpty())
    }
}
