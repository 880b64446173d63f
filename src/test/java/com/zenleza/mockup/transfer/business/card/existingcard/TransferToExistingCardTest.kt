package com.zenleza.mockup.transfer.business.card.existingcard

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.zenleza.mockup.contracts.PurchaseFlow
import com.zenleza.mockup.core.domain.model.common.CardType
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.ExternalCard
import com.zenleza.mockup.enrollment.AccountRepository
import com.zenleza.mockup.enrollment.EnrollmentManager
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.mvp.arch.state.StateListener
import com.zenleza.mockup.mvp.arch.state.UpdateBase
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.payments.PaymentRepository
import com.zenleza.mockup.scope.createRootScope
import com.zenleza.mockup.state.external.CardSync
import com.zenleza.mockup.transfer.answering
import com.zenleza.mockup.transfer.business.operations.CardBinInteractor
import com.zenleza.mockup.transfer.common.confirmation.PaymentConfirmationController
import com.zenleza.mockup.transfer.startSignedInBank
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
import stubs.bank.BankServer
import stubs.bank.TransfersEndpoints

/**
 * Topping up from a saved card, opened from home with that card: the currencies offered are the
 * ones the bank gives for the card's BIN, asked through the app's card-info request.
 */
@RunWith(RobolectricTestRunner::class)
class TransferToExistingCardTest {

    private lateinit var server: BankServer
    private val states = mutableListOf<ExistingCardState2>()

    @Before
    fun setUp() {
        server = startSignedInBank()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun openWith(card: ExternalCard) {
        val scope = createRootScope().apply {
            setValue(EntryPointToken().toString(), NavigationAction.TRANSFER_TO_EXTERNAL_CARD_FROM_HOME)
            setValue(SelectedCardTypeToken().toString(), card)
        }
        val router = Router()
        val screens = answering(ScreenFactory::class.java)
        val model = TransferToExistingCardViewModel(answering(ProfileSource::class.java), CardBinInteractor(),
            answering(CardSync::class.java), router, screens, scope, answering(PurchaseFlow::class.java),
            PaymentConfirmationController(answering(EnrollmentManager::class.java), PaymentRepository(),
                answering(AccountRepository::class.java), router, screens))
        val owner = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        model.render(owner, object : StateChangeListener<ExistingCardState2> {
            override fun onStateChanged(state: ExistingCardState2, flag: Boolean) { states += state }
        }, object : StateListener {
            override fun onStateChanged(update: UpdateBase, flag: Boolean) {}
        })
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (states.any { it is ExistingCardState2.CardCurrenciesState || it is ExistingCardState2.ErrorState }) return
            Thread.sleep(50)
        }
    }

    @Test
    fun theCardsBinGivesTheCurrenciesOffered() {
        server.state()[TransfersEndpoints.CARD_BIN_PREFIX + "427638"] =
            """{"cardCurrencies":["USD","EUR"],"bankName":"PrivatBank"}"""

        openWith(ExternalCard("c1", "4276 38** **** 1234", CardType.UNKNOWN))

        assertEquals(listOf(CurrencyCode.USD, CurrencyCode.EUR),
            states.filterIsInstance<ExistingCardState2.CardCurrenciesState>().single().cardCurrencies)
        // This bank's cards carry its own fee, shown under the amount.
        assertTrue(states.filterIsInstance<ExistingCardState2.VisibilityState>().last().visible)
    }

    @Test
    fun aBinTheBankDoesNotKnowShowsItsError() {
        openWith(ExternalCard("c2", "4111 11** **** 1111", CardType.UNKNOWN))

        assertEquals("Unknown card 411111", states.filterIsInstance<ExistingCardState2.ErrorState>().single().error)
        assertTrue(states.none { it is ExistingCardState2.CardCurrenciesState })
    }
}
