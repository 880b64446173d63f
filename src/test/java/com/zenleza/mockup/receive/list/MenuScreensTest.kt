package com.zenleza.mockup.receive.list

import android.os.Bundle
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import clientapp.swiftcom.org.R
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.reflect.TypeToken
import com.zenleza.mockup.antifraud.PaymentProvider
import com.zenleza.mockup.api.AuthService
import com.zenleza.mockup.contacts.cache.ContactsRepository
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.Bindable
import com.zenleza.mockup.contracts.ErrorHandler
import com.zenleza.mockup.contracts.FragmentInitializer
import com.zenleza.mockup.contracts.Resolver
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.ClientType
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.domain.model.common.Wallet
import com.zenleza.mockup.core.utils.SingleBundle
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.drawable.TransferSanctionChecker
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.navigation3.AccessGuardBase
import com.zenleza.mockup.navigation3.ScreenHost
import com.zenleza.mockup.navigation4.NavigationCommand
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.network.NetworkComponents
import com.zenleza.mockup.network.RestClientAdapter
import com.zenleza.mockup.payment.dto.confirmation.ConfirmationResult
import com.zenleza.mockup.payments.PaymentRepository
import com.zenleza.mockup.payments.constraint.ConstraintSheetLauncher
import com.zenleza.mockup.paymenttypes.AppShortcutManager
import com.zenleza.mockup.repository.KeyedValueStore
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.transfer.answering
import com.zenleza.mockup.transfer.answersOnMainThread
import com.zenleza.mockup.transfer.startSignedInBank
import com.zenleza.mockup.widget.edittext.MoneyEditText
import com.zenleza.mockup.widget.code.CodeView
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.terrakok.cicerone.Screen
import stubs.bank.BankServer
import stubs.bank.CoreEndpoints
import stubs.bank.TransfersEndpoints
import com.zenleza.mockup.transfer.await

/**
 * The P07 menus and screens opened as the app opens them (its screen factory, the scope or bound value their caller
 * hands on) in a host whose router records what they open: a menu's row opens its screen, a screen's button sends
 * its request to the bank's stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class MenuScreensTest {

    private lateinit var server: BankServer
    private lateinit var host: ScreenHost
    private val store = KeyedValueStore()
    private val wallet = Wallet(ePid = "000-100200", balances = listOf(Balance(currentBalance = 5000.0, currency = CurrencyCode.RUB)))
    private val business = User(clientsType = ClientType.BUSINESS, trustedDeviceName = "Pixel 8")
    private val profile = answering(ProfileSource::class.java) {
        when (it) {
            Wallet::class.java -> wallet
            User::class.java -> business
            Observable::class.java -> Observable.never<Any>()
            else -> null
        }
    }

    @Before
    fun setUp() {
        server = startSignedInBank {
            // As the app's modules bind them (earlier tests may have left their own).
            bind(ServiceLocator::class.java, null, true, SingletonProvider(true) { store })
            bind(AuthService::class.java, null, true, SingletonProvider(true) { RestClientAdapter(DependencyLocator.resolve(NetworkComponents::class.java)) })
            bind(AuthManager::class.java, null, true, SingletonProvider(true) { ContactsRepository() })
            bind(ProfileSource::class.java, null, true, SingletonProvider(true) { profile })
            bind(ScreenFactory::class.java, null, true, SingletonProvider(true) { com.zenleza.mockup.ScreenFactory() })
            bind(Resolver::class.java, null, true, SingletonProvider(true) { TransferSanctionChecker(profile) })
            bind(Bindable::class.java, null, true, SingletonProvider(true) { AppShortcutManager() })
            bind(FragmentInitializer::class.java, null, true, SingletonProvider(true) { ConstraintSheetLauncher() })
            bind(ErrorHandler::class.java, null, true, SingletonProvider(true) { answering(ErrorHandler::class.java) })
        }
        answersOnMainThread()
        host = Robolectric.buildActivity(ScreenHost::class.java).setup().get()
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        server.stop()
    }

    private fun show(screen: Screen): Fragment {
        val fragment = (screen as AccessGuardBase).createFragment()!!
        host.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).addToBackStack(null).commit()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    private fun open(type: ScreenType, bundle: Bundle? = null) = show(com.zenleza.mockup.ScreenFactory().getScreen(type, bundle))

    /** The screen the app's factory makes for [type] is the last one the host's router opened. */
    private fun assertOpened(type: ScreenType) {
        await { host.opened.isNotEmpty() }
        assertEquals(com.zenleza.mockup.ScreenFactory().getScreen(type, null).javaClass, host.opened.last().javaClass)
    }

    /** Row [position] of the list [id] in [fragment]'s view, laid out and tapped. */
    private fun tapRow(fragment: Fragment, id: Int, position: Int, child: Int? = null) {
        val list = fragment.requireView().findViewById<RecyclerView>(id)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        (if (child == null) row else row.findViewById(child)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun fromSection(action: NavigationAction) =
        createScope {
            setValue(object : TypeToken<NavigationAction>() {}.toString(), action)
            setValue(object : TypeToken<CurrencyCode>() {}.toString(), CurrencyCode.RUB)
        }.id.toBundle()

    @Test
    fun receiveMenuRowOpensItsTopUp() {
        // As the account's page opens it for a business client.
        val menu = open(ScreenType.TRANSFER_IN, fromSection(NavigationAction.TRANSFER_IN_FROM_SECTION))
        tapRow(menu, R.id.recycler_view, 3)
        assertOpened(ScreenType.RECHARGE_BY_YANDEX)
    }

    @Test
    fun yandexTopUpTypedAndSentOpensTheWalletsPaymentPage() {
        tapRow(open(ScreenType.TRANSFER_IN, fromSection(NavigationAction.TRANSFER_IN_FROM_MENU)), R.id.recycler_view, 3)
        val topUp = show(host.opened.single()).requireView()

        // 1000 RUB: the bank quotes its fee; sent, the order is made and its payment page opens.
        topUp.findViewById<MoneyEditText>(R.id.money).setText("1000")
        await { topUp.findViewById<TextInputLayout>(R.id.money_input_layout).helperText?.contains("10") == true }
        topUp.findViewById<View>(R.id.send).performClick()
        await { host.opened.size > 1 }
        assertOpened(ScreenType.RECHARGE_BY_YANDEX_WEB_VIEW)
        assertTrue(server.state().keys.any { it.startsWith(TransfersEndpoints.PAYMENT_PREFIX) })
    }

    @Test
    fun businessTransferMenuRowOpensItsTransfer() {
        // As the account's page opens it: the way it was opened is bound first.
        store.bind(ServiceLocator.KeyConstants.firstKey, NavigationCommand.Forward(CurrencyCode.RUB, NavigationAction.TRANSFER_OUT_FROM_SECTION))
        val menu = open(ScreenType.TRANSFER_OUT_BUSINESS)
        await { (menu.requireView().findViewById<RecyclerView>(R.id.transfers).adapter?.itemCount ?: 0) > 0 }
        tapRow(menu, R.id.transfers, 7)
        assertOpened(ScreenType.TRANSFER_TO_QIWI)
    }

    @Test
    fun allTemplatesOpenFromTheBusinessMenu() {
        store.bind(ServiceLocator.KeyConstants.firstKey, NavigationCommand.Forward(CurrencyCode.RUB, NavigationAction.TRANSFER_OUT_FROM_MENU))
        open(ScreenType.TRANSFER_OUT_BUSINESS).requireView().findViewById<View>(R.id.all_templates).performClick()
        assertOpened(ScreenType.ALL_TEMPLATES)

        val templates = show(host.opened.last())
        assertTrue(templates.isAdded)
    }

    @Test
    fun freelancerTransferMenuLinkedWalletOpensItsTransfer() {
        @Suppress("UNCHECKED_CAST")
        (server.state()["linkedAccounts"] as MutableMap<String, List<Map<String, Any>>>)[CoreEndpoints.DEMO_LOGIN] = listOf(mapOf(
            "id" to "a1", "accountId" to "+79001112233", "displayName" to "+7 900 111-22-33",
            "paymentAccountType" to "qiwi", "accountState" to "Confirmed"))
        store.bind(ServiceLocator.KeyConstants.firstKey, NavigationCommand.Forward(CurrencyCode.RUB, NavigationAction.TRANSFER_OUT_FROM_SECTION))
        val menu = open(ScreenType.TRANSFER_OUT_FREELANCER)
        await { (menu.requireView().findViewById<RecyclerView>(R.id.transfers).adapter?.itemCount ?: 0) > 0 }
        // Below the row that links a new account.
        tapRow(menu, R.id.transfers, 1, R.id.drag_item)
        assertOpened(ScreenType.TRANSFER_TO_QIWI)
    }

    @Test
    fun antifraudScreenShowsTheCardMaskedAndOffersItsPhoto() {
        // As a top-up from a new card the bank holds for its check opens it.
        val screen = open(ScreenType.ANTIFROD, SingleBundle("4111111111111111").toBundle())
        val card = host.findViewById<TextView>(R.id.cardId)
        assertEquals("Card 4111 11** **** 1111", card.text.toString())
        host.findViewById<View>(R.id.action_text_view).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(screen.isAdded)
    }

    @Test
    fun pushConfirmationCodeTypedOpensTheOperationStatus() {
        RxJavaPlugins.reset()
        val payment = PaymentRepository().processPayment(PaymentProvider.EPAYMENTS_WALLET, PaymentProvider.QIWI,
            "000-100200", "+15550111", CurrencyCode.USD, CurrencyCode.USD, 25.0, null, null, null, false).blockingGet()
        answersOnMainThread()
        // As the transfer screens open it: the payment in the scope handed on.
        val scope = createScope {
            setValue(object : TypeToken<ConfirmationResult>() {}.toString(), ConfirmationResult.PaymentListResult(payment, "QIWI"))
        }
        val screen = open(ScreenType.V2_PUSH_PAYMENT_CONFIRMATION, scope.id.toBundle()).requireView()
        assertTrue(screen.findViewById<TextView>(R.id.description).text.contains("Pixel 8"))

        val codeView = screen.findViewById<CodeView>(R.id.code_view)
        for (digit in server.state()[TransfersEndpoints.CODE_PREFIX + payment.id] as String) {
            val key = KeyEvent.KEYCODE_0 + (digit - '0')
            codeView.onKeyDown(key, KeyEvent(KeyEvent.ACTION_DOWN, key))
        }
        assertOpened(ScreenType.PAYMENT_OPERATION_STATUS)
        assertEquals(payment.id, scope.getValue<String>(object : TypeToken<String>() {}.toString()))
    }
}
