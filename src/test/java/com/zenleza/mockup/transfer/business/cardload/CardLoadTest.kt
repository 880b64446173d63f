package com.zenleza.mockup.transfer.business.cardload

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.zenleza.mockup.cardlimits.LimitsCache
import com.zenleza.mockup.cardlimits.OperationType2
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.core.domain.model.common.OperationParams
import com.zenleza.mockup.core.domain.model.common.Wallet
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.mvp.arch.state.StateListener
import com.zenleza.mockup.mvp.arch.state.UpdateBase
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.operation.mapping.RateRepository
import com.zenleza.mockup.rate.error.message.ErrorMessageProvider
import com.zenleza.mockup.scope.createRootScope
import com.zenleza.mockup.transfer.answering
import com.zenleza.mockup.transfer.startSignedInBank
import io.reactivex.rxjava3.core.Observable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.terrakok.cicerone.Router
import stubs.bank.BankServer
import com.zenleza.mockup.transfer.demoBalances
import stubs.bank.TransfersEndpoints

/** Loading money from the wallet onto a card: the bank moves it and its operation is kept for the status screen. */
@RunWith(RobolectricTestRunner::class)
class CardLoadTest {

    private lateinit var server: BankServer
    private val states = mutableListOf<CardLoadState>()

    @Before
    fun setUp() {
        server = startSignedInBank()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun theLoadReachesTheBankAndItsOperationIsKept() {
        server.state()[TransfersEndpoints.CARD_BALANCE_PREFIX + "card-42"] = """{"currency":"EUR","currentBalance":10.0}"""
        server.demoBalances()["EUR"] = 100.0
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

        assertEquals(74.5, server.demoBalances().getValue("EUR"), 0.001)
        assertTrue((server.state()[TransfersEndpoints.CARD_BALANCE_PREFIX + "card-42"] as String).contains("35.5"))
        val params = scope.getValue<OperationParams>(key)!!
        assertNotNull(params.operationGuid!!.operationId)
        assertEquals(15, params.maxAttempts)
    }
}
