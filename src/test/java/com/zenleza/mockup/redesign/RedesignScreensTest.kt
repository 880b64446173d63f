package com.zenleza.mockup.redesign

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.zenleza.mockup.LayoutIds
import com.zenleza.mockup.MockupModuleProvider
import com.zenleza.mockup.analytics3.ScreenFactory.PaymentsExchangeScreen
import com.zenleza.mockup.cache.SyncRepository
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.contracts.SizeProvider
import com.zenleza.mockup.contracts.SnackbarHost
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.domain.model.common.Wallet
import com.zenleza.mockup.core.utils.AppContextHolder
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.dashboard.R
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di.Factory
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.e1.navigation.PaymentScreen
import com.zenleza.mockup.e1.navigation.ReportFilterState
import com.zenleza.mockup.e1.navigation.TransferDirection
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.entity.user.UserEntity
import com.zenleza.mockup.listeners.ActivityReadyListener
import com.zenleza.mockup.listeners.PermissionRequester
import com.zenleza.mockup.navigation3.AccessGuardBase
import com.zenleza.mockup.navigation3.ScreenHost
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.network.SignedInBank
import com.zenleza.mockup.repository.KeyedValueStore
import com.zenleza.mockup.scope.createRootScope
import com.zenleza.mockup.state.core.SyncState
import com.zenleza.mockup.sync.UserRepo
import com.zenleza.mockup.widget.balance.BalanceViewPager
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import ru.terrakok.cicerone.Screen
import java.lang.reflect.Proxy

/** The redesigned transaction list and account detail, opened through the app's screen factory, on the bank's history stand-in. */
@RunWith(RobolectricTestRunner::class)
class RedesignScreensTest {

    private val server = SignedInBank.start()
    private val store = KeyedValueStore()

    private inline fun <reified T> idle(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        AppContextHolder.context = RuntimeEnvironment.getApplication()
        // The wallet the bank's history names, with a dollar and a euro balance.
        val users = UserRepo(SyncRepository(GsonUtils.gson))
        users.set(UserEntity(SyncState.SYNCED, User(walletList = listOf(Wallet("000-111",
            listOf(Balance(currentBalance = 12.5, currency = CurrencyCode.USD), Balance(currency = CurrencyCode.EUR)))))))
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(ActivityReadyListener::class.java, null, true, Factory { idle<ActivityReadyListener>() })
                bind(PermissionRequester::class.java, null, true, Factory { idle<PermissionRequester>() })
                bind(SnackbarHost::class.java, null, true, Factory { idle<SnackbarHost>() })
                bind(SizeProvider::class.java, null, true, Factory { LayoutIds() })
                bind(com.zenleza.mockup.dialog.ScreenFactory::class.java, null, true, Factory { MockupModuleProvider() })
                bind(ServiceLocator::class.java, null, true, Factory { store })
                bind(ProfileSource::class.java, null, true, Factory { users })
                bind(ScreenFactory::class.java, null, true, Factory { com.zenleza.mockup.ScreenFactory() })
            })
        }
    }

    @After
    fun tearDown() {
        server.stop()
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    private fun show(type: ScreenType, args: Bundle?): Pair<ScreenHost, Fragment> {
        val host = Robolectric.buildActivity(ScreenHost::class.java).setup().get()
        val fragment = (com.zenleza.mockup.ScreenFactory().getScreen(type, args) as AccessGuardBase).createFragment()!!
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()
        return host to fragment
    }

    /** The operation names of the transaction rows shown. */
    private fun RecyclerView.operations(): List<String> {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return (0 until adapter!!.itemCount).mapNotNull {
            findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.operation_type)?.text?.toString()
        }
    }

    @Test
    fun transactionsListTheHistoryAndTheFilterPickersAnswerNarrowsThem() {
        val (host, fragment) = show(ScreenType.TRANSACTIONS, null)
        val view = fragment.requireView()
        val list = view.findViewById<RecyclerView>(R.id.dashboard_recyclerview)
        assertEquals(listOf("Top-up", "Card payment", "Transfer"), list.operations())

        // The filter opens the filter picker; its answer (outgoing only) reloads the list and marks the filter.
        view.findViewById<View>(R.id.dashboard_filter).performClick()
        assertTrue((host.opened.single() as AccessGuardBase).createFragment() is PaymentScreen)
        store.bind(ServiceLocator.paymentDataKey, ReportFilterState(direction = TransferDirection.OUT))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("Card payment", "Transfer"), list.operations())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.dashboard_filter_indicator).visibility)
    }

    @Test
    fun accountDetailShowsTheChosenBalanceAndASwipedToBalanceNarrowsItsTransactions() {
        val scope = createRootScope().apply { setValue(object : TypeToken<Balance>() {}.toString(), Balance(currency = CurrencyCode.EUR)) }
        val (host, fragment) = show(ScreenType.DETAILED_ACCOUNT, scope.id.toBundle())
        val view = fragment.requireView()
        val pager = view.findViewById<BalanceViewPager>(R.id.balance_view_pager)
        val list = view.findViewById<RecyclerView>(R.id.dashboard_recyclerview)

        assertEquals("Wallet 000-111", view.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(CurrencyCode.EUR, pager.getCurrentCurrency())
        assertEquals(listOf("Top-up", "Card payment", "Transfer"), list.operations())

        // Moving to the dollar balance shows the wallet's dollar transactions only.
        pager.selectCurrency(CurrencyCode.USD)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("Top-up", "Transfer"), list.operations())

        view.findViewById<View>(R.id.btn_exchange).performClick()
        assertTrue(host.opened.single() is PaymentsExchangeScreen)
    }
}
