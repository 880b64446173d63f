package com.zenleza.mockup.more

import com.zenleza.mockup.account.bank.AccountType
import com.zenleza.mockup.api.AuthService
import com.zenleza.mockup.applock.request.LockAwareApiRequest
import com.zenleza.mockup.base.ProgressView2
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.LifecycleTracker
import com.zenleza.mockup.contracts.Notifier
import com.zenleza.mockup.contracts.PurchaseFlow
import com.zenleza.mockup.contracts.ResourceNames
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.documents.model.News
import com.zenleza.mockup.listeners.ActivityReadyListener
import com.zenleza.mockup.listeners.PermissionRequester
import com.zenleza.mockup.model.TokenResponse
import com.zenleza.mockup.more.membership.AccountSelectionPresenter
import com.zenleza.mockup.more.membership.DeferredRequestRepository
import com.zenleza.mockup.more.membership.MoreScreenView
import com.zenleza.mockup.more.news.data.DocumentSelectListener
import com.zenleza.mockup.more.news.data.NewsInteractor
import com.zenleza.mockup.more.news.data.NewsListPresenter
import com.zenleza.mockup.more.news.data.SettingsView
import com.zenleza.mockup.network.NoProxyConfig
import com.zenleza.mockup.network.NullDnsNetwork
import com.zenleza.mockup.network.RestClientAdapter
import com.zenleza.mockup.network.RetrofitProvider
import com.zenleza.mockup.network.TrustConfig
import com.zenleza.mockup.repository.KeyedValueStore
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.bank.BankServer
import stubs.bank.HomeProfileEndpoints
import java.lang.reflect.Proxy

/** News list, membership application and two-factor settings against the bank's stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeScreensTest {

    private lateinit var server: BankServer
    private var locked = false
    private val unlocks = PublishSubject.create<Unit>()

    /** Records every call as "name" or "name:args" and answers null/false/0. */
    private inline fun <reified T> recording(calls: MutableList<String>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
            calls.add(if (args.isNullOrEmpty()) m.name else m.name + ":" + args.joinToString(","))
            when (m.returnType) { java.lang.Boolean.TYPE -> false; Integer.TYPE -> 0; else -> null }
        } as T

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        server = BankServer.start()
        val session = BankServer.GSON.fromJson("{\"access_token\":\"t1\",\"token_type\":\"Bearer\"}", TokenResponse::class.java)
        val auth = Proxy.newProxyInstance(AuthManager::class.java.classLoader, arrayOf(AuthManager::class.java)) { _, m, _ ->
            if (m.name == "getCurrentSession") session else null
        } as AuthManager
        val names = Proxy.newProxyInstance(ResourceNames::class.java.classLoader, arrayOf(ResourceNames::class.java)) { _, _, _ -> "test" } as ResourceNames
        val lock = Proxy.newProxyInstance(LifecycleTracker::class.java.classLoader, arrayOf(LifecycleTracker::class.java)) { _, m, _ ->
            when (m.name) { "isLocked" -> locked; "unlockEvents" -> unlocks; else -> null }
        } as LifecycleTracker
        val noPurchase = recording<PurchaseFlow>(mutableListOf())
        val notifier = recording<Notifier>(mutableListOf())
        val ready = recording<ActivityReadyListener>(mutableListOf())
        val permissions = recording<PermissionRequester>(mutableListOf())
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(PurchaseFlow::class.java, null, true, SingletonProvider(true) { noPurchase })
                bind(Notifier::class.java, null, true, SingletonProvider(true) { notifier })
                bind(ActivityReadyListener::class.java, null, true, SingletonProvider(true) { ready })
                bind(PermissionRequester::class.java, null, true, SingletonProvider(true) { permissions })
                bind(LifecycleTracker::class.java, null, true, SingletonProvider(true) { lock })
                bind(ServiceLocator::class.java, null, true, SingletonProvider(true) { KeyedValueStore() })
                bind(AuthService::class.java, null, true, SingletonProvider(true) {
                    RestClientAdapter(RetrofitProvider(server.baseUrl(), server.baseUrl(), auth, names,
                        NoProxyConfig(), TrustConfig(), NullDnsNetwork()))
                })
            })
        }
    }

    @After
    fun tearDown() {
        server.stop()
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun newsListPagesThroughTheServerAndOpensTheTappedItem() {
        val viewCalls = mutableListOf<String>()
        val opened = mutableListOf<String>()
        val presenter = NewsListPresenter().apply {
            view = recording<SettingsView>(viewCalls)
            interactor = NewsInteractor()
            navigator = recording<DocumentSelectListener>(opened)
        }
        presenter.onRestoreState(null)
        assertTrue(viewCalls.contains("showProgress:false"))
        assertEquals(20, viewCalls.single { it.startsWith("showItems") }.split("News ").size - 1)
        assertEquals("setButtonsState:true,false", viewCalls.last())

        // The next page starts at the offset given; a short page ends the list.
        viewCalls.clear()
        presenter.setProgress(20)
        assertEquals(listOf("setButtonsState:true,false", "setButtonsState:false,false"), viewCalls.filter { it.startsWith("setButtons") })
        assertTrue(viewCalls.single { it.startsWith("showItems") }.contains("News 25"))

        val tapped = News().apply { title = "News 3" }
        presenter.onDocumentAdded(tapped)
        assertEquals(1, opened.size)
        assertTrue(opened.single().startsWith("onDocumentSelected"))
    }

    @Test
    fun membershipPicksTheAccountByTypeAndSendsPersonalByIbanCommonById() {
        val viewCalls = mutableListOf<String>()
        val presenter = AccountSelectionPresenter().apply {
            view = recording<MoreScreenView>(viewCalls)
            progressAnimationUi = recording<ProgressView2>(mutableListOf())
            interactor = DeferredRequestRepository()
        }
        presenter.onRestoreState(null)
        assertTrue(viewCalls.any { it.startsWith("showEntries") })

        presenter.saveProfile(CurrencyCode.EUR)
        assertEquals(listOf(AccountType.COMMON, AccountType.PERSONAL), presenter.getCategories())
        assertEquals(HomeProfileEndpoints.PERSONAL_IBANS.toList(), presenter.getItemsFor(AccountType.PERSONAL).map { it.text })
        // Two personal accounts: the user must pick one; one common account: no choice.
        presenter.selectCategory(AccountType.PERSONAL)
        assertEquals("setRefreshing:true", viewCalls.last())
        presenter.selectCategory(AccountType.COMMON)
        assertEquals("setRefreshing:false", viewCalls.last())

        val repository = DeferredRequestRepository()
        repository.fetchItems(HomeProfileEndpoints.PERSONAL_IBANS[1], true).blockingAwait()
        repository.fetchItems(HomeProfileEndpoints.COMMON_ACCOUNT_ID.toString(), false).blockingAwait()
        assertEquals(listOf("iban:" + HomeProfileEndpoints.PERSONAL_IBANS[1], "id:7"), server.state()[HomeProfileEndpoints.MEMBERSHIP_REQUESTS])
        // An IBAN sent as an id is not found.
        repository.fetchItems(HomeProfileEndpoints.PERSONAL_IBANS[0], false).test().assertError { it.message == "Account not found" }
    }

    @Test
    fun twoFactorSettingsWaitForTheUnlockWhileTheAppIsLocked() {
        @Suppress("UNCHECKED_CAST")
        (server.state().getOrPut(HomeProfileEndpoints.TWO_FACTOR) { LinkedHashMap<String, Boolean>() } as MutableMap<String, Boolean>)
            .putAll(mapOf("SmsAuthenticator" to true, "PushAuthenticator" to false))
        locked = true
        val pending = LockAwareApiRequest().items.test()
        pending.assertNoValues()
        assertFalse(pending.isDisposed)

        unlocks.onNext(Unit)
        val types = pending.await().values().single().typesInfo
        assertEquals(listOf("SmsAuthenticator" to true, "PushAuthenticator" to false), types.map { it.type to it.enabled })
    }
}
