package com.zenleza.mockup.transfer.business.bank

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import clientapp.swiftcom.org.R
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.reflect.TypeToken
import com.zenleza.mockup.ScreenFactory as AppScreens
import com.zenleza.mockup.analytics3.ScreenFactory.TransferConfirmationV2Screen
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
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.domain.model.common.Wallet
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.enrollment.AccountRepository
import com.zenleza.mockup.enrollment.EnrollmentManager
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.navigation3.AccessGuardBase
import com.zenleza.mockup.navigation3.ScreenHost
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.network.NetworkComponents
import com.zenleza.mockup.network.RestClientAdapter
import com.zenleza.mockup.payment.dto.confirmation.ConfirmationResult
import com.zenleza.mockup.repository.KeyedValueStore
import com.zenleza.mockup.scope.ScopeId
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.scope.getValue
import com.zenleza.mockup.template.PaymentTemplate
import com.zenleza.mockup.transfer.answering
import com.zenleza.mockup.transfer.answersOnMainThread
import com.zenleza.mockup.transfer.common.template.TemplateRepository2
import com.zenleza.mockup.transfer.common.template.TemplateRepositoryExtended
import com.zenleza.mockup.transfer.startSignedInBank
import com.zenleza.mockup.widget.ContainedButton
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
 * The business bank payment (TRANSFER_TO_BANK) opened as the bank-details form hands it on (a new scope holding the
 * filled template): the beneficiary shown, the form filled and sent creates the payment at the bank, and the app goes
 * on to its confirmation by code.
 */
@RunWith(RobolectricTestRunner::class)
class BusinessBankPaymentScreenTest {

    private lateinit var server: BankServer
    private lateinit var host: ScreenHost
    private var failure: Throwable? = null
    private val wallet = Wallet(ePid = "000-100200", balances = listOf(Balance(currentBalance = 500.0, currency = CurrencyCode.EUR)))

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

    @Test
    fun theBankDetailsFormsTemplateIsPaidFromTheWalletAndGoesOnToItsCode() {
        server.state()[BankTemplatesEndpoints.TERMS_PREFIX + "276"] = """{"currencies":[{"fromCurrency":"EUR","toCurrency":"EUR"}],
            "additionalFields":[{"field":"purposeOfPayment","isRequired":true,"isForPaymentOnly":true}]}"""
        val template = PaymentTemplate(currencyCode = CurrencyCode.EUR, source = Beneficiary().apply {
            type = BeneficiaryType.COMPANY
            name = "Muster GmbH"
            account = BankDetails(account = "DE89370400440532013000", bankIdentity = "DEUTDEFF", bankName = "Deutsche Bank", bankCountryCode = "276")
        })
        // As ToBankInfoBusinessViewModel.showTemplate hands it on: a new scope with the template, its id in the bundle.
        val scope = createScope { setValue(object : TypeToken<PaymentTemplate>() {}.toString(), template) }
        val fragment: Fragment = (AppScreens().getScreen(ScreenType.TRANSFER_TO_BANK, scope.id.toBundle()) as AccessGuardBase).createFragment()!!
        host.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
        await { fragment.view != null }
        val form = fragment.requireView()
        val fields = form.findViewById<ViewGroup>(R.id.fields_container)
        await { fields.childCount > 0 }
        assertEquals(listOf("Muster GmbH", "DE89370400440532013000", "DEUTDEFF"),
            listOf(R.id.recipient_name, R.id.recipient_account, R.id.bank_name).map { form.findViewById<TextView>(it).text.toString() })

        form.findViewById<EditText>(R.id.details_edit_text).setText("Invoice 12")
        (fields.getChildAt(0) as TextInputLayout).editText!!.setText("Services")
        form.findViewById<EditText>(R.id.money_edit_text).setText("200")
        // Sent once the bank's quote relabelled the button.
        val send = form.findViewById<ContainedButton>(R.id.button_transfer)
        val plain = send.context.getString(R.string.btn_transfer_proceed)
        await { send.isEnabled && !send.text.isNullOrEmpty() && send.text != plain }
        send.performClick()
        await { host.opened.isNotEmpty() }

        val confirmation = host.opened.single() as TransferConfirmationV2Screen
        // On the payment's own scope, the one the form was opened on.
        assertEquals(scope.id.key, ScopeId.fromBundle(confirmation.createFragment().arguments)!!.key)
        val result = scope.getValue<ConfirmationResult>() as ConfirmationResult.PaymentListResult
        val payment = result.paymentList.payments!!.single()
        assertEquals(PaymentProvider.BANK to CurrencyCode.EUR, payment.to!!.provider to payment.to!!.currency)
        assertEquals(PaymentProvider.EPAYMENTS_WALLET to "000-100200", payment.from!!.provider to payment.from!!.identity)
        assertEquals(200.0, payment.to!!.amount!!, 0.001)
        val held = server.state()[TransfersEndpoints.PAYMENT_PREFIX + payment.id].toString()
        assertTrue(held, held.contains("Muster GmbH") && held.contains("\"purposeOfPayment\":\"Services\"") && held.contains("\"details\":\"Invoice 12\""))
        assertTrue(server.state().containsKey(TransfersEndpoints.CODE_PREFIX + payment.id))
    }
}
