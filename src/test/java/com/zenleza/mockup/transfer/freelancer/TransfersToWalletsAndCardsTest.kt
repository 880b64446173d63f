package com.zenleza.mockup.transfer.freelancer

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.google.gson.reflect.TypeToken
import com.zenleza.mockup.contracts.PurchaseFlow
import com.zenleza.mockup.contracts.Resolver
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.Wallet
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.enrollment.AccountRepository
import com.zenleza.mockup.enrollment.EnrollmentManager
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.linkedaccount.LinkedAccount
import com.zenleza.mockup.linking.state.AccountSelection
import com.zenleza.mockup.model.transfer.UploadState
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.mvp.arch.state.StateListener
import com.zenleza.mockup.mvp.arch.state.Stateful
import com.zenleza.mockup.mvp.arch.state.UpdateBase
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.payments.PaymentRepository
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.createRootScope
import com.zenleza.mockup.scope.setValue
import com.zenleza.mockup.transfer.answering
import com.zenleza.mockup.transfer.business.card.newcard.CardState
import com.zenleza.mockup.transfer.business.card.newcard.TransferToNewCardAction
import com.zenleza.mockup.transfer.business.card.newcard.TransferToNewCardViewModel
import com.zenleza.mockup.transfer.business.operations.CardBinInteractor
import com.zenleza.mockup.transfer.common.confirmation.PaymentConfirmationController
import com.zenleza.mockup.transfer.common.template.TemplateRepository
import com.zenleza.mockup.transfer.common.template.TransferInputState
import com.zenleza.mockup.transfer.common.template.TransferState
import com.zenleza.mockup.transfer.freelancer.extcard.CardFormAction
import com.zenleza.mockup.transfer.freelancer.extcard.CardInfoRepository2
import com.zenleza.mockup.transfer.freelancer.extcard.TransferAction
import com.zenleza.mockup.transfer.freelancer.extcard.TransferToLinkedCardViewModel
import com.zenleza.mockup.transfer.freelancer.mobile.MobileOperator
import com.zenleza.mockup.transfer.freelancer.mobile.ToMobileViewModel
import com.zenleza.mockup.transfer.freelancer.mobile.TransferState as MobileAction
import com.zenleza.mockup.transfer.freelancer.mobile.ViewState
import com.zenleza.mockup.transfer.freelancer.qiwi.QiwiScreenState
import com.zenleza.mockup.transfer.freelancer.qiwi.QiwiTransferAction
import com.zenleza.mockup.transfer.freelancer.qiwi.ToQiwiViewModel
import com.zenleza.mockup.transfer.freelancer.list.bindaccount.ListRequests
import com.zenleza.mockup.transfer.freelancer.vk.ToVkViewModel
import com.zenleza.mockup.transfer.freelancer.vk.TransferAction as VkAction
import com.zenleza.mockup.transfer.freelancer.vk.VkTransferState
import com.zenleza.mockup.transfer.freelancer.webmoney.ToAnyWebMoneyViewModel
import com.zenleza.mockup.transfer.freelancer.yandex.ToYandexViewModel
import com.zenleza.mockup.transfer.freelancer.yandex.TransferEvent
import com.zenleza.mockup.transfer.freelancer.yandex.TransferState as YandexState
import com.zenleza.mockup.transfer.startSignedInBank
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
import stubs.bank.BankServer
import stubs.bank.TransfersEndpoints
import java.lang.reflect.Proxy

/**
 * Sending from the wallet to a QIWI, WebMoney, VK or Yandex wallet, a new card, a linked card and a phone: each
 * screen's fee is quoted by the bank, and the payment the bank then creates goes on to its
 * confirmation by code.
 */
@RunWith(RobolectricTestRunner::class)
class TransfersToWalletsAndCardsTest {

    private lateinit var server: BankServer
    private val opened = mutableListOf<ScreenType>()
    private val states = mutableListOf<Stateful>()
    private val scope: Scope = createRootScope()
    private val usd = Balance(currentBalance = 500.0, currency = CurrencyCode.USD)

    private val profile = answering(ProfileSource::class.java) {
        when (it) {
            Observable::class.java -> Observable.never<Any>()
            Wallet::class.java -> Wallet(ePid = "000-100200", balances = listOf(usd))
            else -> null
        }
    }
    private val locator = answering(ServiceLocator::class.java) { if (it == Observable::class.java) Observable.never<Any>() else null }
    private val unscreened = answering(Resolver::class.java) { UploadState.Finished }
    private val screens = ScreenFactory::class.java.cast(Proxy.newProxyInstance(javaClass.classLoader,
        arrayOf(ScreenFactory::class.java)) { _, _, args -> (args?.firstOrNull() as? ScreenType)?.let { opened += it }; null })

    private fun confirmation() = PaymentConfirmationController(answering(EnrollmentManager::class.java), PaymentRepository(),
        answering(AccountRepository::class.java), Router(), screens)

    @Before
    fun setUp() {
        server = startSignedInBank {
            bind(ServiceLocator::class.java, null, true, SingletonProvider(true) { locator })
        }
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun <U : Stateful> show(model: UpdatesViewModel<*, U>) {
        val owner = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        model.render(owner, object : StateChangeListener<U> {
            override fun onStateChanged(state: U, flag: Boolean) { states += state }
        }, object : StateListener {
            override fun onStateChanged(update: UpdateBase, flag: Boolean) {}
        })
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun idleUntil(done: () -> Boolean) {
        repeat(60) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    /** The payment the bank created, as it keeps it for the confirmation. */
    private fun createdPayment(): String {
        idleUntil { opened.isNotEmpty() }
        assertEquals(listOf(ScreenType.V2_PAYMENT_CONFIRMATION), opened)
        return server.state().filterKeys { it.startsWith(TransfersEndpoints.PAYMENT_PREFIX) }.values.single().toString()
    }

    @Test
    fun qiwi() {
        val model = ToQiwiViewModel(locator, scope, profile, Router(), Router(), screens, unscreened, confirmation(),
            answering(PurchaseFlow::class.java))
        show(model)
        model.handleAction(QiwiTransferAction.ChangeTargetCurrency(CurrencyCode.USD))
        model.handleAction(QiwiTransferAction.ChangeCurrency(CurrencyCode.USD))
        model.handleAction(QiwiTransferAction.SetIdentity("79001234567"))
        model.handleAction(QiwiTransferAction.ChangeAmount(40.0))
        idleUntil { states.any { it is QiwiScreenState.Enabled && it.enabled } }
        // A 1% fee on 40 USD, shown as the total charged.
        assertTrue(states.filterIsInstance<QiwiScreenState.Hint>().last().value!!.contains("40.4"))

        model.handleAction(QiwiTransferAction.Submit)
        assertTrue(createdPayment().contains("\"Identity\":\"79001234567\""))
    }

    @Test
    fun aPairTheBankCannotExchangeIsNeitherQuotedNorSent() {
        val model = ToQiwiViewModel(locator, scope, profile, Router(), Router(), screens, unscreened, confirmation(),
            answering(PurchaseFlow::class.java))
        show(model)
        model.handleAction(QiwiTransferAction.ChangeTargetCurrency(CurrencyCode.USD))
        model.handleAction(QiwiTransferAction.ChangeCurrency(CurrencyCode.EUR))
        model.handleAction(QiwiTransferAction.SetIdentity("79001234567"))
        model.handleAction(QiwiTransferAction.ChangeAmount(40.0))
        idleUntil { states.count { it is QiwiScreenState.ShowLoading } > 1 }

        model.handleAction(QiwiTransferAction.Submit)
        idleUntil { false }
        assertTrue(states.none { it is QiwiScreenState.Enabled && it.enabled })
        assertTrue(opened.isEmpty())
        assertTrue(server.state().keys.none { it.startsWith(TransfersEndpoints.PAYMENT_PREFIX) })
    }

    @Test
    fun webMoney() {
        val model = ToAnyWebMoneyViewModel(unscreened, profile, scope, answering(TemplateRepository::class.java), locator,
            Router(), screens, Router(), answering(PurchaseFlow::class.java), confirmation())
        show(model)
        model.handleAction(TransferInputState.CurrencyUpdated(CurrencyCode.USD))
        model.handleAction(TransferInputState.CurrencyChosen(CurrencyCode.USD))
        model.handleAction(TransferInputState.IdentityEntered("Z123456789012"))
        model.handleAction(TransferInputState.ValueEntered("John"))
        model.handleAction(TransferInputState.ValueChanged("Smith"))
        model.handleAction(TransferInputState.TextEntered("Invoice 7"))
        model.handleAction(TransferInputState.AmountEntered(15.0))
        idleUntil { states.any { it is TransferState.Enabled && it.enabled } }

        model.handleAction(TransferInputState.Cleared)
        val payment = createdPayment()
        assertTrue(payment.contains("\"Identity\":\"Z123456789012\""))
        assertTrue(payment.contains("\"ReceiverLastName\":\"Smith\""))
    }

    @Test
    fun newCard() {
        server.state()[TransfersEndpoints.CARD_BIN_PREFIX + "411111"] = """{"cardCurrencies":["USD"],"bankName":"Bank"}"""
        scope.setValue<Balance>(usd)
        val model = TransferToNewCardViewModel(profile, CardBinInteractor(), scope, Router(), Router(), screens, locator,
            answering(PurchaseFlow::class.java), unscreened, confirmation())
        show(model)
        model.handleAction(TransferToNewCardAction.CardNumberEntered("4111 1111 1111 1111"))
        model.handleAction(TransferToNewCardAction.AmountChanged(30.0))
        idleUntil { states.any { it is CardState.Submitting && it.submitting } }

        model.handleAction(TransferToNewCardAction.CardDetailsEntered("4111111111111111", "JOHN SMITH"))
        assertTrue(createdPayment().contains("\"fullpan\":\"4111111111111111\""))
    }

    @Test
    fun linkedCard() {
        server.state()[TransfersEndpoints.CARD_BIN_PREFIX + "555555"] = """{"cardCurrencies":["USD"],"bankName":"Bank"}"""
        val card = GsonUtils.fromJson<LinkedAccount>("""{"id":"7","accountId":"card-7","displayName":"5555 55** **** 4444"}""",
            LinkedAccount::class.java)!!
        scope.setValue<AccountSelection>(AccountSelection(card, listOf(card), 5, 1))
        val model = TransferToLinkedCardViewModel(profile, CardInfoRepository2(), scope, Router(), Router(), screens,
            confirmation(), locator)
        show(model)
        idleUntil { states.any { it is CardFormAction.CurrencySet } }
        model.onAction(TransferAction.AmountEntered(20.0))
        idleUntil { states.any { it is CardFormAction.PhoneEntered && it.phone != null } }

        model.onAction(TransferAction.Confirm)
        assertTrue(createdPayment().contains("card-7"))
    }

    @Test
    fun mobileTopUp() {
        scope.setValue<CurrencyCode>(CurrencyCode.USD)
        val model = ToMobileViewModel(profile, Router(), Router(), locator, scope, screens, answering(PurchaseFlow::class.java),
            confirmation())
        show(model)
        server.state()[TransfersEndpoints.RATE_PREFIX + "USD/RUB"] = 90.0
        model.onAction(MobileAction.OperatorSelected(MobileOperator.MTS))
        model.onAction(MobileAction.PhoneEntered("+79001234567"))
        model.onAction(MobileAction.AmountEntered(900.0))
        idleUntil { states.any { it is ViewState.PaymentReceived } }

        model.onAction(MobileAction.Idle)
        assertTrue(createdPayment().contains("79001234567"))
    }

    @Test
    fun vk() {
        server.state()[TransfersEndpoints.RATE_PREFIX + "USD/RUB"] = 90.0
        val model = ToVkViewModel(profile, Router(), screens, scope, locator, answering(PurchaseFlow::class.java))
        show(model)
        model.dispatch(VkAction.SetCurrencyAction(CurrencyCode.USD))
        model.dispatch(VkAction.SetFeeAction(900.0))
        model.dispatch(VkAction.SetCommentAction("id4242"))
        idleUntil { states.any { it is VkTransferState.EnabledState && it.enabled } }

        model.dispatch(VkAction.SubmitAction)
        assertTrue(createdPayment().contains("id4242"))
    }

    @Test
    fun yandex() {
        server.state()[TransfersEndpoints.RATE_PREFIX + "USD/RUB"] = 90.0
        val model = ToYandexViewModel(profile, scope, locator, answering(PurchaseFlow::class.java), Router(), screens, ListRequests(),
            unscreened, confirmation())
        show(model)
        model.onAction(TransferEvent.Currency2(CurrencyCode.USD))
        model.onAction(TransferEvent.Identity("410011234567890"))
        model.onAction(TransferEvent.Amount(900.0))
        idleUntil { states.any { it is YandexState.Enabled && it.enabled } }

        model.onAction(TransferEvent.Idle)
        assertTrue(createdPayment().contains("410011234567890"))
    }
}
