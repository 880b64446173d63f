package com.zenleza.mockup.receive.list

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.reflect.TypeToken
import com.zenleza.mockup.api.AuthService
import com.zenleza.mockup.contacts.cache.ContactsRepository
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.domain.model.common.Country2
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.domain.model.common.Wallet
import com.zenleza.mockup.dialog2.CustomBottomSheetDialog
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.drawable.TransferTrackingEventBuilder
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.navigation3.AccessGuardBase
import com.zenleza.mockup.navigation3.ScreenHost
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.network.NetworkComponents
import com.zenleza.mockup.network.RestClientAdapter
import com.zenleza.mockup.repository.KeyedValueStore
import com.zenleza.mockup.scope.getScopeOrNull
import com.zenleza.mockup.template.PaymentTemplate
import com.zenleza.mockup.transfer.answering
import com.zenleza.mockup.transfer.answersOnMainThread
import com.zenleza.mockup.transfer.startSignedInBank
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.bank.BankServer
import stubs.bank.BankTemplatesEndpoints
import com.zenleza.mockup.feature.transfercommon.R as BankR
import com.zenleza.mockup.ui.R as SheetR
import com.zenleza.mockup.transfer.await

/**
 * The bank-details form (TRANSFER_TO_BANK_ACCOUNT) opened as the business transfer-out menu opens it, filled through
 * its views after the currency is picked in its bottom sheet, and sent on to the bank transfer.
 */
@RunWith(RobolectricTestRunner::class)
class BankAccountFormTest {

    private lateinit var server: BankServer
    private lateinit var host: ScreenHost
    private val store = KeyedValueStore()

    @Before
    fun setUp() {
        val profile = answering(ProfileSource::class.java) {
            when (it) {
                Observable::class.java -> Observable.never<Any>()
                Wallet::class.java -> Wallet(ePid = "EP-1")
                User::class.java -> User(permissions = emptyList())
                else -> null
            }
        }
        server = startSignedInBank {
            // As the app's modules bind them (earlier tests may have left their own).
            bind(ServiceLocator::class.java, null, true, SingletonProvider(true) { store })
            bind(AuthService::class.java, null, true, SingletonProvider(true) { RestClientAdapter(DependencyLocator.resolve(NetworkComponents::class.java)) })
            bind(AuthManager::class.java, null, true, SingletonProvider(true) { ContactsRepository() })
            bind(ProfileSource::class.java, null, true, SingletonProvider(true) { profile })
            bind(ScreenFactory::class.java, null, true, SingletonProvider(true) { com.zenleza.mockup.ScreenFactory() })
        }
        answersOnMainThread()
        host = Robolectric.buildActivity(ScreenHost::class.java).setup().get()
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        server.stop()
    }

    /** Row [position] of the bottom sheet [screen] shows, laid out and tapped. */
    private fun pickInSheet(screen: Fragment, position: Int) {
        val sheet = screen.childFragmentManager.findFragmentByTag(CustomBottomSheetDialog::class.java.name) as DialogFragment
        val list = sheet.requireView().findViewById<RecyclerView>(SheetR.id.recycler_view)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theFormFilledAfterItsCurrencyPickOpensTheBankTransferWithTheBeneficiary() {
        server.state()[BankTemplatesEndpoints.COUNTRIES] = """["276"]"""
        server.state()[BankTemplatesEndpoints.TERMS_PREFIX + "276"] = """{"currencies":[{"fromCurrency":"EUR","toCurrency":"EUR"}],
            "additionalFields":[{"field":"beneficiaryName","isRequired":true,"isForPaymentOnly":false}]}"""
        server.state()[BankTemplatesEndpoints.BANK_PREFIX + "DEUTDEFF"] = "Deutsche Bank"
        // As the business transfer-out menu opens it from its tab.
        val scope = TransferTrackingEventBuilder(CurrencyCode.EUR, NavigationAction.TRANSFER_OUT_FROM_MENU)
            .createTrackingEvent(ScreenType.TRANSFER_TO_BANK_ACCOUNT)
        val screen = (com.zenleza.mockup.ScreenFactory().getScreen(ScreenType.TRANSFER_TO_BANK_ACCOUNT, scope.id.toBundle()) as AccessGuardBase).createFragment()!!
        host.supportFragmentManager.beginTransaction().replace(android.R.id.content, screen).commit()
        shadowOf(Looper.getMainLooper()).idle()
        val view = screen.requireView()
        val country = view.findViewById<View>(BankR.id.bank_country_edit_text)
        await { country.isEnabled && country.hasOnClickListeners() }
        country.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        store.bind(ServiceLocator.DataKey.countryKey(), Country2.CountryDE)
        await { view.findViewById<View>(BankR.id.currency_input_layout).tag != null }

        // Euro picked in the currency sheet: the bank's fields for it are shown, filled and sent.
        view.findViewById<View>(BankR.id.currency_edit_text).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        pickInSheet(screen, 0)
        val recipient = view.findViewById<ViewGroup>(BankR.id.recipient_container)
        await { recipient.childCount > 0 }
        view.findViewById<EditText>(BankR.id.bank_swift_edit_text).setText("DEUTDEFF")
        view.findViewById<EditText>(BankR.id.bank_account_edit_text).setText("DE89370400440532013000")
        (recipient.getChildAt(0) as TextInputLayout).editText!!.setText("Hans Muster")
        val swift = view.findViewById<TextInputLayout>(BankR.id.bank_swift_input_layout)
        await { swift.helperText == "Deutsche Bank" }
        view.findViewById<View>(BankR.id.button_action).performClick()
        await { host.opened.isNotEmpty() }

        assertEquals(com.zenleza.mockup.ScreenFactory().getScreen(ScreenType.TRANSFER_TO_BANK, null).javaClass, host.opened.last().javaClass)
        val template = (host.opened.last() as AccessGuardBase).createFragment()!!.getScopeOrNull()!!
            .getValue<PaymentTemplate>(object : TypeToken<PaymentTemplate>() {}.toString())!!
        assertEquals(CurrencyCode.EUR, template.currencyCode)
        assertEquals("Hans Muster", template.name)
        assertEquals(listOf("DE89370400440532013000", "DEUTDEFF", "Deutsche Bank", "276"),
            template.account!!.let { listOf(it.account, it.bankIdentity, it.bankName, it.bankCountryCode) })
    }
}
