package com.zenleza.mockup.transfer.business.friend.friend

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.google.gson.reflect.TypeToken
import com.zenleza.mockup.cache.ContactsDao
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.listeners.PermissionRequester
import com.zenleza.mockup.model.Contact
import com.zenleza.mockup.model.transfer.RecipientType
import com.zenleza.mockup.model.transfer.UploadRequest
import com.zenleza.mockup.transfer.business.friend.contacts.ContactsAction
import com.zenleza.mockup.transfer.business.friend.contacts.ContactsViewModel
import com.zenleza.mockup.transfer.business.friend.contacts.PhoneNumberNormalizer
import com.zenleza.mockup.transfer.business.friend.contacts.adapter.ContactsListBuilder
import com.zenleza.mockup.transfer.business.friend.contacts.sync.AffiliatePresenter
import org.robolectric.RuntimeEnvironment
import com.zenleza.mockup.contracts.PurchaseFlow
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.Wallet
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.enrollment.AccountRepository
import com.zenleza.mockup.enrollment.EnrollmentManager
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.mvp.arch.state.StateListener
import com.zenleza.mockup.mvp.arch.state.UpdateBase
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.payment.dto.confirmation.ConfirmationResult
import com.zenleza.mockup.payments.PaymentRepository
import com.zenleza.mockup.repository.KeyedValueStore
import com.zenleza.mockup.scope.createRootScope
import com.zenleza.mockup.transfer.answering
import com.zenleza.mockup.transfer.common.confirmation.PaymentConfirmationController
import com.zenleza.mockup.transfer.common.template.TemplateRepository
import com.zenleza.mockup.transfer.common.template.TransferRequestState
import com.zenleza.mockup.transfer.common.template.TransferState
import com.zenleza.mockup.transfer.startSignedInBank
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
import stubs.bank.TransfersEndpoints
import com.zenleza.mockup.transfer.await

/**
 * Sending to another user of the bank: a contact picked from the phone book (TRANSFER_TO_CONTACT's model) opens the
 * transfer to them; there (TRANSFER_TO_FRIEND's model) the fee is quoted, then the code is asked for.
 */
@RunWith(RobolectricTestRunner::class)
class TransferFriendTest {

    private lateinit var server: BankServer
    private val states = mutableListOf<TransferState>()
    private val opened = mutableListOf<ScreenType>()

    @Before
    fun setUp() {
        server = startSignedInBank()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun theFeeIsQuotedThenTheFriendsPaymentWaitsForItsCode() {
        val usd = Balance(currentBalance = 500.0, currency = CurrencyCode.USD)
        val profile = answering(ProfileSource::class.java) { if (it == Wallet::class.java) Wallet(ePid = "EP-1", balances = listOf(usd)) else null }
        val screens = object : ScreenFactory {
            override fun getScreen(screenType: ScreenType, bundle: Bundle?): Screen = object : Screen() {}.also { opened += screenType }
        }
        val scope = createRootScope()
        val model = TransferFriendViewModel(profile, scope,
            PaymentConfirmationController(answering(EnrollmentManager::class.java), PaymentRepository(),
                answering(AccountRepository::class.java), Router(), screens),
            Router(), screens, DependencyLocator.resolve(TemplateRepository::class.java, null, null), Router(),
            KeyedValueStore(), answering(PurchaseFlow::class.java))
        model.render(Robolectric.buildActivity(FragmentActivity::class.java).setup().get(), object : StateChangeListener<TransferState> {
            override fun onStateChanged(state: TransferState, flag: Boolean) { states += state }
        }, object : StateListener {
            override fun onStateChanged(update: UpdateBase, flag: Boolean) {}
        })

        // 25 USD from the USD wallet: after the typing pause the bank quotes its 1 % fee.
        model.onAction(TransferRequestState.BalanceSelected(usd))
        model.onAction(TransferRequestState.AmountEntered(25.0))
        await { states.filterIsInstance<TransferState.Subtitle>().any { it.subtitle?.contains("0.25") == true } }
        assertTrue(states.filterIsInstance<TransferState.Subtitle>().last().subtitle!!.contains("0.25"))

        model.onAction(TransferRequestState.ContactSelected("+15550111"))
        await { opened.isNotEmpty() }
        assertEquals(listOf(ScreenType.V2_PAYMENT_CONFIRMATION), opened)
        val sent = (scope.getValue<ConfirmationResult>(object : TypeToken<ConfirmationResult>() {}.toString())
            as ConfirmationResult.PaymentListResult).paymentList
        assertTrue((server.state()[TransfersEndpoints.PAYMENT_PREFIX + sent.id] as String).contains("+15550111"))
    }

    @Test
    fun aContactPickedFromThePhoneBookOpensTheTransferToThatFriend() {
        val scope = createRootScope()
        val screens = object : ScreenFactory {
            override fun getScreen(screenType: ScreenType, bundle: Bundle?): Screen = object : Screen() {}.also { opened += screenType }
        }
        val auth = DependencyLocator.resolve(AuthManager::class.java, null, null)
        val phones = PhoneNumberNormalizer(RuntimeEnvironment.getApplication())
        val model = ContactsViewModel(AffiliatePresenter(auth, phones), ContactsDao(), ContactsListBuilder(), auth, Router(), scope,
            phones, screens, answering(PermissionRequester::class.java) { false })

        model.onAction(ContactsAction.SelectOption("+15550111", Contact("7", "Ann")))

        assertEquals(listOf(ScreenType.TRANSFER_TO_FRIEND), opened)
        val friend = scope.getValue<UploadRequest>(object : TypeToken<UploadRequest>() {}.toString())!!
        assertEquals(RecipientType.PHONE to "+15550111", friend.type to friend.title)
    }
}
