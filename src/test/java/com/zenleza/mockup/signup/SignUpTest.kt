package com.zenleza.mockup.signup

import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.EditText
import com.google.gson.reflect.TypeToken
import com.zenleza.mockup.analytics2.AnalyticsTracker
import com.zenleza.mockup.auth.AuthService
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.contracts.SyncService
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.di.Dependency
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.di.DependencyRegistry
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di.KeyFactory
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.enrollment.EnrollmentManager as LegacyEnrollmentManager
import com.zenleza.mockup.events.EventSource
import com.zenleza.mockup.mvp.arch.state.UpdateBase
import com.zenleza.mockup.navigation3.RecordingHostActivity
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.network.SignedInBank
import com.zenleza.mockup.passport.api.SignUpModel
import com.zenleza.mockup.passport.api.VerificationRepositoryImpl
import com.zenleza.mockup.payment.enrollment.EnrollmentManager
import com.zenleza.mockup.repository.KeyedValueStore
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.scope.getScopeNotNull
import com.zenleza.mockup.signup.terms.TermsFragment
import com.zenleza.mockup.signup.ui.call.offer.SignUpMissedCallOfferViewModel
import com.zenleza.mockup.signup.ui.confirmation.email.SignUpConfirmationEmailViewModel
import com.zenleza.mockup.signup.ui.confirmation.phone.call.SignUpMissedCallConfirmationViewModel
import com.zenleza.mockup.signup.ui.confirmation.phone.sms.SignUpConfirmationPhoneViewModel
import com.zenleza.mockup.signup.ui.npcard.NpCardAction
import com.zenleza.mockup.signup.ui.npcard.NpCardViewModel
import com.zenleza.mockup.signup.ui.password.SetPasswordEvent
import com.zenleza.mockup.signup.ui.password.SetPasswordViewModel
import com.zenleza.mockup.signup.ui.phone.SignUpPhoneEvent
import com.zenleza.mockup.signup.ui.phone.SignUpPhoneViewModel
import com.zenleza.mockup.signup.ui.start.SignUpStartFragment
import com.zenleza.mockup.ui.confirmation.email.ConfirmEmailAction
import com.zenleza.mockup.ui.confirmation.phone.ConfirmPhoneAction
import com.zenleza.mockup.ui.missedcall.confirmation.MissedCallAction
import com.zenleza.mockup.ui.missedcall.offer.MissedCallOfferAction
import io.reactivex.rxjava3.core.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.bank.BankServer
import stubs.bank.CoreEndpoints
import stubs.bank.SignUpEndpoints
import java.lang.reflect.Proxy
import com.zenleza.mockup.registration.R as StartR
import com.zenleza.mockup.signup.R as TermsR

/**
 * Sign-up from its start screen through the app's view models, built as their fragments build
 * them, against the bank's stand-in: e-mail with the terms, e-mail code, phone, SMS code,
 * password (then PIN setup); the phone confirmed by a missed call instead; a card number swapped
 * for the token the registration carries.
 */
@RunWith(RobolectricTestRunner::class)
class SignUpTest {

    private val kept = listOf(SyncService::class.java, ScreenFactory::class.java, EnrollmentManager::class.java, ServiceLocator::class.java,
        LegacyEnrollmentManager::class.java)
        .map { runCatching { DependencyRegistry.resolve(KeyFactory.createKey(it, null)) }.getOrNull() }
    private lateinit var server: BankServer
    private lateinit var host: RecordingHostActivity
    private val shown = mutableListOf<String?>()
    private val screens = RecordingHostActivity.namedScreens()

    @Before
    fun setUp() {
        server = SignedInBank.start()
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(SyncService::class.java, null, true, SingletonProvider(true) { SyncService { _, _ -> Single.just(User(userId = "9")) } })
                bind(ScreenFactory::class.java, null, true, SingletonProvider(true) { screens })
                // Its own store: the screens of another test still listen on the app's.
                bind(ServiceLocator::class.java, null, true, SingletonProvider(true) { KeyedValueStore() })
                bind(EnrollmentManager::class.java, null, true, SingletonProvider(true) {
                    Proxy.newProxyInstance(javaClass.classLoader, arrayOf(EnrollmentManager::class.java)) { _, _, _ -> null } as EnrollmentManager
                })
                // The SCA SDK's enrolment needs the device's ids, which the host lacks.
                bind(LegacyEnrollmentManager::class.java, null, true, SingletonProvider(true) {
                    Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LegacyEnrollmentManager::class.java)) { _, _, _ -> null } as LegacyEnrollmentManager
                })
            })
        }
        host = Robolectric.buildActivity(RecordingHostActivity::class.java).setup().get()
        // As the manifest sets it for MainActivity, which hosts sign-in and sign-up.
        host.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    @After
    fun tearDown() {
        server.stop()
        kept.filterNotNull().forEach { DependencyRegistry.register(it.key, Dependency(it.key, true, it.provider)) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> state(name: String) = server.state()[name] as T

    private inline fun <reified T> get(): T = DependencyLocator.resolve(T::class.java, null, null)

    private fun model(scope: Scope) = scope.getValue<SignUpModel>(object : TypeToken<SignUpModel>() {}.toString())!!

    private fun code(scope: Scope) = state<Map<String, String>>("signUpCodes")[model(scope).confirmationSessionId]!!

    private fun <M : com.zenleza.mockup.mvp.arch.UpdatesViewModel<*, *>> M.shown(): M = apply {
        render(host, null) { update, _ ->
            shown += (update as? UpdateBase.LabeledFlagDefaultUpdate)?.title ?: (update as? UpdateBase.TextUpdate)?.text
        }
    }

    /** Runs the main looper until the condition holds (the bank answers on its own thread). */
    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("timed out; shown: $shown, opened: ${host.opened}")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun start(): SignUpStartFragment = SignUpStartFragment().also {
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
    }

    @Test
    fun emailPhoneSmsAndPasswordOpenPinSetup() {
        val start = start()
        start.requireView().findViewById<EditText>(StartR.id.email_edit_text).setText("new@example.com")
        start.requireView().findViewById<View>(StartR.id.continue_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val terms = start.childFragmentManager.findFragmentByTag(TermsFragment::class.java.name) as TermsFragment
        terms.requireView().findViewById<CheckBox>(TermsR.id.terms).isChecked = true
        terms.requireView().findViewById<View>(TermsR.id.button_confirm).performClick()
        await { host.opened == listOf(ScreenType.SIGN_UP_EMAIL_CONFIRMATION) }
        val scope = start.getScopeNotNull()

        SignUpConfirmationEmailViewModel(scope, VerificationRepositoryImpl(), screens, host.navigator, get<EventSource>(), get<AnalyticsTracker>())
            .shown().onAction(ConfirmEmailAction.CodeEntered(code(scope)))
        await { host.opened.last() == ScreenType.SIGN_UP_PHONE }

        SignUpPhoneViewModel(get<ServiceLocator>(), host.navigator, screens, VerificationRepositoryImpl(), scope, get<AnalyticsTracker>())
            .shown().handleAction(SignUpPhoneEvent.ContinueClicked("+447911123456", "+44 7911 123456"))
        await { host.opened.last() == ScreenType.SIGN_UP_SMS_CONFIRMATION }

        val sms = SignUpConfirmationPhoneViewModel(scope, VerificationRepositoryImpl(), screens, host.navigator, get<AnalyticsTracker>(), get<ServiceLocator>()).shown()
        sms.onAction(ConfirmPhoneAction.CodeEntered(if (code(scope) == "000000") "111111" else "000000"))
        await { "The code is incorrect." in shown }
        sms.onAction(ConfirmPhoneAction.CodeEntered(code(scope)))
        await { host.opened.last() == ScreenType.SIGN_UP_SET_PASSWORD }

        val password = SetPasswordViewModel(scope, VerificationRepositoryImpl(), get<AuthService>(), get<SyncService>(), get<EnrollmentManager>(),
            host.navigator, screens, get<AnalyticsTracker>(), get<LegacyEnrollmentManager>()).shown()
        password.onAction(SetPasswordEvent.PasswordTextChangedEvent("N3w!Passw0rd"))
        password.onAction(SetPasswordEvent.FinishClickedEvent)
        await { host.roots.isNotEmpty() }

        assertEquals(listOf(ScreenType.SET_PIN), host.roots)
        assertEquals("N3w!Passw0rd", state<Map<String, CoreEndpoints.Account>>("users")["new@example.com"]!!.password)
        // The one-time login token the registration answered signed the new client in.
        assertTrue(state<Map<String, String>>("oneTimeTokens").isEmpty())
    }

    @Test
    fun phoneConfirmedByMissedCall() {
        val signUp = SignUpEndpoints.SignUp("call@example.com", null).apply { emailConfirmed = true; phone = "+447911123456" }
        state<MutableMap<String, SignUpEndpoints.SignUp>>("signUps")["r1"] = signUp
        state<MutableMap<String, Array<String>>>("signUpSessions")["s1"] = arrayOf("r1", "2")
        val scope = createScope {
            put(object : TypeToken<SignUpModel>() {}.toString(), SignUpModel(email = "call@example.com", signUpToken = "r1",
                confirmationSessionId = "s1", formattedPhone = "+447911123456"))
            put(object : TypeToken<Boolean>() {}.toString(), true)
        }

        SignUpConfirmationPhoneViewModel(scope, VerificationRepositoryImpl(), screens, host.navigator, get<AnalyticsTracker>(), get<ServiceLocator>())
            .shown().onAction(ConfirmPhoneAction.ResendOptionSelected(1))
        assertEquals(listOf(ScreenType.SIGN_UP_MISSED_CALL_OFFER), host.opened)

        SignUpMissedCallOfferViewModel(VerificationRepositoryImpl(), scope, screens, host.navigator, get<ServiceLocator>())
            .shown().onAction(MissedCallOfferAction.CallMeAction)
        await { host.opened.last() == ScreenType.SIGN_UP_MISSED_CALL_CONFIRMATION }

        val call = SignUpMissedCallConfirmationViewModel(scope, VerificationRepositoryImpl(), screens, host.navigator).shown()
        assertEquals("+44 20 7946 ", call.prefix)
        call.onAction(MissedCallAction.CodeEntered(code(scope)))
        await { host.opened.last() == ScreenType.SIGN_UP_SET_PASSWORD }
        assertTrue(signUp.phoneConfirmed)
    }

    @Test
    fun cardNumberGivesTheTokenTheRegistrationCarries() {
        val start = start()
        start.requireView().findViewById<View>(StartR.id.activate_promo_card).performClick()
        assertEquals(listOf(ScreenType.SIGN_UP_NP_CARD), host.opened)
        val scope = start.getScopeNotNull()

        val card = NpCardViewModel(host.navigator, scope, VerificationRepositoryImpl(), get<ServiceLocator>()).shown()
        card.handleAction(NpCardAction.PanAction("4111111111111112"))
        await { "The card number is incorrect." in shown }
        assertNull(model(scope).panToken)
        card.handleAction(NpCardAction.PanAction("4111111111111111"))
        await { host.exits == 1 }

        assertEquals("4111111111111111", model(scope).pan)
        assertEquals("4111111111111111", state<Map<String, String>>("panTokens")[model(scope).panToken])
    }
}
