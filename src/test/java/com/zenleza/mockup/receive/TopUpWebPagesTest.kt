package com.zenleza.mockup.receive

import com.zenleza.mockup.contacts.cache.ContactsRepository
import com.zenleza.mockup.contracts.AuthManager
import android.os.Bundle
import android.os.Looper
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.zenleza.mockup.analytics3.ScreenFactory.ReceiveBankcardScreen
import com.zenleza.mockup.analytics3.ScreenFactory.ReceiveYandexDetailScreen
import com.zenleza.mockup.api.AuthService
import com.zenleza.mockup.cardlimits.LimitsCache
import com.zenleza.mockup.cardlimits.OperationType2
import com.zenleza.mockup.cardselection.source.CardSourceImpl
import com.zenleza.mockup.contracts.PurchaseFlow
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.OperationParams
import com.zenleza.mockup.core.domain.model.common.Wallet
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.g1.webview.PageConfig
import com.zenleza.mockup.limits.calc.HalfUpCalculator
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.mvp.arch.state.StateListener
import com.zenleza.mockup.mvp.arch.state.UpdateBase
import com.zenleza.mockup.navigation3.ScreenNavigatorHolder
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.network.NetworkComponents
import com.zenleza.mockup.network.RestClientAdapter
import com.zenleza.mockup.operation.mapping.RateRepository
import com.zenleza.mockup.payments.external.transfer.EmbeddedFromLinkedBankViewModel
import com.zenleza.mockup.rate.error.message.ErrorMessageProvider
import com.zenleza.mockup.receive.bankcard.input.AntifraudRepositoryImpl
import com.zenleza.mockup.receive.bankcard.input.FeeCalculatorImpl
import com.zenleza.mockup.receive.bankcard.newcard.FromNewBankCardViewModel
import com.zenleza.mockup.receive.bankcard.newcard.NewCardAction
import com.zenleza.mockup.receive.yandex.FromYandexAction
import com.zenleza.mockup.receive.yandex.FromYandexUpdate
import com.zenleza.mockup.receive.yandex.FromYandexViewModel
import com.zenleza.mockup.repository.KeyedValueStore
import com.zenleza.mockup.scope.CardMap
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.ScopeId
import com.zenleza.mockup.scope.createRootScope
import com.zenleza.mockup.scope.getValue
import com.zenleza.mockup.scope.setValue
import com.zenleza.mockup.transfer.answering
import com.zenleza.mockup.transfer.answersOnMainThread
import com.zenleza.mockup.transfer.startSignedInBank
import com.zenleza.mockup.ui.R
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.Screen
import stubs.bank.BankServer
import stubs.bank.TransfersEndpoints
import com.zenleza.mockup.transfer.await

/**
 * Topping up through a web page (card 3-D Secure, Yandex): the page catches the last redirect, and the top-up screen
 * that opened it shows the operation's status; the Yandex top-up is quoted and sent to the wallet's page first, a new
 * card's top-up is checked by the bank and sent to the issuer's 3-D Secure page.
 */
@RunWith(RobolectricTestRunner::class)
class TopUpWebPagesTest {

    class Host : AppCompatActivity(), ScreenNavigatorHolder {
        override val navigator = Router()
    }

    private lateinit var server: BankServer
    private val store = KeyedValueStore()
    private val opened = mutableListOf<ScreenType>()
    private var lastArguments: Bundle? = null
    private val screens = object : ScreenFactory {
        override fun getScreen(screenType: ScreenType, bundle: Bundle?): Screen =
            object : Screen() {}.also { opened += screenType; lastArguments = bundle }
    }

    @Before
    fun setUp() {
        server = startSignedInBank {
            bind(ServiceLocator::class.java, null, true, SingletonProvider(true) { store })
            // As the core module binds it (an earlier test may have left a client with its own session).
            bind(AuthService::class.java, null, true, SingletonProvider(true) { RestClientAdapter(DependencyLocator.resolve(NetworkComponents::class.java)) })
            // As the service module binds it (an earlier test may have left a session holder that keeps nothing).
            bind(AuthManager::class.java, null, true, SingletonProvider(true) { ContactsRepository() })
        }
        answersOnMainThread()
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        server.stop()
    }

    /** Opens the page as its screen does and lets it meet [redirect]; true when the page keeps it. */
    private fun redirectOnPage(fragment: Fragment, redirect: String): Boolean {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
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

        val page = createRootScope().apply { setValue(PageConfig("Top up", "https://acs.bank.example/3ds")) }
        assertTrue(redirectOnPage(ReceiveBankcardScreen(page.id.toBundle()).createFragment(), "intent://externalcardpayment#Intent;orderId=op-9;end"))

        assertEquals(listOf(ScreenType.PAYMENT_OPERATION_STATUS), opened)
        assertEquals("op-9", scope.getValue<OperationParams>()!!.operationGuid!!.operationId)
    }

    @Test
    fun yandexTopUpIsQuotedSentToThePaymentPageWhoseOrderNumberOpensTheStatus() {
        val scope: Scope = createRootScope()
        val wallet = Wallet(ePid = "EP-1", balances = listOf(Balance(currentBalance = 0.0, currency = CurrencyCode.RUB)))
        val profile = answering(ProfileSource::class.java) {
            when (it) {
                Observable::class.java -> Observable.never<Any>()
                Wallet::class.java -> wallet
                else -> null
            }
        }
        val updates = mutableListOf<FromYandexUpdate>()
        val model = FromYandexViewModel(profile, store, Router(), screens, scope, answering(PurchaseFlow::class.java))
        model.render(Robolectric.buildActivity(FragmentActivity::class.java).setup().get(), object : StateChangeListener<FromYandexUpdate> {
            override fun onStateChanged(state: FromYandexUpdate, flag: Boolean) { updates += state }
        }, object : StateListener {
            override fun onStateChanged(update: UpdateBase, flag: Boolean) {}
        })

        // 1000 RUB typed: after the pause the bank quotes its 1 % fee; sent, the wallet's payment page opens.
        model.onAction(FromYandexAction.CurrencySelected(CurrencyCode.RUB))
        model.onAction(FromYandexAction.RateUpdate(1000.0))
        await { updates.any { it is FromYandexUpdate.HelperTextUpdate && it.helperText?.contains("10") == true } }
        model.onAction(FromYandexAction.SubmitPayment)
        await { opened.isNotEmpty() }
        assertEquals(listOf(ScreenType.RECHARGE_BY_YANDEX_WEB_VIEW), opened)
        val order = server.state().keys.single { it.startsWith(TransfersEndpoints.PAYMENT_PREFIX) }.removePrefix(TransfersEndpoints.PAYMENT_PREFIX)

        // Paid there, the wallet sends the page back with the order number: the top-up shows its status.
        assertTrue(redirectOnPage(ReceiveYandexDetailScreen(lastArguments).createFragment(), "https://money.wallet-host.example/done?orderNumber=$order"))
        assertEquals(listOf(ScreenType.RECHARGE_BY_YANDEX_WEB_VIEW, ScreenType.PAYMENT_OPERATION_STATUS), opened)
        assertEquals(order, scope.getValue<String>())
    }

    @Test
    fun aNewCardTheBankAcceptsGoesToItsIssuersThreeDSecurePage() {
        val wallet = Wallet(ePid = "EP-1", balances = listOf(Balance(currentBalance = 0.0, currency = CurrencyCode.USD)))
        val profile = answering(ProfileSource::class.java) { if (it == Wallet::class.java) wallet else null }
        val model = FromNewBankCardViewModel(store, FeeCalculatorImpl(RuntimeEnvironment.getApplication()), AntifraudRepositoryImpl(), profile,
            Router(), screens, createRootScope(), CurrencyCode.USD)
        model.render(Robolectric.buildActivity(FragmentActivity::class.java).setup().get(), null, object : StateListener {
            override fun onStateChanged(update: UpdateBase, flag: Boolean) {}
        })

        // A card number that fails its check digit is refused: the failed result opens.
        listOf(NewCardAction.CardNumberAction("4111 1111 1111 1112"), NewCardAction.ExpiryAction("12/29"), NewCardAction.CvvAction("123"),
            NewCardAction.HolderNameAction("JOHN SMITH"), NewCardAction.AmountAction(50.0), NewCardAction.SubmitAction).forEach(model::handleAction)
        await { opened.isNotEmpty() }
        assertEquals(listOf(ScreenType.OPERATION_RESULT_WITH_ANIMATION), opened)

        model.handleAction(NewCardAction.CardNumberAction("4111 1111 1111 1111"))
        model.handleAction(NewCardAction.SubmitAction)
        await { opened.size > 1 }
        assertEquals(ScreenType.RECHARGE_BY_EXT_CARD_3DS, opened.last())
        val page = CardMap.INSTANCE[ScopeId.fromBundle(lastArguments)!!.value]!!.getValue<PageConfig>()!!
        assertTrue(page.url!!.startsWith(TransfersEndpoints.CARD_3DS_PAGE + "?orderId="))
    }
}
