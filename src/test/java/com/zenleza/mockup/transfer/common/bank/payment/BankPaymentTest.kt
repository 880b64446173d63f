package com.zenleza.mockup.transfer.common.bank.payment

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenleza.mockup.bank.beneficiary.BankDetails
import com.zenleza.mockup.bank.beneficiary.Beneficiary
import com.zenleza.mockup.bank.beneficiary.BeneficiaryType
import com.zenleza.mockup.bank.beneficiary.TransferField
import com.zenleza.mockup.contracts.PurchaseFlow
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.domain.model.common.Wallet
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.mvp.arch.state.StateListener
import com.zenleza.mockup.mvp.arch.state.UpdateBase
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.payment.dto.confirmation.ConfirmationResult
import com.zenleza.mockup.enrollment.AccountRepository
import com.zenleza.mockup.enrollment.EnrollmentManager
import com.zenleza.mockup.payments.PaymentRepository
import com.zenleza.mockup.repository.KeyedValueStore
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.createRootScope
import com.zenleza.mockup.template.PaymentTemplate
import com.zenleza.mockup.template.TransferTemplate
import com.zenleza.mockup.transfer.answering
import com.zenleza.mockup.transfer.business.bank.payment.ToBankPaymentBusinessViewModel
import com.zenleza.mockup.transfer.common.confirmation.PaymentConfirmationController
import com.zenleza.mockup.transfer.common.template.TemplateRepository2
import com.zenleza.mockup.transfer.freelancer.bank.ToBankPaymentFreelancerViewModel
import com.zenleza.mockup.transfer.repository.TemplateRemoteRepository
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
import stubs.bank.BankTemplatesEndpoints
import stubs.bank.TransfersEndpoints
import com.zenleza.mockup.transfer.await

/**
 * Sending to a bank account (business and freelancer): the template's terms, the wallets that can pay, the linked
 * accounts, and the business payment's fee, sending and confirmation by code.
 */
@RunWith(RobolectricTestRunner::class)
class BankPaymentTest {

    private lateinit var server: BankServer
    private val store = KeyedValueStore()
    private val states = mutableListOf<BankPaymentState>()
    private val opened = mutableListOf<ScreenType>()
    private lateinit var scope: Scope

    @Before
    fun setUp() {
        server = startSignedInBank {
            bind(ServiceLocator::class.java, null, true, SingletonProvider(true) { store })
        }
        server.state()[BankTemplatesEndpoints.TERMS_PREFIX + "276"] = """{"currencies":[{"fromCurrency":"EUR","toCurrency":"EUR"}],
            "additionalFields":[{"field":"purposeOfPayment","isRequired":true,"isForPaymentOnly":true},
            {"field":"beneficiaryName","isRequired":true,"isForPaymentOnly":false}]}"""
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun template(id: Int?, account: String) = PaymentTemplate(templateId = id, templateName = "Rent", currencyCode = CurrencyCode.EUR,
        source = Beneficiary().apply {
            type = BeneficiaryType.INDIVIDUAL
            name = "Anna Schmidt"
            this.account = BankDetails(account = account, bankIdentity = "DEUTDEFF", bankCountryCode = "276")
        })

    private fun open(freelancer: Boolean, template: PaymentTemplate, linked: List<TransferTemplate> = emptyList()): BaseToBankPaymentViewModel {
        scope = createRootScope().apply {
            setValue(object : TypeToken<PaymentTemplate>() {}.toString(), template)
            setValue(object : TypeToken<List<TransferTemplate>>() {}.toString(), linked)
        }
        val wallet = Wallet(ePid = "EP-1", balances = listOf(Balance(currentBalance = 500.0, currency = CurrencyCode.EUR),
            Balance(currentBalance = 80.0, currency = CurrencyCode.USD)))
        val profile = answering(ProfileSource::class.java) { if (it == User::class.java) User() else if (it == Wallet::class.java) wallet else null }
        val screens = object : ScreenFactory {
            override fun getScreen(screenType: ScreenType, bundle: Bundle?): Screen = object : Screen() {}.also { opened += screenType }
        }
        val confirmation = PaymentConfirmationController(answering(EnrollmentManager::class.java), PaymentRepository(),
            answering(AccountRepository::class.java), Router(), screens)
        val repository = TemplateRemoteRepository(TemplateRepository2())
        val purchase = answering(PurchaseFlow::class.java)
        val model = if (freelancer) ToBankPaymentFreelancerViewModel(scope, repository, profile, Router(), Router(), screens, purchase, store, confirmation)
        else ToBankPaymentBusinessViewModel(scope, repository, profile, Router(), Router(), screens, purchase, store, confirmation)
        val owner = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        model.render(owner, object : StateChangeListener<BankPaymentState> {
            override fun onStateChanged(state: BankPaymentState, flag: Boolean) { states += state }
        }, object : StateListener {
            override fun onStateChanged(update: UpdateBase, flag: Boolean) {}
        })
        await { states.any { it is BankPaymentState.FieldsLoaded } }
        return model
    }

    @Test
    fun businessPaymentOffersTheWalletThatCanFundTheTemplatesCurrency() {
        open(freelancer = false, template = template(null, "DE89370400440532013000"))

        assertEquals(listOf(CurrencyCode.EUR), states.filterIsInstance<BankPaymentState.BalancesLoaded>().single().balances.map { it.currency })
        assertEquals(listOf(TransferField.BENEFICIARY_PURPOSE_OF_PAYMENT),
            states.filterIsInstance<BankPaymentState.FieldsLoaded>().single().additionalFields.map { it.field })
    }

    @Test
    fun businessPaymentQuotesTheFeeThenSendsAndAsksForTheCode() {
        val model = open(freelancer = false, template = template(null, "DE89370400440532013000"))
        val form = BankPaymentDataSource.DataViewModel(CurrencyCode.EUR, CurrencyCode.EUR, 200.0, "May",
            mapOf(TransferField.BENEFICIARY_PURPOSE_OF_PAYMENT to "Rent"))

        // The amount typed: after the typing pause the bank quotes its fee (1 %) and the partner's rate.
        model.onAction(BankPaymentAction.DataLoaded(form))
        await { states.any { it is BankPaymentState.FieldsState && it.fields != null } }
        assertEquals(listOf("1 EUR = 1.0000 EUR"), states.filterIsInstance<BankPaymentState.FieldsState>().last().fields!!.map { it.value })
        assertTrue(states.filterIsInstance<BankPaymentState.TextState>().last().text!!.contains("202"))

        // Sent: the bank holds it for the code sent by SMS, and the code screen opens on the payment.
        model.onAction(BankPaymentAction.DataUpdated(form))
        await { opened.isNotEmpty() }
        assertEquals(listOf(ScreenType.V2_PAYMENT_CONFIRMATION), opened)
        val payment = (scope.getValue<ConfirmationResult>(object : TypeToken<ConfirmationResult>() {}.toString())
            as ConfirmationResult.PaymentListResult).paymentList
        assertTrue(server.state().containsKey(TransfersEndpoints.CODE_PREFIX + payment.id))
        assertTrue((server.state()[TransfersEndpoints.PAYMENT_PREFIX + payment.id] as String).contains("Anna Schmidt"))
    }

    @Test
    fun freelancerSwitchesToAnotherLinkedAccountFromTheBank() {
        server.state()[BankTemplatesEndpoints.TEMPLATE_PREFIX + "8"] = Gson().toJson(template(8, "DE02120300000000202051"))
        val model = open(freelancer = true, template = template(7, "DE89370400440532013000"),
            linked = listOf(TransferTemplate(templateId = 7), TransferTemplate(templateId = 8)))
        states.clear()

        model.onAction(PaymentEvent.TemplateLoaded(TransferTemplate(templateId = 8)))
        await { states.any { it is BankPaymentState.FieldsLoaded } }

        val shown = states.filterIsInstance<BankPaymentState.TemplateLoaded>().single().bankTemplateInfo
        assertEquals(8, shown.templateId)
        assertEquals("DE02120300000000202051", shown.account?.account)
    }
}
