package com.zenleza.mockup.receive

import android.os.Bundle
import android.os.Looper
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.zenleza.mockup.analytics3.ScreenFactory.ReceiveBankcardScreen
import com.zenleza.mockup.analytics3.ScreenFactory.ReceiveYandexDetailScreen
import com.zenleza.mockup.cardlimits.LimitsCache
import com.zenleza.mockup.cardlimits.OperationType2
import com.zenleza.mockup.cardselection.source.CardSourceImpl
import com.zenleza.mockup.contracts.PurchaseFlow
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.OperationParams
import com.zenleza.mockup.core.domain.model.common.Wallet
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.g1.webview.PageConfig
import com.zenleza.mockup.limits.calc.HalfUpCalculator
import com.zenleza.mockup.mvp.arch.state.StateListener
import com.zenleza.mockup.mvp.arch.state.UpdateBase
import com.zenleza.mockup.navigation3.ScreenNavigatorHolder
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.operation.mapping.RateRepository
import com.zenleza.mockup.payments.external.transfer.EmbeddedFromLinkedBankViewModel
import com.zenleza.mockup.rate.error.message.ErrorMessageProvider
import com.zenleza.mockup.receive.yandex.FromYandexViewModel
import com.zenleza.mockup.repository.KeyedValueStore
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.createRootScope
import com.zenleza.mockup.scope.getValue
import com.zenleza.mockup.scope.setValue
import com.zenleza.mockup.transfer.answering
import com.zenleza.mockup.transfer.startSignedInBank
import com.zenleza.mockup.ui.R
import io.reactivex.rxjava3.core.Observable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.Screen
import stubs.bank.BankServer

/**
 * The top-up web pages (card 3-D Secure and Yandex): the bank's last redirect is caught on the page, and the top-up
 * screen that opened it shows the operation's status.
 */
@RunWith(RobolectricTestRunner::class)
class TopUpWebPagesTest {

    class Host : AppCompatActivity(), ScreenNavigatorHolder {
        override val navigator = Router()
    }

    private lateinit var server: BankServer
    private val store = KeyedValueStore()
    private val opened = mutableListOf<ScreenType>()
    private val screens = object : ScreenFactory {
        override fun getScreen(screenType: ScreenType, bundle: Bundle?): Screen = object : Screen() {}.also { opened += screenType }
    }

    @Before
    fun setUp() {
        server = startSignedInBank {
            bind(ServiceLocator::class.java, null, true, SingletonProvider(true) { store })
        }
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /** Opens the page the way its screen does and lets it meet [redirect]; true when the page keeps it. */
    private fun redirectOnPage(page: (Bundle) -> Fragment, redirect: String): Boolean {
        val config = createRootScope().apply { setValue(PageConfig("Top up", "https://pay.bank.example/start")) }
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val fragment = page(config.id.toBundle())
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val web = fragment.requireView().findViewById<WebView>(R.id.web_view)
        val kept = shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, redirect)
        shadowOf(Looper.getMainLooper()).idle()
        return kept
    }

    @Test
    fun cardThreeDSecurePageHandsTheOrderToTheTopUp() {
        val scope = createRootScope()
        EmbeddedFromLinkedBankViewModel(store, scope, HalfUpCalculator(), answering(ErrorMessageProvider::class.java),
            LimitsCache(answering(RateRepository::class.java), OperationType2.RefillBankCard), answering(ProfileSource::class.java),
            CardSourceImpl(), Router(), Router(), screens)

        assertTrue(redirectOnPage({ ReceiveBankcardScreen(it).createFragment() }, "intent://externalcardpayment#Intent;orderId=op-9;end"))

        assertEquals(listOf(ScreenType.PAYMENT_OPERATION_STATUS), opened)
        assertEquals("op-9", scope.getValue<OperationParams>()!!.operationGuid!!.operationId)
    }

    @Test
    fun yandexPageHandsItsOrderNumberToTheTopUp() {
        val scope: Scope = createRootScope()
        val wallet = Wallet(ePid = "EP-1", balances = listOf(Balance(currentBalance = 0.0, currency = CurrencyCode.RUB)))
        val profile = answering(ProfileSource::class.java) {
            when (it) {
                Observable::class.java -> Observable.never<Any>()
                Wallet::class.java -> wallet
                else -> null
            }
        }
        FromYandexViewModel(profile, store, Router(), screens, scope, answering(PurchaseFlow::class.java))
            .render(Robolectric.buildActivity(FragmentActivity::class.java).setup().get(), null, object : StateListener {
                override fun onStateChanged(update: UpdateBase, flag: Boolean) {}
            })

        assertTrue(redirectOnPage({ ReceiveYandexDetailScreen(it).createFragment() }, "https://money.wallet-host.example/done?orderNumber=4711"))

        assertEquals(listOf(ScreenType.PAYMENT_OPERATION_STATUS), opened)
        assertEquals("4711", scope.getValue<String>())
    }
}
