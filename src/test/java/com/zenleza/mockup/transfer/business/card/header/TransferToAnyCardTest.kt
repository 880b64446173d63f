package com.zenleza.mockup.transfer.business.card.header

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.CardType
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.ExternalCard
import com.zenleza.mockup.core.domain.model.common.Wallet
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.mvp.arch.state.StateListener
import com.zenleza.mockup.mvp.arch.state.UpdateBase
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.scope.createRootScope
import com.zenleza.mockup.state.core.SyncDataType
import com.zenleza.mockup.state.core.SyncState
import com.zenleza.mockup.state.core.ViewState
import com.zenleza.mockup.state.external.CardSync
import com.zenleza.mockup.transfer.answering
import io.reactivex.rxjava3.core.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.Screen

/**
 * Sending to an outside card (TRANSFER_TO_EXTERNAL_CARD's header): without saved cards the new-card transfer opens,
 * with them the saved cards do, and a tab switch opens the other with the wallet balance chosen.
 */
@RunWith(RobolectricTestRunner::class)
class TransferToAnyCardTest {

    private val opened = mutableListOf<ScreenType>()
    private val screens = ScreenFactory { type, _: Bundle? -> opened += type; object : Screen() {} }
    private val usd = Balance(currentBalance = 500.0, currency = CurrencyCode.USD)
    private val eur = Balance(currentBalance = 80.0, currency = CurrencyCode.EUR)
    private val profile = answering(ProfileSource::class.java) {
        when (it) {
            Observable::class.java -> Observable.never<Any>()
            Wallet::class.java -> Wallet(ePid = "000-100200", balances = listOf(usd, eur))
            else -> null
        }
    }
    private val scope = createRootScope()
    private val updates = mutableListOf<HeaderUpdate>()

    private fun savedCards(vararg cards: ExternalCard) = answering(CardSync::class.java) {
        if (it == ViewState::class.java) object : ViewState<List<ExternalCard>>(SyncState.SYNCED, cards.toList(), SyncDataType.EXTERNAL_CARDS, null) {
            override fun copy(state: SyncState, value: List<ExternalCard>, entity: SyncDataType, message: String?) = this
        } else null
    }

    private fun open(cards: CardSync) = TransferToAnyCardHeaderViewModel(cards, profile, scope, Router(), screens).also { model ->
        model.render(Robolectric.buildActivity(FragmentActivity::class.java).setup().get(), object : StateChangeListener<HeaderUpdate> {
            override fun onStateChanged(state: HeaderUpdate, flag: Boolean) { updates += state }
        }, object : StateListener {
            override fun onStateChanged(update: UpdateBase, flag: Boolean) {}
        })
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun chosenBalance() = scope.getValue<Balance>(TransferToAnyCardHeaderViewModel.SelectedBalanceTypeToken().toString())

    @Test
    fun withoutSavedCardsTheNewCardTransferOpensWithTheWalletsUsdBalance() {
        open(savedCards())

        assertEquals(listOf(ScreenType.TRANSFER_TO_NEW_CARD), opened)
        assertEquals(usd, chosenBalance())
    }

    @Test
    fun savedCardsOpenFirstAndTheNewCardTabTakesTheBalanceChosen() {
        val model = open(savedCards(ExternalCard("c1", "4276 38** **** 1234", CardType.UNKNOWN)))
        assertEquals(listOf(ScreenType.TRANSFER_TO_EXISTING_CARD), opened)
        assertTrue(updates.contains(HeaderUpdate.Reset))

        model.onAction(TransferToAnyCardHeaderAction.SelectBalanceAction(eur))
        model.onAction(TransferToAnyCardHeaderAction.SelectTabAction(1))

        assertEquals(listOf(ScreenType.TRANSFER_TO_EXISTING_CARD, ScreenType.TRANSFER_TO_NEW_CARD), opened)
        assertEquals(eur, chosenBalance())
    }
}
