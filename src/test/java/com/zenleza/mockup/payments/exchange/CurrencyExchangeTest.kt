package com.zenleza.mockup.payments.exchange

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.google.gson.reflect.TypeToken
import com.zenleza.mockup.analytics2.AnalyticsTracker
import com.zenleza.mockup.cardlimits.LimitsCache
import com.zenleza.mockup.cardlimits.OperationType2
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.contracts.StatusSource
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.domain.model.common.Wallet
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.limits.calc.BuySellCalculator
import com.zenleza.mockup.limits.calc.OperationFactory
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.mvp.arch.state.StateListener
import com.zenleza.mockup.mvp.arch.state.UpdateBase
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.operation.mapping.DefaultOperationMapper
import com.zenleza.mockup.rate.error.message.CurrencyExchangeErrorMessage
import com.zenleza.mockup.scope.createRootScope
import com.zenleza.mockup.transfer.answering
import com.zenleza.mockup.transfer.answersOnMainThread
import com.zenleza.mockup.transfer.startSignedInBank
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.plugins.RxJavaPlugins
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
import stubs.bank.ExchangeEndpoints
import com.zenleza.mockup.transfer.demoBalances
import stubs.bank.TransfersEndpoints

/**
 * The currency exchange screen's model against the bank's stand-in: the quote prices the typed
 * amount, confirming asks for the quote again and exchanges at it, and a changed rate stops the
 * exchange and re-prices the form instead.
 */
@RunWith(RobolectricTestRunner::class)
class CurrencyExchangeTest {

    private lateinit var server: BankServer
    private val opened = mutableListOf<ScreenType>()
    private val states = mutableListOf<ExchangeState2>()
    private val messages = mutableListOf<String?>()

    @Before
    fun setUp() {
        server = startSignedInBank()
        server.state()[TransfersEndpoints.RATE_PREFIX + "USD/EUR"] = 0.9
        server.state()[ExchangeEndpoints.FEE] = 1.0
        server.demoBalances()["USD"] = 500.0
        server.demoBalances()["EUR"] = 0.0
        answersOnMainThread()
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        server.stop()
    }

    private fun idleUntil(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    /** Built as the screen builds it, with the wallet's two balances and USD to EUR asked for. */
    private fun exchangeModel(): CurrencyExchangeViewModel {
        val wallet = Wallet("000-100200", listOf(Balance(currentBalance = 500.0, currency = CurrencyCode.USD),
            Balance(currentBalance = 10.0, currency = CurrencyCode.EUR)))
        val profile = answering(ProfileSource::class.java) { if (it == Wallet::class.java) wallet else null }
        val status = answering(StatusSource::class.java) { Single.just(User()) }
        val screens = object : ScreenFactory {
            override fun getScreen(screenType: ScreenType, bundle: Bundle?): Screen {
                opened += screenType
                return object : Screen() {}
            }
        }
        val scope = createRootScope().apply {
            setValue("exchange_currency_from", CurrencyCode.USD)
            setValue("exchange_currency_to", CurrencyCode.EUR)
        }
        val model = CurrencyExchangeViewModel(LockAwareRequest(status),
            OperationFactory.create2<BuySellCalculator>(OperationType2.CurrencyExchange),
            LimitsCache(DefaultOperationMapper(), OperationType2.CurrencyExchange), profile,
            answering(AnalyticsTracker::class.java), answering(ServiceLocator::class.java),
            scope, Router(), screens,
            CurrencyExchangeErrorMessage(LimitsCache(DefaultOperationMapper(), OperationType2.CurrencyExchange)))
        val owner = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        model.render(owner, object : StateChangeListener<ExchangeState2> {
            override fun onStateChanged(state: ExchangeState2, flag: Boolean) { states += state }
        }, object : StateListener {
            override fun onStateChanged(update: UpdateBase, flag: Boolean) {
                if (update is UpdateBase.LabeledFlagDefaultUpdate) messages += update.title
            }
        })
        return model
    }

    @Test
    fun typedAmountIsPricedAtTheQuoteAndConfirmingExchangesAtIt() {
        val model = exchangeModel()
        idleUntil { states.any { it is ExchangeState2.Flag && it.enabled } }

        // 100 USD at 0.9 less the fixed fee of 1.
        model.handleAction(ExchangeState.AmountState(100.0, CurrencyCode.USD))
        val priced = states.filterIsInstance<ExchangeState2.AmountChange>().last()
        assertEquals(89.0, priced.amount, 0.001)
        assertEquals(CurrencyCode.EUR, priced.currency)

        model.handleAction(ExchangeState.LoadingState)
        idleUntil { states.any { it is ExchangeState2.Conversion } }
        val asked = states.filterIsInstance<ExchangeState2.Conversion>().single()
        assertEquals(Pair(CurrencyCode.USD, 100.0), asked.outgoing)

        model.handleAction(ExchangeState.ErrorState)
        idleUntil { opened.isNotEmpty() }
        assertEquals(listOf(ScreenType.OPERATION_RESULT_WITH_ANIMATION), opened)
        assertEquals(399.0, server.demoBalances().getValue("USD"), 0.001)
        assertEquals(90.0, server.demoBalances().getValue("EUR"), 0.001)
    }

    @Test
    fun changedRateStopsTheExchangeAndRepricesTheForm() {
        val model = exchangeModel()
        idleUntil { states.any { it is ExchangeState2.Flag && it.enabled } }
        model.handleAction(ExchangeState.AmountState(100.0, CurrencyCode.USD))

        server.state()[TransfersEndpoints.RATE_PREFIX + "USD/EUR"] = 0.8
        model.handleAction(ExchangeState.ErrorState)
        idleUntil { messages.isNotEmpty() }
        assertTrue(opened.isEmpty())
        assertEquals(500.0, server.demoBalances().getValue("USD"), 0.001)
        assertEquals(79.0, states.filterIsInstance<ExchangeState2.AmountChange>().last().amount, 0.001)
        assertTrue(states.filterIsInstance<ExchangeState2.RateLoaded>().last().rate.contains("0.8"))
    }
}
