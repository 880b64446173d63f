package com.zenleza.mockup.transfer.common.bank.info

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.zenleza.mockup.bank.beneficiary.TransferField
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.domain.model.common.Country2
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.OperationKind
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.mvp.arch.state.StateListener
import com.zenleza.mockup.mvp.arch.state.UpdateBase
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.repository.KeyedValueStore
import com.zenleza.mockup.scope.ScopeId
import com.zenleza.mockup.scope.findScope
import com.zenleza.mockup.transfer.answering
import com.zenleza.mockup.transfer.business.bank.input.ToBankInfoBusinessViewModel
import com.zenleza.mockup.transfer.freelancer.bank.linking.LinkBankAccountViewModel
import android.os.Bundle
import com.zenleza.mockup.template.PaymentTemplate
import com.zenleza.mockup.transfer.common.template.TemplateRepository2
import com.zenleza.mockup.transfer.repository.TemplateRemoteRepository
import com.google.gson.reflect.TypeToken
import com.zenleza.mockup.transfer.startSignedInBank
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
import stubs.bank.BankTemplatesEndpoints
import java.lang.reflect.Proxy

/** Bank details (business transfer and account linking): country, currency and details go through the bank's rules. */
@RunWith(RobolectricTestRunner::class)
class BankDetailsTest {

    private lateinit var server: BankServer
    private val store = KeyedValueStore()
    private val shown = mutableListOf<BankInfoAction>()
    private val screens = mutableListOf<Any?>()

    @Before
    fun setUp() {
        server = startSignedInBank {
            bind(ServiceLocator::class.java, null, true, SingletonProvider(true) { store })
        }
        server.state()[BankTemplatesEndpoints.COUNTRIES] = """["276"]"""
        server.state()[BankTemplatesEndpoints.TERMS_PREFIX + "276"] = """{"currencies":[{"fromCurrency":"EUR","toCurrency":"EUR"}],
            "additionalFields":[{"field":"beneficiaryName","isRequired":true,"isForPaymentOnly":false},
            {"field":"purposeOfPayment","isRequired":true,"isForPaymentOnly":true}]}"""
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun linkingModel(user: User = User(), business: Boolean = false): BaseToBankInfoViewModel {
        val profile = answering(ProfileSource::class.java) { if (it == User::class.java) user else null }
        val screenFactory = ScreenFactory::class.java.cast(Proxy.newProxyInstance(ScreenFactory::class.java.classLoader,
            arrayOf(ScreenFactory::class.java)) { _, _, args -> screens.add(args?.toList()); object : Screen() {} })
        val repository = TemplateRemoteRepository(TemplateRepository2())
        val model = if (business) ToBankInfoBusinessViewModel(repository, store, profile, screenFactory, Router(), Router(), null)
        else LinkBankAccountViewModel(repository, screenFactory, store, profile, Router(), Router(), null)
        val owner = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        model.render(owner, object : StateChangeListener<BankInfoAction> {
            override fun onStateChanged(state: BankInfoAction, flag: Boolean) { shown += state }
        }, object : StateListener {
            override fun onStateChanged(update: UpdateBase, flag: Boolean) {}
        })
        return model
    }

    private fun awaitShown(until: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(50)
        }
    }

    /** Picks Germany in the country list and euro as the currency, as the form's pickers do. */
    private fun pickGermanyInEuro(model: BaseToBankInfoViewModel) {
        awaitShown { shown.any { it is BankInfoAction.TitleShown } }
        model.onAction(BankInfoState.Loaded(emptyMap(), true))
        awaitShown { shown.any { it is BankInfoAction.CountriesShown } }
        store.bind(ServiceLocator.DataKey.countryKey(), Country2.CountryDE)
        awaitShown { shown.any { it is BankInfoAction.CurrenciesShown } }
        model.onAction(BankInfoState.CurrencySelected(emptyMap(), CurrencyCode.EUR, Country2.CountryDE))
    }

    private fun details(name: String?) = mapOf(
        TransferField.BENEFICIARY_ACCOUNT_BANK_COUNTRY_CODE to "276",
        TransferField.BENEFICIARY_ACCOUNT_BANK_IDENTITY to "DEUTDEFF",
        TransferField.BENEFICIARY_ACCOUNT_ACCOUNT to "DE89370400440532013000",
        TransferField.BENEFICIARY_TYPE to "SelfFunding",
        TransferField.BENEFICIARY_NAME to name)

    @Test
    fun businessDetailsOpenThePaymentWithTheirTemplate() {
        val model = linkingModel(business = true)
        pickGermanyInEuro(model)
        awaitShown { shown.any { it is BankInfoAction.AdditionalFieldsShown } }
        model.onAction(BankInfoState.IncomingCurrencySelected(details("Anna Schmidt"), false, CurrencyCode.EUR))
        awaitShown { screens.isNotEmpty() }

        val (type, bundle) = screens.single() as List<*>
        assertEquals(ScreenType.TRANSFER_TO_BANK, type)
        val template = findScope(ScopeId.fromBundle(bundle as Bundle)!!)!!
            .getValue<PaymentTemplate>(object : TypeToken<PaymentTemplate>() {}.toString())!!
        assertEquals("DE89370400440532013000", template.account?.account)
        assertEquals(CurrencyCode.EUR, template.currencyCode)
        assertTrue(server.state().keys.none { it.startsWith(BankTemplatesEndpoints.TEMPLATE_PREFIX) })
    }

    @Test
    fun theLinkedAccountIsSavedAndGoesToVerification() {
        val model = linkingModel()
        pickGermanyInEuro(model)
        awaitShown { shown.any { it is BankInfoAction.AdditionalFieldsShown } }
        val fields = shown.filterIsInstance<BankInfoAction.AdditionalFieldsShown>().last().additionalFields
        assertEquals(listOf(TransferField.BENEFICIARY_NAME), fields.map { it.field })

        model.onAction(BankInfoState.IncomingCurrencySelected(details("Anna Schmidt"), false, CurrencyCode.EUR))
        awaitShown { screens.isNotEmpty() }

        assertEquals(ScreenType.BANK_ACCOUNT_VERIFICATION, (screens.single() as List<*>)[0])
        val linked = store.resolveOrNull<PaymentTemplate>(ServiceLocator.DataKey.linkedTemplate())!!
        val saved = server.state()[BankTemplatesEndpoints.TEMPLATE_PREFIX + linked.templateId].toString()
        assertTrue(saved, saved.contains("\"account\":\"DE89370400440532013000\"") && saved.contains("\"currencyCode\":\"EUR\""))
        assertTrue(saved, saved.contains("\"beneficiaryType\":\"SelfFunding\""))
    }

    @Test
    fun missingDetailsAndBlockedDollarWiresAreRefused() {
        // The bank refuses a template without the name its rules require: the field is marked, nothing opens.
        val model = linkingModel()
        pickGermanyInEuro(model)
        awaitShown { shown.any { it is BankInfoAction.AdditionalFieldsShown } }
        model.onAction(BankInfoState.IncomingCurrencySelected(details(null), false, CurrencyCode.EUR))
        awaitShown { shown.any { it is BankInfoAction.ErrorsShown } }
        assertEquals(listOf(TransferField.BENEFICIARY_NAME),
            shown.filterIsInstance<BankInfoAction.ErrorsShown>().single().errorFields)
        assertTrue(screens.isEmpty())

        // A user barred from dollar wires gets the restriction popup, and no rules are asked for dollars.
        shown.clear()
        val barred = linkingModel(User(restrictions = listOf(OperationKind.SiteOutgoingBankWireUSD)))
        awaitShown { shown.any { it is BankInfoAction.TitleShown } }
        barred.onAction(BankInfoState.CurrencySelected(emptyMap(), CurrencyCode.USD, Country2.CountryDE))
        awaitShown { shown.any { it is BankInfoAction.Reset } }
        assertTrue(shown.any { it is BankInfoAction.Reset })
        assertTrue(shown.none { it is BankInfoAction.AdditionalFieldsShown })
    }
}
