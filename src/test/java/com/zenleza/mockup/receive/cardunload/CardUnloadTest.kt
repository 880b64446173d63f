package com.zenleza.mockup.receive.cardunload

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.google.gson.reflect.TypeToken
import com.zenleza.mockup.cardlimits.LimitsCache
import com.zenleza.mockup.cardlimits.OperationType2
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.domain.model.common.Wallet
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.entity.user.UserEntity
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.mvp.arch.state.StateListener
import com.zenleza.mockup.mvp.arch.state.UpdateBase
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.operation.mapping.RateRepository
import com.zenleza.mockup.rate.error.message.ErrorMessageProvider
import com.zenleza.mockup.scope.createRootScope
import com.zenleza.mockup.state.core.SyncState
import com.zenleza.mockup.transfer.answering
import com.zenleza.mockup.transfer.answersOnMainThread
import com.zenleza.mockup.transfer.startSignedInBank
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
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
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.Screen
import stubs.bank.BankServer
import com.zenleza.mockup.transfer.demoBalances
import stubs.bank.TransfersEndpoints
import com.zenleza.mockup.transfer.await

/** Unloading a card back into the wallet (the CARD_UNLOAD screen's model) against the bank's stand-in. */
@RunWith(RobolectricTestRunner::class)
class CardUnloadTest {

    private lateinit var server: BankServer
    private val opened = mutableListOf<ScreenType>()
    private val messages = mutableListOf<String?>()

    @Before
    fun setUp() {
        server = startSignedInBank()
        answersOnMainThread()
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        server.stop()
    }

    @Test
    fun moreThanTheCardHoldsIsRefusedAndTheRestReachesTheWallet() {
        server.state()[TransfersEndpoints.CARD_BALANCE_PREFIX + "card-42"] = """{"currency":"EUR","currentBalance":120.0}"""
        val card = Card(cardIdentity = "card-42", balance = 120.0, currency = CurrencyCode.EUR, state = Card.CardState.ACTIVE)
        val user = UserEntity(SyncState.SYNCED, User(cards = listOf(card)))
        val wallet = Wallet(ePid = "EP-1", balances = listOf(Balance(currentBalance = 10.0, currency = CurrencyCode.EUR)))
        val profile = answering(ProfileSource::class.java) {
            when (it) {
                Observable::class.java -> Observable.just(user).observeOn(AndroidSchedulers.mainThread())
                Wallet::class.java -> wallet
                else -> null
            }
        }
        val scope = createRootScope().apply {
            setValue(object : TypeToken<NavigationAction>() {}.toString(), NavigationAction.RECHARGE_BY_CARD_UNLOAD_FROM_SECTION)
            setValue(object : TypeToken<CurrencyCode>() {}.toString(), CurrencyCode.EUR)
        }
        val screens = object : ScreenFactory {
            override fun getScreen(screenType: ScreenType, bundle: Bundle?): Screen = object : Screen() {}.also { opened += screenType }
        }
        val model = CardUnloadViewModel(profile, scope, Router(), CardUnloadDataSource(), screens,
            LimitsCache(answering(RateRepository::class.java), OperationType2.CardUnload), answering(ErrorMessageProvider::class.java))
        val owner = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        model.render(owner, object : StateChangeListener<CardUnloadState> {
            override fun onStateChanged(state: CardUnloadState, flag: Boolean) {}
        }, object : StateListener {
            override fun onStateChanged(update: UpdateBase, flag: Boolean) {
                if (update is UpdateBase.LabeledFlagDefaultUpdate) messages += update.title
            }
        })

        model.onAction(CardUnloadAction.RechargeAction(150.0, card))
        await { messages.isNotEmpty() }
        assertEquals(listOf("Not enough money on the card"), messages)
        assertTrue(opened.isEmpty())

        model.onAction(CardUnloadAction.RechargeAction(50.0, card))
        await { opened.isNotEmpty() }
        assertEquals(listOf(ScreenType.PAYMENT_OPERATION_STATUS), opened)
        assertEquals(300.0, server.demoBalances().getValue("EUR"), 0.001)
        assertTrue((server.state()[TransfersEndpoints.CARD_BALANCE_PREFIX + "card-42"] as String).contains("70.0"))
    }
}
