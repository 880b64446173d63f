package com.zenleza.mockup.receive.bankcard

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import clientapp.swiftcom.org.R
import com.google.gson.reflect.TypeToken
import com.zenleza.mockup.SpacingValues
import com.zenleza.mockup.analytics3.ScreenFactory.PaymentsResultHolderScreen
import com.zenleza.mockup.api.AuthService
import com.zenleza.mockup.cache.SyncRepository
import com.zenleza.mockup.contacts.cache.ContactsRepository
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.contracts.SnackbarHost
import com.zenleza.mockup.contracts.StatusSource
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.CardType
import com.zenleza.mockup.core.domain.model.common.ExternalCard
import com.zenleza.mockup.core.domain.model.common.OperationParams
import com.zenleza.mockup.core.domain.model.common.OperationRef
import com.zenleza.mockup.mvp.arch.state.StateListener
import com.zenleza.mockup.mvp.arch.state.UpdateBase
import com.zenleza.mockup.receive.bankcard.input.FeeCalculatorImpl
import com.zenleza.mockup.receive.bankcard.linkedcard.FromLinkedCardAction
import com.zenleza.mockup.receive.bankcard.linkedcard.FromLinkedCardViewModel
import com.zenleza.mockup.scope.CardMap
import com.zenleza.mockup.scope.ScopeId
import com.zenleza.mockup.scope.createRootScope
import com.zenleza.mockup.scope.getValue
import stubs.bank.HomeEndpoints
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.PaymentSystem
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.domain.model.common.Wallet
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.dialog2.CustomBottomSheetDialog
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.model.transfer.UploadStatus
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.navigation3.AccessGuardBase
import com.zenleza.mockup.navigation3.ScreenHost
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.network.NetworkComponents
import com.zenleza.mockup.network.RestClientAdapter
import com.zenleza.mockup.network.result.SyncJob
import com.zenleza.mockup.payment.dto.exchange.ExchangePayload
import com.zenleza.mockup.payment.dto.exchange.ExchangeRequest
import com.zenleza.mockup.receive.bankcard.input.AntifraudRepositoryImpl
import com.zenleza.mockup.receive.bankcard.newcard.NewCardRequest
import com.zenleza.mockup.receive.list.TransferInFlow
import com.zenleza.mockup.repository.KeyedValueStore
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.state.core.SyncDataType
import com.zenleza.mockup.state.external.CardSync
import com.zenleza.mockup.state.source.SyncPolicy
import com.zenleza.mockup.sync.ExternalCardsRepo
import com.zenleza.mockup.transfer.PaymentStatusRetryDelegate
import com.zenleza.mockup.transfer.answering
import com.zenleza.mockup.transfer.answersOnMainThread
import com.zenleza.mockup.transfer.startSignedInBank
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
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
import stubs.bank.CoreEndpoints
import stubs.bank.ReceiveEndpoints
import com.zenleza.mockup.transfer.await

/**
 * Topping the wallet up from a card a new-card top-up saved earlier (RECHARGE_BY_EXTERNAL_CARD from the receive menu):
 * the app's sync lists the saved cards, the one picked and its code open an order at the bank that goes to the card's
 * 3-D Secure page; the issuer's answer sends the page back to the top-up, which shows the order's status.
 */
@RunWith(RobolectricTestRunner::class)
class LinkedCardTopUpTest {

    private fun ScreenHost.show(screen: Screen): Fragment {
        val fragment = (screen as AccessGuardBase).createFragment()!!
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).addToBackStack(null).commit()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    private lateinit var server: BankServer
    private val storage = SyncRepository(GsonUtils.gson)
    private val wallet = Wallet(ePid = "100000001", balances = listOf(Balance(currentBalance = 1500.0, currency = CurrencyCode.USD)))

    @Before
    fun setUp() {
        server = startSignedInBank {
            bind(ServiceLocator::class.java, null, true, SingletonProvider(true) { KeyedValueStore() })
            // As the core and service modules bind them (earlier tests may have left their own).
            bind(AuthService::class.java, null, true, SingletonProvider(true) { RestClientAdapter(DependencyLocator.resolve(NetworkComponents::class.java)) })
            bind(AuthManager::class.java, null, true, SingletonProvider(true) { ContactsRepository() })
            bind(CardSync::class.java, null, true, SingletonProvider(true) { ExternalCardsRepo(storage) })
            bind(ProfileSource::class.java, null, true, SingletonProvider(true) {
                answering(ProfileSource::class.java) { if (it == Wallet::class.java) wallet else if (it == Observable::class.java) Observable.never<Any>() else null }
            })
            bind(ScreenFactory::class.java, null, true, SingletonProvider(true) { com.zenleza.mockup.ScreenFactory() })
            // The status screen's polling limits; the user is synced at once.
            bind(PaymentStatusRetryDelegate::class.java, null, true, SingletonProvider(true) { SpacingValues() })
            bind(StatusSource::class.java, null, true, SingletonProvider(true) { answering(StatusSource::class.java) { Single.just(User()) } })
        }
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        server.stop()
    }

    /** A top-up from a card entered for the first time, as the new-card form sends it, asking the bank to keep it or not. */
    private fun earlierTopUp(number: String, keep: Boolean = true) {
        AntifraudRepositoryImpl().checkAntifraud(ExchangePayload(PaymentSystem.BANK_CARD, ExchangeRequest<NewCardRequest, String>().apply {
            setSender(NewCardRequest(number, "JOHN SMITH", "123", "12/29", keep))
            setFromAmount(10.0)
            setFromCurrency(CurrencyCode.USD)
            setToCurrency(CurrencyCode.USD)
        })).blockingGet()
    }

    /** Opens the top-up as the receive menu does, with the cards the app's sync fetched from the bank. */
    private fun openTopUp(scope: Scope): Pair<ScreenHost, Fragment> {
        SyncJob(answering(SnackbarHost::class.java)).doWork(SyncDataType.EXTERNAL_CARDS, SyncPolicy.NO_BACKOFF).blockingGet()
        answersOnMainThread()
        val host = Robolectric.buildActivity(ScreenHost::class.java).setup().get()
        return host to host.show(com.zenleza.mockup.ScreenFactory().getScreen(ScreenType.RECHARGE_BY_EXTERNAL_CARD, scope.id.toBundle()))
    }

    /** The issuer's answer to the bank after the card's check ([passed] or not): where the bank sends the page on. */
    private fun issuerAnswers(order: String, passed: Boolean): String =
        OkHttpClient.Builder().followRedirects(false).build().newCall(Request.Builder()
            .url(server.baseUrl() + "v2/payments/in/$order/3ds").post(FormBody.Builder().add("status", if (passed) "Y" else "N").build())
            .build()).execute().use { it.header("Location")!! }

    private fun usdBalance() =
        @Suppress("UNCHECKED_CAST") (server.state()["users"] as Map<String, CoreEndpoints.Account>)[CoreEndpoints.DEMO_LOGIN]!!.balances["USD"]

    @Test
    fun aCardSavedByAnEarlierTopUpIsPickedAndTopsTheWalletUp() {
        earlierTopUp("4111111111111111")
        earlierTopUp("5555555555554444")
        earlierTopUp("4012888888881881", keep = false)
        val scope = TransferInFlow(CurrencyCode.USD, NavigationAction.TRANSFER_IN_FROM_MENU).buildScope(ScreenType.RECHARGE_BY_EXTERNAL_CARD)
        val (host, topUp) = openTopUp(scope)

        // The kept cards are listed, the first chosen; the second is picked from the list.
        val linked = topUp.childFragmentManager.findFragmentByTag("linked_card")!!
        val form = linked.requireView()
        val card = form.findViewById<EditText>(R.id.saved_card_edit_text)
        assertEquals("4111 11** **** 1111", card.text.toString())
        card.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = linked.childFragmentManager.findFragmentByTag(CustomBottomSheetDialog::class.java.name) as DialogFragment
        val picker = sheet.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        picker.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        picker.layout(0, 0, 1080, 4000)
        assertEquals(2, picker.adapter!!.itemCount)
        picker.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("5555 55** **** 4444", card.text.toString())

        // Its code and 40 USD: the bank opens the order and sends the card to its issuer's 3-D Secure page.
        form.findViewById<EditText>(R.id.saved_card_cvv_cvc_edit_text).setText("123")
        form.findViewById<EditText>(R.id.amount_card_edit_text).setText("40")
        topUp.requireView().findViewById<View>(R.id.proceed).performClick()
        await { host.opened.isNotEmpty() }
        val page = host.show(host.opened.single())
        val order = server.state().keys.single { it.startsWith(ReceiveEndpoints.ORDER_PREFIX) }.removePrefix(ReceiveEndpoints.ORDER_PREFIX)
        assertTrue(server.state()[ReceiveEndpoints.ORDER_PREFIX + order].toString().contains("\"cardId\":\"card-5555554444\""))

        // The card passes the check: the page hands the order back to the top-up, which shows its status.
        val web = page.requireView().findViewById<WebView>(R.id.web_view)
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, issuerAnswers(order, passed = true)))
        await { host.opened.size > 1 }
        host.show(host.opened.last())
        await { host.opened.size > 2 }

        assertTrue(host.opened.last() is PaymentsResultHolderScreen)
        assertEquals(UploadStatus.UploadStatusCode.SUCCESS, scope.getValue<UploadStatus>(object : TypeToken<UploadStatus>() {}.toString())!!.status)
        // 40 USD less the bank's 1 % fee reached the wallet.
        assertEquals(1539.6, usdBalance()!!, 0.001)
    }

    @Test
    fun aFailedCheckAndACardNoLongerLinkedEndWithTheBanksReason() {
        earlierTopUp("5555555555554444")
        val opened = mutableListOf<ScreenType>()
        var arguments: Bundle? = null
        val screens = object : ScreenFactory {
            override fun getScreen(screenType: ScreenType, bundle: Bundle?): Screen =
                object : Screen() {}.also { opened += screenType; arguments = bundle }
        }
        val form = createRootScope().apply {
            setValue(FromLinkedCardViewModel.CardListTypeToken().toString(), listOf(ExternalCard("card-5555554444", "5555 55** **** 4444", CardType.MASTERCARD)))
            setValue(FromLinkedCardViewModel.CurrencyTypeToken().toString(), CurrencyCode.USD)
        }
        answersOnMainThread()
        val host = Robolectric.buildActivity(ScreenHost::class.java).setup().get()
        val model = FromLinkedCardViewModel(form, FeeCalculatorImpl(host), DependencyLocator.resolve(ProfileSource::class.java, null, null),
            AntifraudRepositoryImpl(), Router(), screens)
        model.render(host, null, object : StateListener {
            override fun onStateChanged(update: UpdateBase, flag: Boolean) {}
        })
        listOf(FromLinkedCardAction.SetCardCodeAction("123"), FromLinkedCardAction.SetAmountAction(40.0), FromLinkedCardAction.SubmitRechargeAction)
            .forEach(model::handleAction)
        await { opened.isNotEmpty() }
        val order = server.state().keys.single { it.startsWith(ReceiveEndpoints.ORDER_PREFIX) }.removePrefix(ReceiveEndpoints.ORDER_PREFIX)

        // The issuer fails the check: the order's status (as the top-up opens it) shows the bank's reason; the wallet is untouched.
        issuerAnswers(order, passed = false)
        val topUp = TransferInFlow(CurrencyCode.USD, NavigationAction.TRANSFER_IN_FROM_MENU).buildScope(ScreenType.RECHARGE_BY_EXTERNAL_CARD)
        topUp.setValue(TypeOfPayment().toString(), OperationParams(OperationRef(order), 5, updateUser = true))
        host.show(com.zenleza.mockup.ScreenFactory().getScreen(ScreenType.PAYMENT_OPERATION_STATUS, topUp.id.toBundle()))
        await { host.opened.isNotEmpty() }
        val failed = topUp.getValue<UploadStatus>(object : TypeToken<UploadStatus>() {}.toString())!!
        assertEquals(UploadStatus.UploadStatusCode.FAILED, failed.status)
        assertEquals("The card's 3-D Secure check failed", failed.message)
        assertEquals(1500.0, usdBalance()!!, 0.001)

        // The card is unlinked at the bank while the app still lists it: the bank refuses the order and says why.
        HomeEndpoints.externalCards(server.state()).clear()
        model.handleAction(FromLinkedCardAction.SubmitRechargeAction)
        await { opened.size > 1 }
        assertEquals(ScreenType.OPERATION_RESULT_WITH_ANIMATION, opened.last())
        assertEquals("The card is not linked", CardMap.INSTANCE[ScopeId.fromBundle(arguments)!!.value]!!.getValue<UploadStatus>()!!.message)
    }

    @Test
    fun withNoSavedCardTheNewCardFormTopsUpAndTheBankKeepsTheCardForNextTime() {
        val (host, topUp) = openTopUp(TransferInFlow(CurrencyCode.USD, NavigationAction.TRANSFER_IN_FROM_MENU).buildScope(ScreenType.RECHARGE_BY_EXTERNAL_CARD))

        // No saved card: no tabs, only the new card's form, filled with "remember" on.
        assertEquals(View.GONE, topUp.requireView().findViewById<View>(R.id.tab_layout).visibility)
        val form = topUp.childFragmentManager.findFragmentByTag("new_card")!!.requireView()
        form.findViewById<EditText>(R.id.bank_card_number_edit_text).setText("5555555555554444")
        form.findViewById<EditText>(R.id.card_expire_date_edit_text).setText("12/29")
        form.findViewById<EditText>(R.id.card_cvv_cvc_edit_text).setText("123")
        form.findViewById<EditText>(R.id.card_holder_edit_text).setText("JOHN SMITH")
        form.findViewById<CompoundButton>(R.id.remember).isChecked = true
        form.findViewById<EditText>(R.id.amount_card_edit_text).setText("40")
        topUp.requireView().findViewById<View>(R.id.proceed).performClick()
        await { host.opened.isNotEmpty() }

        // The bank sent it to the issuer's check and kept the card: the next sync lists it.
        RxJavaPlugins.reset()
        SyncJob(answering(SnackbarHost::class.java)).doWork(SyncDataType.EXTERNAL_CARDS, SyncPolicy.NO_BACKOFF).blockingGet()
        assertEquals(listOf("5555 55** **** 4444"), ExternalCardsRepo(storage).get().value!!.map { it.displayName })
    }
}
