package com.zenleza.mockup.transfer.freelancer

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.ScreenFactory as AppScreens
import com.zenleza.mockup.api.AuthService
import com.zenleza.mockup.contacts.cache.ContactsRepository
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.domain.model.common.Country2
import com.zenleza.mockup.core.domain.model.common.PaymentMethod
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.dialog2.CustomBottomSheetDialog
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.linkedaccount.DataWrapper
import com.zenleza.mockup.linkedaccount.LinkedAccount
import com.zenleza.mockup.navigation3.AccessGuardBase
import com.zenleza.mockup.navigation3.ScreenHost
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.network.NetworkComponents
import com.zenleza.mockup.network.RestClientAdapter
import com.zenleza.mockup.repository.KeyedValueStore
import com.zenleza.mockup.resources3.ViewIds
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.getScopeOrNull
import com.zenleza.mockup.template.PaymentTemplate
import com.zenleza.mockup.transfer.answering
import com.zenleza.mockup.transfer.answersOnMainThread
import com.zenleza.mockup.transfer.common.template.TemplateRepository2
import com.zenleza.mockup.transfer.common.template.TemplateRepositoryExtended
import com.zenleza.mockup.transfer.freelancer.linking.confirmation.PhoneLinkingConfirmationViewModel
import com.zenleza.mockup.transfer.freelancer.linking.result.LinkingResultRepository2
import com.zenleza.mockup.transfer.freelancer.mobile.MobileOperator
import com.zenleza.mockup.transfer.startSignedInBank
import com.zenleza.mockup.widget.edittext.PhoneFixedCodeEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.reflect.TypeToken
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.terrakok.cicerone.Screen
import stubs.bank.BankServer
import stubs.bank.BankTemplatesEndpoints
import stubs.bank.LinkingEndpoints
import com.zenleza.mockup.feature.transfercommon.R as BankR

/**
 * The freelancer's linking screens as the transfer-out list opens them (no scope): a QIWI wallet or a mobile phone
 * is sent to the bank and the confirmation by code opens on the link; a bank account is saved and goes to its
 * verification with the saved template.
 */
@RunWith(RobolectricTestRunner::class)
class LinkingScreensTest {

    private lateinit var server: BankServer
    private lateinit var host: ScreenHost
    private val store = KeyedValueStore()
    private var failure: Throwable? = null

    @Before
    fun setUp() {
        server = startSignedInBank {
            bind(ServiceLocator::class.java, null, true, SingletonProvider(true) { store })
            // As the core and service modules bind them (earlier tests may have left their own).
            bind(AuthService::class.java, null, true, SingletonProvider(true) { RestClientAdapter(DependencyLocator.resolve(NetworkComponents::class.java)) })
            bind(AuthManager::class.java, null, true, SingletonProvider(true) { ContactsRepository() })
            bind(ScreenFactory::class.java, null, true, SingletonProvider(true) { AppScreens() })
            bind(ProfileSource::class.java, null, true, SingletonProvider(true) {
                answering(ProfileSource::class.java) { if (it == User::class.java) User() else if (it == Observable::class.java) Observable.never<Any>() else null }
            })
            // As the transfer modules bind it.
            bind(TemplateRepositoryExtended::class.java, null, true, SingletonProvider(true) { TemplateRepository2() })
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

    /** Opens [type] as the transfer-out list does: through the app's screen factory, without a scope. */
    private fun show(type: ScreenType): Fragment = (AppScreens().getScreen(type, null) as AccessGuardBase).createFragment()!!.also {
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
        await { false }
    }

    private fun await(until: () -> Boolean) = com.zenleza.mockup.transfer.await({ failure }, until)

    /** The screen the router opened, of [type], and the scope it hands on. */
    private fun openedScope(type: ScreenType): Scope {
        await { host.opened.isNotEmpty() }
        val next = host.opened.single()
        assertEquals(AppScreens().getScreen(type, null).javaClass, next.javaClass)
        return (next as AccessGuardBase).createFragment()!!.getScopeOrNull()!!
    }

    /** Picks row [row] of the bottom sheet [screen] shows. */
    private fun pick(screen: Fragment, row: Int) {
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = screen.childFragmentManager.findFragmentByTag(CustomBottomSheetDialog::class.java.name) as DialogFragment
        val picker = sheet.requireView().findViewById<RecyclerView>(com.zenleza.mockup.ui.R.id.recycler_view)
        picker.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        picker.layout(0, 0, 1080, 4000)
        picker.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The link the confirmation screen's [scope] holds, as the bank reads it back. */
    private fun linkIn(scope: Scope): LinkedAccount {
        val link = scope.getValue<DataWrapper.ServiceData>(PhoneLinkingConfirmationViewModel.LinkingStateTypeToken().toString())!!
        assertTrue(LinkingEndpoints.code(server.state(), link.linkedAccountId!!) != null)
        var account: LinkedAccount? = null
        LinkingResultRepository2().getLinkingResult(link.linkedAccountId!!).subscribe({ account = it }, { failure = it })
        await { account != null }
        return account!!
    }

    @Test
    fun aQiwiWalletIsSentForLinkingAndItsCodeAwaited() {
        val form = show(ScreenType.QIWI_LINKING).requireView()
        // A valid mobile number of the country the phone field shows.
        val field = form.findViewById<PhoneFixedCodeEditText>(ViewIds.phone)
        val util = PhoneNumberUtil.createInstance(RuntimeEnvironment.getApplication())
        val code = field.text.toString().trim().removePrefix("+").toInt()
        val phone = "+$code" + util.getExampleNumberForType(util.getRegionCodeForCountryCode(code), PhoneNumberUtil.PhoneNumberType.MOBILE).nationalNumber
        field.setText(phone)
        form.findViewById<View>(ViewIds.bind_account).performClick()

        val scope = openedScope(ScreenType.PHONE_LINKING_CONFIRMATION)
        assertEquals(phone, scope.getValue<String>(PhoneLinkingConfirmationViewModel.StringTypeToken().toString()))
        val account = linkIn(scope)
        assertEquals(PaymentMethod.QIWI to phone, account.paymentAccountType to account.accountId)
    }

    @Test
    fun aMobilePhoneIsSentForLinkingWithTheOperatorPicked() {
        val screen = show(ScreenType.MOBILE_LINKING)
        val form = screen.requireView()
        form.findViewById<View>(ViewIds.mobile_phone_operator).performClick()
        // The second operator: Beeline.
        pick(screen, 1)
        form.findViewById<EditText>(ViewIds.phone).setText("+79001234567")
        form.findViewById<View>(ViewIds.bind_account).performClick()

        val scope = openedScope(ScreenType.PHONE_LINKING_CONFIRMATION)
        assertEquals("+79001234567", scope.getValue<String>(PhoneLinkingConfirmationViewModel.StringTypeToken().toString()))
        val account = linkIn(scope)
        // The operator as the bank gives it back, read the way the transfer-to-mobile screen reads it.
        assertEquals(PaymentMethod.MOBILE_PHONE to MobileOperator.BEELINE,
            account.paymentAccountType to MobileOperator.getEnum(account.additionalData?.mobileOperator?.value))
    }

    @Test
    fun aBankAccountIsSavedAndGoesToItsVerification() {
        server.state()[BankTemplatesEndpoints.COUNTRIES] = """["276"]"""
        server.state()[BankTemplatesEndpoints.TERMS_PREFIX + "276"] = """{"currencies":[{"fromCurrency":"EUR","toCurrency":"EUR"}],
            "additionalFields":[{"field":"beneficiaryName","isRequired":true,"isForPaymentOnly":false}]}"""
        server.state()[BankTemplatesEndpoints.BANK_PREFIX + "DEUTDEFF"] = "Deutsche Bank"
        val screen = show(ScreenType.LINKING_BANK_ACCOUNT)
        val form = screen.requireView()
        val country = form.findViewById<View>(BankR.id.bank_country_edit_text)
        await { country.isEnabled && country.hasOnClickListeners() }
        country.performClick()
        await { false }
        // Germany picked in the country list, as the picker hands it on; then euro.
        store.bind(ServiceLocator.DataKey.countryKey(), Country2.CountryDE)
        await { form.findViewById<View>(BankR.id.currency_input_layout).tag != null }
        form.findViewById<View>(BankR.id.currency_edit_text).performClick()
        pick(screen, 0)
        val recipient = form.findViewById<ViewGroup>(BankR.id.recipient_container)
        await { recipient.childCount > 0 }
        form.findViewById<EditText>(BankR.id.bank_swift_edit_text).setText("DEUTDEFF")
        form.findViewById<EditText>(BankR.id.bank_account_edit_text).setText("DE89370400440532013000")
        (recipient.getChildAt(0) as TextInputLayout).editText!!.setText("Anna Schmidt")
        // The bank behind the code, as the form looks it up.
        val swift = form.findViewById<TextInputLayout>(BankR.id.bank_swift_input_layout)
        await { swift.helperText == "Deutsche Bank" }
        form.findViewById<View>(BankR.id.button_action).performClick()

        val template = openedScope(ScreenType.BANK_ACCOUNT_VERIFICATION)
            .getValue<PaymentTemplate>(object : TypeToken<PaymentTemplate>() {}.toString())!!
        val saved = server.state()[BankTemplatesEndpoints.TEMPLATE_PREFIX + template.templateId].toString()
        assertTrue(saved, saved.contains("\"account\":\"DE89370400440532013000\"") && saved.contains("Anna Schmidt"))
        assertEquals("DE89370400440532013000", template.account?.account)
    }
}
