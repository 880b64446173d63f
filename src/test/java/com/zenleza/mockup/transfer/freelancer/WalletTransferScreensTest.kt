package com.zenleza.mockup.transfer.freelancer

import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import clientapp.swiftcom.org.R
import com.zenleza.mockup.ScreenFactory as AppScreens
import com.zenleza.mockup.analytics3.ScreenFactory.TransferConfirmationV2Screen
import com.zenleza.mockup.api.AuthService
import com.zenleza.mockup.cache.SyncRepository
import com.zenleza.mockup.contacts.cache.ContactsRepository
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.FragmentInitializer
import com.zenleza.mockup.contracts.Resolver
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.PaymentMethod
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.domain.model.common.Wallet
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.di.Factory
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.drawable.TransferSanctionChecker
import com.zenleza.mockup.drawable.TransferTrackingEventBuilder
import com.zenleza.mockup.enrollment.AccountRepository
import com.zenleza.mockup.enrollment.EnrollmentManager
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.linkedaccount.LinkedAccount
import com.zenleza.mockup.linkedaccount.MobileOperatorInfo
import com.zenleza.mockup.linkedaccount.OperationState
import com.zenleza.mockup.linking.state.AccountSelection
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.navigation3.AccessGuardBase
import com.zenleza.mockup.navigation3.ScreenHost
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.network.NetworkComponents
import com.zenleza.mockup.network.RestClientAdapter
import com.zenleza.mockup.payments.constraint.ConstraintSheetLauncher
import com.zenleza.mockup.repository.KeyedValueStore
import com.zenleza.mockup.sca.flags.ScaRemoteRepository
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.setValue
import com.zenleza.mockup.state.availability.ProfileSync
import com.zenleza.mockup.sync.ServiceAvailabilityRepo
import com.zenleza.mockup.transfer.answering
import com.zenleza.mockup.transfer.answersOnMainThread
import com.zenleza.mockup.transfer.business.templates.TemplateRepositoryImpl
import com.zenleza.mockup.transfer.business.templates.TransferTemplateRepository
import com.zenleza.mockup.transfer.common.template.TemplateRepository
import com.zenleza.mockup.transfer.common.template.TemplateRepository2
import com.zenleza.mockup.transfer.startSignedInBank
import com.zenleza.mockup.widget.BigButton
import com.zenleza.mockup.widget.edittext.MoneyEditText
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.bank.BankServer
import stubs.bank.TransfersEndpoints
import com.zenleza.mockup.transfer.await

/**
 * The VK, Yandex, WebMoney and mobile phone transfers opened as the app opens them (the freelancer transfer list
 * hands on its tracking scope and, for a linked account, the account picked): the form filled and sent creates the
 * payment at the bank, and the screen goes on to its confirmation by code.
 */
@RunWith(RobolectricTestRunner::class)
class WalletTransferScreensTest {

    private lateinit var server: BankServer
    private lateinit var host: ScreenHost
    private val wallet = Wallet(ePid = "000-100200", balances = listOf(Balance(currentBalance = 500.0, currency = CurrencyCode.USD)))

    @Before
    fun setUp() {
        server = startSignedInBank {
            bind(ServiceLocator::class.java, null, true, SingletonProvider(true) { KeyedValueStore() })
            // As the core and service modules bind them (earlier tests may have left their own).
            bind(AuthService::class.java, null, true, SingletonProvider(true) { RestClientAdapter(DependencyLocator.resolve(NetworkComponents::class.java)) })
            bind(AuthManager::class.java, null, true, SingletonProvider(true) { ContactsRepository() })
            bind(ProfileSync::class.java, null, true, SingletonProvider(true) { ServiceAvailabilityRepo(SyncRepository(GsonUtils.gson)) })
            bind(ProfileSource::class.java, null, true, SingletonProvider(true) {
                answering(ProfileSource::class.java) {
                    when (it) {
                        Wallet::class.java -> wallet
                        User::class.java -> User(firstName = "John", lastName = "Smith")
                        Observable::class.java -> Observable.never<Any>()
                        else -> null
                    }
                }
            })
            // As the app, transfer, business transfer, payments and SCA modules bind them; no SCA device is enrolled.
            bind(ScreenFactory::class.java, null, true, SingletonProvider(true) { AppScreens() })
            bind(Resolver::class.java, null, true, SingletonProvider(true) { TransferSanctionChecker(DependencyLocator.resolve(ProfileSource::class.java)) })
            bind(TemplateRepository::class.java, null, true, SingletonProvider(true) {
                TemplateRepositoryImpl(TransferTemplateRepository(DependencyLocator.resolve(Resolver::class.java)), TemplateRepository2())
            })
            bind(FragmentInitializer::class.java, null, true, Factory { ConstraintSheetLauncher() })
            bind(EnrollmentManager::class.java, null, true, SingletonProvider(true) { answering(EnrollmentManager::class.java) })
            bind(AccountRepository::class.java, null, true, Factory { ScaRemoteRepository() })
        }
        server.state()[TransfersEndpoints.RATE_PREFIX + "USD/RUB"] = 90.0
        answersOnMainThread()
        host = Robolectric.buildActivity(ScreenHost::class.java).setup().get()
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        server.stop()
    }

    /** The scope the transfer list hands on (opened from the menu), with the linked account picked, if any. */
    private fun listScope(type: ScreenType, picked: LinkedAccount? = null): Scope =
        TransferTrackingEventBuilder(null, NavigationAction.TRANSFER_OUT_FROM_MENU).createTrackingEvent(type).apply {
            picked?.let { setValue<AccountSelection>(AccountSelection(it, listOf(it), 5, 1)) }
        }

    private fun linked(type: PaymentMethod, accountId: String, additionalData: MobileOperatorInfo? = null) =
        LinkedAccount("7", accountId, accountId, type, null, null, OperationState.CONFIRMED, additionalData)

    private fun open(type: ScreenType, scope: Scope): View {
        val fragment: Fragment = (AppScreens().getScreen(type, scope.id.toBundle()) as AccessGuardBase).createFragment()!!
        host.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
        await { fragment.view != null }
        return fragment.requireView()
    }

    /** Sends the form once the bank's quote enabled its button; the payment the bank created, awaiting its code. */
    private fun send(form: View, button: Int): String {
        val send = form.findViewById<BigButton>(button)
        val plain = send.context.getString(R.string.btn_transfer_proceed)
        await { send.isEnabled && send.text.startsWith(plain) && send.text != plain }
        send.performClick()
        await { host.opened.isNotEmpty() }
        assertTrue(host.opened.last() is TransferConfirmationV2Screen)
        return server.state().filterKeys { it.startsWith(TransfersEndpoints.PAYMENT_PREFIX) }.values.single().toString()
    }

    @Test
    fun vk() {
        val form = open(ScreenType.TRANSFER_TO_VK, listScope(ScreenType.TRANSFER_TO_VK))
        form.findViewById<EditText>(R.id.vk_id_edit_text).setText("1234567890")
        form.findViewById<MoneyEditText>(R.id.money_edit_text).setText("900")
        assertTrue(send(form, R.id.btn_send).contains("1234567890"))
    }

    @Test
    fun yandex() {
        val form = open(ScreenType.TRANSFER_TO_YANDEX,
            listScope(ScreenType.TRANSFER_TO_YANDEX, linked(PaymentMethod.YANDEX_MONEY, "410011234567890")))
        form.findViewById<EditText>(R.id.details_edit_text).setText("Invoice 7")
        form.findViewById<MoneyEditText>(R.id.money).setText("900")
        assertTrue(send(form, R.id.send).contains("410011234567890"))
    }

    @Test
    fun webMoney() {
        val form = open(ScreenType.TRANSFER_TO_WEBMONEY,
            listScope(ScreenType.TRANSFER_TO_WEBMONEY, linked(PaymentMethod.WEBMONEY, "Z123456789012")))
        form.findViewById<EditText>(R.id.details_edit_text).setText("Invoice 7")
        form.findViewById<EditText>(R.id.money_edit_text).setText("15")
        assertTrue(send(form, R.id.send_button).contains("Z123456789012"))
    }

    @Test
    fun mobilePhone() {
        val mts = GsonUtils.fromJson<MobileOperatorInfo>("""{"MobileOperator":"MTS"}""", MobileOperatorInfo::class.java)
        val form = open(ScreenType.TRANSFER_TO_MOBILE_PHONE,
            listScope(ScreenType.TRANSFER_TO_MOBILE_PHONE, linked(PaymentMethod.MOBILE_PHONE, "79001234567", mts)))
        form.findViewById<MoneyEditText>(R.id.money_edit_text).setText("900")
        assertTrue(send(form, R.id.send).contains("79001234567"))
    }
}
