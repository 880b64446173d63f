package com.zenleza.mockup.transfer.freelancer

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import clientapp.swiftcom.org.R
import com.google.android.material.textfield.TextInputLayout
import com.zenleza.mockup.ScreenFactory as AppScreens
import com.zenleza.mockup.analytics3.ScreenFactory.TransferConfirmationV2Screen
import com.zenleza.mockup.antifraud.PaymentInfo2
import com.zenleza.mockup.antifraud.PaymentProvider
import com.zenleza.mockup.api.AuthService
import com.zenleza.mockup.bank.beneficiary.BankDetails
import com.zenleza.mockup.bank.beneficiary.Beneficiary
import com.zenleza.mockup.bank.beneficiary.BeneficiaryType
import com.zenleza.mockup.contacts.cache.ContactsRepository
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.PaymentMethod
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.domain.model.common.Wallet
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.drawable.TransferTrackingEventBuilder
import com.zenleza.mockup.enrollment.AccountRepository
import com.zenleza.mockup.enrollment.EnrollmentManager
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.linkedaccount.LinkedAccount
import com.zenleza.mockup.linkedaccount.OperationState
import com.zenleza.mockup.linking.state.AccountSelection
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.navigation3.AccessGuardBase
import com.zenleza.mockup.navigation3.ScreenHost
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.network.NetworkComponents
import com.zenleza.mockup.network.RestClientAdapter
import com.zenleza.mockup.payment.dto.confirmation.ConfirmationResult
import com.zenleza.mockup.repository.KeyedValueStore
import com.zenleza.mockup.scope.CardMap
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.ScopeId
import com.zenleza.mockup.scope.getValue
import com.zenleza.mockup.scope.setValue
import com.zenleza.mockup.template.PaymentTemplate
import com.zenleza.mockup.template.TransferTemplate
import com.zenleza.mockup.transfer.answering
import com.zenleza.mockup.transfer.answersOnMainThread
import com.zenleza.mockup.transfer.common.template.TemplateRepository2
import com.zenleza.mockup.transfer.common.template.TemplateRepositoryExtended
import com.zenleza.mockup.transfer.startSignedInBank
import com.zenleza.mockup.widget.ContainedButton
import com.zenleza.mockup.widget.CurrencyMoneyEditText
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
import stubs.bank.BankServer
import stubs.bank.BankTemplatesEndpoints
import stubs.bank.TransfersEndpoints

/**
 * Paying from the wallet to a linked card or a linked bank account, opened as the freelancer transfer list opens a
 * picked account (its tracking scope with the card picked, or with the bank template and the linked bank accounts):
 * the form filled and sent creates the payment at the bank, and the app goes on to its confirmation by code.
 */
@RunWith(RobolectricTestRunner::class)
class LinkedPaymentScreensTest {

    private lateinit var server: BankServer
    private lateinit var host: ScreenHost
    private var failure: Throwable? = null
    private val wallet = Wallet(ePid = "000-100200", balances = listOf(Balance(currentBalance = 500.0, currency = CurrencyCode.USD),
        Balance(currentBalance = 500.0, currency = CurrencyCode.EUR)))

    @Before
    fun setUp() {
        server = startSignedInBank {
            bind(ServiceLocator::class.java, null, true, SingletonProvider(true) { KeyedValueStore() })
            // As the core and service modules bind them (earlier tests may have left their own).
            bind(AuthService::class.java, null, true, SingletonProvider(true) { RestClientAdapter(DependencyLocator.resolve(NetworkComponents::class.java)) })
            bind(AuthManager::class.java, null, true, SingletonProvider(true) { ContactsRepository() })
            bind(ProfileSource::class.java, null, true, SingletonProvider(true) {
                answering(ProfileSource::class.java) {
                    when (it) { Wallet::class.java -> wallet; User::class.java -> User(); Observable::class.java -> Observable.never<Any>(); else -> null }
                }
            })
            // As the app and transfer modules bind them; no SCA device is enrolled.
            bind(ScreenFactory::class.java, null, true, SingletonProvider(true) { AppScreens() })
            bind(TemplateRepositoryExtended::class.java, null, true, SingletonProvider(true) { TemplateRepository2() })
            bind(EnrollmentManager::class.java, null, true, SingletonProvider(true) { answering(EnrollmentManager::class.java) })
            bind(AccountRepository::class.java, null, true, SingletonProvider(true) { answering(AccountRepository::class.java) })
        }
        answersOnMainThread()
        // An error a screen meets on the main thread fails the test at once.
        RxJavaPlugins.setErrorHandler { failure = it }
        host = Robolectric.buildActivity(ScreenHost::class.java).setup().get()
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        server.stop()
    }

    private fun await(until: () -> Boolean) = com.zenleza.mockup.transfer.await({ failure }, until)

    private fun open(type: ScreenType, scope: Scope): View {
        val fragment: Fragment = (AppScreens().getScreen(type, scope.id.toBundle()) as AccessGuardBase).createFragment()!!
        host.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
        await { fragment.view != null }
        return fragment.requireView()
    }

    /** Sends the form once the bank's quote relabelled its button; the payment the confirmation screen opened on. */
    private fun send(form: View, button: Int): ConfirmationResult.PaymentListResult {
        val send = form.findViewById<ContainedButton>(button)
        val plain = send.context.getString(R.string.btn_transfer_proceed)
        await { send.isEnabled && !send.text.isNullOrEmpty() && send.text != plain }
        send.performClick()
        await { host.opened.isNotEmpty() }
        val confirmation = host.opened.single() as TransferConfirmationV2Screen
        val scope = CardMap.INSTANCE[ScopeId.fromBundle(confirmation.createFragment().arguments)!!.value]!!
        return scope.getValue<ConfirmationResult>() as ConfirmationResult.PaymentListResult
    }

    private fun PaymentInfo2.held() = server.state()[TransfersEndpoints.PAYMENT_PREFIX + id].toString()

    @Test
    fun aLinkedCardIsPaidFromTheWallet() {
        server.state()[TransfersEndpoints.CARD_BIN_PREFIX + "555555"] = """{"cardCurrencies":["USD"],"bankName":"Bank"}"""
        val card = LinkedAccount("7", "card-7", "5555 55** **** 4444", PaymentMethod.BANK_CARD, null, null, OperationState.CONFIRMED, null)
        val scope = TransferTrackingEventBuilder(null, NavigationAction.TRANSFER_OUT_FROM_MENU)
            .createTrackingEvent(ScreenType.TRANSFER_TO_LINKED_CARD).apply { setValue(AccountSelection(card, listOf(card), 5, 1)) }
        val form = open(ScreenType.TRANSFER_TO_LINKED_CARD, scope)
        // The card's currencies come from the bank first.
        val amount = form.findViewById<CurrencyMoneyEditText>(R.id.amount_edit_text)
        await { amount.availableCurrencies.isNotEmpty() }
        amount.setText("20")

        val result = send(form, R.id.proceed)
        val payment = result.paymentList.payments!!.single()
        assertEquals("5555 55** **** 4444", result.message)
        assertEquals(listOf(PaymentProvider.CARD_TOKEN, "card-7", CurrencyCode.USD), payment.to!!.let { listOf(it.provider, it.identity, it.currency) })
        assertEquals(listOf(PaymentProvider.EPAYMENTS_WALLET, "000-100200"), payment.from!!.let { listOf(it.provider, it.identity) })
        assertEquals(payment.held(), 20.0, payment.to!!.amount ?: 0.0, 0.001)
    }

    @Test
    fun aLinkedBankAccountIsPaidFromTheWallet() {
        server.state()[BankTemplatesEndpoints.TERMS_PREFIX + "276"] = """{"currencies":[{"fromCurrency":"EUR","toCurrency":"EUR"}],
            "additionalFields":[{"field":"purposeOfPayment","isRequired":true,"isForPaymentOnly":true}]}"""
        val template = PaymentTemplate(templateId = 7, templateName = "Rent", currencyCode = CurrencyCode.EUR, source = Beneficiary().apply {
            type = BeneficiaryType.INDIVIDUAL
            name = "Anna Schmidt"
            account = BankDetails(account = "DE89370400440532013000", bankIdentity = "DEUTDEFF", bankCountryCode = "276")
        })
        val scope = TransferTrackingEventBuilder(null, NavigationAction.TRANSFER_OUT_FROM_MENU)
            .createTrackingEvent(ScreenType.TRANSFER_TO_BANK).apply {
                setValue(template)
                setValue<List<TransferTemplate>>(listOf(TransferTemplate(templateId = 7)))
            }
        val form = open(ScreenType.TRANSFER_BANK_FREELANCER, scope)
        val fields = form.findViewById<ViewGroup>(R.id.fields_container)
        await { fields.childCount > 0 }
        assertEquals("DE89370400440532013000", form.findViewById<EditText>(R.id.bank_account_edit_text).text.toString())
        form.findViewById<EditText>(R.id.details_edit_text).setText("May")
        (fields.getChildAt(0) as TextInputLayout).editText!!.setText("Rent")
        form.findViewById<EditText>(R.id.money_edit_text).setText("200")

        val payment = send(form, R.id.button_transfer).paymentList.payments!!.single()
        assertEquals(PaymentProvider.BANK to CurrencyCode.EUR, payment.to!!.provider to payment.to!!.currency)
        assertEquals(PaymentProvider.EPAYMENTS_WALLET to "000-100200", payment.from!!.provider to payment.from!!.identity)
        assertEquals(200.0, payment.to!!.amount!!, 0.001)
        assertTrue(payment.held(), payment.held().contains("\"templateId\":7") && payment.held().contains("\"purposeOfPayment\":\"Rent\"")
            && payment.held().contains("\"details\":\"May\""))
    }
}
