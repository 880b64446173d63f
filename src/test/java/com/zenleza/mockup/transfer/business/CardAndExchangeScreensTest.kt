package com.zenleza.mockup.transfer.business

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.zenleza.mockup.core.domain.model.common.Country2
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.zenleza.mockup.analytics2.AnalyticsTracker
import com.zenleza.mockup.api.AuthService
import com.zenleza.mockup.cache.SyncRepository
import com.zenleza.mockup.contacts.cache.ContactsRepository
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.Resolver
import com.zenleza.mockup.drawable.TransferSanctionChecker
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.contracts.StatusSource
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.domain.model.common.Wallet
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.drawable.TransferTrackingEventBuilder
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.entity.user.UserEntity
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.navigation3.AccessGuardBase
import com.zenleza.mockup.navigation3.ScreenHost
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.network.NetworkComponents
import com.zenleza.mockup.network.RestClientAdapter
import com.zenleza.mockup.receive.list.TransferInFlow
import com.zenleza.mockup.repository.KeyedValueStore
import com.zenleza.mockup.resources5.ResourceIds
import com.zenleza.mockup.state.core.SyncState
import com.zenleza.mockup.state.external.CardSync
import com.zenleza.mockup.sync.ExternalCardsRepo
import com.zenleza.mockup.transfer.answering
import com.zenleza.mockup.transfer.answersOnMainThread
import com.zenleza.mockup.transfer.startSignedInBank
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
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
import org.robolectric.shadows.ShadowDialog
import ru.terrakok.cicerone.Screen
import stubs.bank.BankServer
import stubs.bank.BankTemplatesEndpoints
import stubs.bank.ExchangeEndpoints
import stubs.bank.TransfersEndpoints
import com.zenleza.mockup.feature.transfercommon.R as BankR
import com.zenleza.mockup.paymentscommon.R as ExchangeR
import com.zenleza.mockup.receive.R as ReceiveR
import com.zenleza.mockup.transfer.await
import com.zenleza.mockup.transfer.demoBalances

/**
 * The card, exchange and bank-transfer screens opened as their menus open them (the receive menu, the business
 * transfer-out menu), through the app's screen factory, against the signed-in bank's stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class CardAndExchangeScreensTest {

    private lateinit var server: BankServer
    private lateinit var host: ScreenHost
    private val store = KeyedValueStore()
    private val card = Card(cardIdentity = "card-42", balance = 120.0, currency = CurrencyCode.EUR, state = Card.CardState.ACTIVE)
    private val wallet = Wallet(ePid = "EP-1", balances = listOf(Balance(currentBalance = 500.0, currency = CurrencyCode.USD),
        Balance(currentBalance = 100.0, currency = CurrencyCode.EUR)))

    @Before
    fun setUp() {
        val user = UserEntity(SyncState.SYNCED, User(firstName = "JOHN", lastName = "SMITH", cards = listOf(card), permissions = emptyList()))
        server = startSignedInBank {
            bind(ServiceLocator::class.java, null, true, SingletonProvider(true) { store })
            // As the core and service modules bind them (earlier tests may have left their own).
            bind(AuthService::class.java, null, true, SingletonProvider(true) { RestClientAdapter(DependencyLocator.resolve(NetworkComponents::class.java)) })
            bind(AuthManager::class.java, null, true, SingletonProvider(true) { ContactsRepository() })
            bind(CardSync::class.java, null, true, SingletonProvider(true) { ExternalCardsRepo(SyncRepository(GsonUtils.gson)) })
            bind(ProfileSource::class.java, null, true, SingletonProvider(true) {
                answering(ProfileSource::class.java) {
                    when (it) {
                        // The profile's updates come after the screen's model is built, as from the app's sync.
                        Observable::class.java -> Observable.just(user).observeOn(AndroidSchedulers.mainThread())
                        Wallet::class.java -> wallet
                        User::class.java -> user.value
                        else -> null
                    }
                }
            })
            bind(ScreenFactory::class.java, null, true, SingletonProvider(true) { com.zenleza.mockup.ScreenFactory() })
            bind(Resolver::class.java, null, true, SingletonProvider(true) { TransferSanctionChecker(DependencyLocator.resolve(ProfileSource::class.java)) })
            bind(StatusSource::class.java, null, true, SingletonProvider(true) { answering(StatusSource::class.java) { Single.just(User()) } })
            bind(AnalyticsTracker::class.java, null, true, SingletonProvider(true) { answering(AnalyticsTracker::class.java) })
        }
        server.state()[TransfersEndpoints.CARD_BALANCE_PREFIX + "card-42"] = """{"currency":"EUR","currentBalance":120.0}"""
        server.demoBalances()["EUR"] = 100.0
        server.demoBalances()["USD"] = 500.0
        answersOnMainThread()
        host = Robolectric.buildActivity(ScreenHost::class.java).setup().get()
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        server.stop()
    }

    /** Opens [type] through the app's screen factory with the scope its caller built. */
    private fun open(type: ScreenType, scope: com.zenleza.mockup.scope.Scope): Fragment {
        val fragment = (com.zenleza.mockup.ScreenFactory().getScreen(type, scope.id.toBundle()) as AccessGuardBase).createFragment()!!
        host.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    /** The scope the business transfer-out menu hands on, opened from its tab with [currency]. */
    private fun fromTransferMenu(type: ScreenType, currency: CurrencyCode) =
        TransferTrackingEventBuilder(currency, NavigationAction.TRANSFER_OUT_FROM_MENU).createTrackingEvent(type)

    private fun balance(currency: String) = server.demoBalances().getValue(currency)

    private fun opened(): List<Screen> = host.opened

    @Test
    fun theReceiveMenusCardUnloadMovesCardMoneyToTheWallet() {
        val view = open(ScreenType.CARD_UNLOAD,
            TransferInFlow(CurrencyCode.EUR, NavigationAction.TRANSFER_IN_FROM_MENU).buildScope(ScreenType.CARD_UNLOAD)).requireView()
        view.findViewById<EditText>(ReceiveR.id.amount_edit_text).setText("50")
        shadowOf(Looper.getMainLooper()).idle()
        view.findViewById<View>(ReceiveR.id.proceed).performClick()
        await { opened().isNotEmpty() }

        assertEquals(150.0, balance("EUR"), 0.001)
        assertTrue((server.state()[TransfersEndpoints.CARD_BALANCE_PREFIX + "card-42"] as String).contains("70.0"))
        assertEquals(1, opened().size)
    }

    @Test
    fun theTransferMenusOwnCardLoadMovesWalletMoneyToTheCard() {
        val view = open(ScreenType.TRANSFER_TO_MY_EPA_CARD, fromTransferMenu(ScreenType.TRANSFER_TO_MY_EPA_CARD, CurrencyCode.EUR)).requireView()
        view.findViewById<EditText>(R.id.amount_edit_text).setText("25.5")
        shadowOf(Looper.getMainLooper()).idle()
        view.findViewById<View>(R.id.proceed).performClick()
        await { opened().isNotEmpty() }

        assertEquals(74.5, balance("EUR"), 0.001)
        assertTrue((server.state()[TransfersEndpoints.CARD_BALANCE_PREFIX + "card-42"] as String).contains("145.5"))
    }

    @Test
    fun theTransferMenusExchangeConfirmsAndExchangesAtTheQuote() {
        server.state()[TransfersEndpoints.RATE_PREFIX + "USD/EUR"] = 0.9
        server.state()[ExchangeEndpoints.FEE] = 1.0
        val view = open(ScreenType.CURRENCY_EXCHANGE, fromTransferMenu(ScreenType.CURRENCY_EXCHANGE, CurrencyCode.USD)).requireView()
        val sell = view.findViewById<ViewPager>(ExchangeR.id.sell_viewpager)
        await { sell.adapter != null && sell.childCount > 0 }
        val page = (0 until sell.childCount).map { sell.getChildAt(it) }.first { it.findViewById<View>(ResourceIds.money_edittext) != null }
        page.findViewById<EditText>(ResourceIds.money_edittext).setText("100")
        val exchange = view.findViewById<View>(ExchangeR.id.exchange)
        await { exchange.isEnabled }
        exchange.performClick()
        await { ShadowDialog.getLatestDialog() != null }
        ShadowDialog.getLatestDialog().findViewById<View>(ExchangeR.id.confirm).performClick()
        await { opened().isNotEmpty() }

        assertEquals(399.0, balance("USD"), 0.001)
        assertEquals(190.0, balance("EUR"), 0.001)
    }

    @Test
    fun theTransferMenusBankAccountFormOffersTheBanksCurrenciesForTheCountryPicked() {
        server.state()[BankTemplatesEndpoints.COUNTRIES] = """["276"]"""
        server.state()[BankTemplatesEndpoints.TERMS_PREFIX + "276"] = """{"currencies":[{"fromCurrency":"EUR","toCurrency":"EUR"}],
            "additionalFields":[{"field":"beneficiaryName","isRequired":true,"isForPaymentOnly":false}]}"""
        val screen = open(ScreenType.TRANSFER_TO_BANK_ACCOUNT, fromTransferMenu(ScreenType.TRANSFER_TO_BANK_ACCOUNT, CurrencyCode.EUR))
        val view = screen.requireView()
        val country = view.findViewById<View>(BankR.id.bank_country_edit_text)
        await { country.isEnabled && country.hasOnClickListeners() }
        country.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Germany picked in the country list, as the picker hands it on.
        store.bind(ServiceLocator.DataKey.countryKey(), Country2.CountryDE)
        val currencies = view.findViewById<View>(BankR.id.currency_input_layout)
        await { currencies.tag != null }

        // The bank's terms for Germany: euro is offered.
        assertEquals(listOf("EUR"), (currencies.tag as List<*>).map { it.toString() })
    }
}
