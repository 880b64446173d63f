package com.zenleza.mockup.balance

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.zenleza.mockup.cache.SyncRepository
import com.zenleza.mockup.contracts.PurchaseFlow
import com.zenleza.mockup.LayoutIds
import com.zenleza.mockup.MockupModuleProvider
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.contracts.SizeProvider
import com.zenleza.mockup.contracts.SnackbarHost
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.domain.model.common.Wallet
import com.zenleza.mockup.core.utils.AppContextHolder
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.dashboard.transactions.TransactionsSource
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di.Factory
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.dialog.FragmentHost
import com.zenleza.mockup.entity.user.UserEntity
import com.zenleza.mockup.listeners.ActivityReadyListener
import com.zenleza.mockup.listeners.PermissionRequester
import com.zenleza.mockup.navigation3.RecordingHostActivity
import com.zenleza.mockup.repository.KeyedValueStore
import com.zenleza.mockup.state.core.SyncState
import com.zenleza.mockup.state.source.SyncManager
import com.zenleza.mockup.sync.UserRepo
import io.reactivex.rxjava3.core.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy

/** The wallet screen with its presenter wired by hand, as the wallet's screen module wires them. */
@RunWith(RobolectricTestRunner::class)
class WalletScreenTest {

    private inline fun <reified T> idle(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    private fun wallet() = User(walletList = listOf(Wallet(ePid = "000-111",
        balances = listOf(Balance(currency = CurrencyCode.USD), Balance(currency = CurrencyCode.EUR)))))

    @Test
    fun balancesFillTheCurrencyTabsAndTheChosenTabIsKeptByThePresenter() {
        AppContextHolder.context = RuntimeEnvironment.getApplication()
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(ServiceLocator::class.java, null, true, Factory { KeyedValueStore() })
                bind(ActivityReadyListener::class.java, null, true, Factory { idle<ActivityReadyListener>() })
                bind(PermissionRequester::class.java, null, true, Factory { idle<PermissionRequester>() })
                bind(PurchaseFlow::class.java, null, true, Factory { idle<PurchaseFlow>() })
                bind(SnackbarHost::class.java, null, true, Factory { idle<SnackbarHost>() })
                bind(SizeProvider::class.java, null, true, Factory { LayoutIds() })
                bind(com.zenleza.mockup.dialog.ScreenFactory::class.java, null, true, Factory { MockupModuleProvider() })
            })
        }
        val users = UserRepo(SyncRepository(GsonUtils.gson)).apply { set(UserEntity(SyncState.SYNCED, wallet())) }
        val activity = Robolectric.buildActivity(RecordingHostActivity::class.java).setup().get()
        val screen = WalletFragment()
        val presenter = BalanceFragment().apply {
            view = screen
            transactionView = screen
            navigator = idle()
            sync = idle<SyncManager>()
            userRepository = users
            dataRepository = KeyedValueStore()
            transactionInteractor = TransactionsSource { Single.just(emptyList()) }
        }
        screen.presenter = presenter
        screen.transactionPresenter = presenter
        screen.attachRouter(object : FragmentHost {
            override fun getFragment(): Fragment = Fragment()
            override fun getDialog(): AppCompatActivity? = null
            override fun getActivity() = activity
        }, null)
        val inflater = LayoutInflater.from(ContextThemeWrapper(activity, androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar))
        val root = screen.onCreateView(inflater, null, null)
        screen.onViewCreated(root, null)
        presenter.onRestoreState(null)

        val tabs = root.findViewById<LinearLayout>(com.zenleza.mockup.R.id.currencies_container)
        fun selected() = (0 until tabs.childCount).map { tabs.getChildAt(it) as TextView }.single { it.isSelected }.text.toString()
        assertEquals(2, tabs.childCount)
        assertEquals("USD", selected())
        assertEquals(CurrencyCode.USD, screen.getSelectedBalance().currency)

        // Choosing the EUR tab moves the pager, whose page change tells the presenter.
        tabs.getChildAt(1).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(CurrencyCode.EUR, screen.getSelectedBalance().currency)
        assertEquals("EUR", selected())

        // A user update redraws the balances on the currency the presenter kept.
        users.set(UserEntity(SyncState.SYNCED, wallet()))
        ShadowLooper.idleMainLooper()
        assertEquals("EUR", selected())
        assertEquals(CurrencyCode.EUR, screen.getSelectedBalance().currency)
    }
}
