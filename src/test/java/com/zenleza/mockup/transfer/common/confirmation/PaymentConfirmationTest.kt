package com.zenleza.mockup.transfer.common.confirmation

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.google.gson.reflect.TypeToken
import com.zenleza.mockup.antifraud.PaymentProvider
import com.zenleza.mockup.contracts.ClassProvider
import com.zenleza.mockup.contracts.ErrorHandler
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.mvp.arch.state.StateListener
import com.zenleza.mockup.mvp.arch.state.UpdateBase
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.payment.dto.confirmation.ConfirmationResult
import com.zenleza.mockup.payments.PaymentRepository
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.createRootScope
import com.zenleza.mockup.transfer.common.confirmation.v2.V2PaymentConfirmationViewModel
import com.zenleza.mockup.transfer.answering
import com.zenleza.mockup.transfer.answersOnMainThread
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
import stubs.bank.TransfersEndpoints
import io.reactivex.rxjava3.plugins.RxJavaPlugins

/**
 * Confirming a payment by its SMS code (the V2 confirmation screen's model) through the app's
 * payment repository against the bank's stand-in: a wrong code asks again, the right one opens the
 * operation status; the push confirmation's resend asks the bank for a new code.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentConfirmationTest {

    private lateinit var server: BankServer
    private val opened = mutableListOf<ScreenType>()
    private val updates = mutableListOf<ConfirmationUpdate>()
    private val messages = mutableListOf<String?>()

    @Before
    fun setUp() {
        server = startSignedInBank()
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        server.stop()
    }

    private fun idleUntil(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    private fun confirmationModel(scope: Scope): V2PaymentConfirmationViewModel {
        val user = User(mobilePhone = "+15550100")
        val profile = answering(ProfileSource::class.java) { if (it == User::class.java) user else null }
        val screens = object : ScreenFactory {
            override fun getScreen(screenType: ScreenType, bundle: Bundle?): Screen {
                opened += screenType
                return object : Screen() {}
            }
        }
        val model = V2PaymentConfirmationViewModel(PaymentRepository(), NavigationAction.UNKNOWN, scope, screens,
            profile, Router(), answering(ClassProvider::class.java), answering(ErrorHandler::class.java))
        // Shown the way the screen shows it: the model's start runs when the view is created.
        val owner = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        model.render(owner, object : StateChangeListener<ConfirmationUpdate> {
            override fun onStateChanged(state: ConfirmationUpdate, flag: Boolean) { updates += state }
        }, object : StateListener {
            override fun onStateChanged(update: UpdateBase, flag: Boolean) {
                if (update is UpdateBase.LabeledFlagDefaultUpdate) messages += update.title
            }
        })
        return model
    }

    @Test
    fun wrongCodeAsksAgainAndTheRightCodeOpensTheOperationStatus() {
        // The transfer screen has created the payment and handed its answer on in the scope.
        val payment = PaymentRepository().processPayment(PaymentProvider.EPAYMENTS_WALLET, PaymentProvider.QIWI,
            "000-100200", "+15550111", CurrencyCode.USD, CurrencyCode.USD, 25.0, null, null, null, false).blockingGet()
        val scope = createRootScope().apply {
            setValue(object : TypeToken<ConfirmationResult>() {}.toString(), ConfirmationResult.PaymentListResult(payment, "QIWI"))
            setValue(object : TypeToken<NavigationAction>() {}.toString(), NavigationAction.UNKNOWN)
        }
        answersOnMainThread()
        val model = confirmationModel(scope)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(updates.any { it is ConfirmationUpdate.DescriptionUpdate && it.text.contains("+15550100") })
        assertTrue(updates.contains(ConfirmationUpdate.TimerRunningUpdate))

        val code = server.state()[TransfersEndpoints.CODE_PREFIX + payment.id] as String
        model.handleAction(ConfirmationInput.CodeEntered(if (code == "0000") "1111" else "0000"))
        idleUntil { messages.isNotEmpty() }
        assertTrue(opened.isEmpty())
        assertTrue(updates.contains(ConfirmationUpdate.CodeClearedUpdate))
        assertEquals(listOf("Wrong confirmation code"), messages)

        model.handleAction(ConfirmationInput.CodeEntered(code))
        idleUntil { opened.isNotEmpty() }
        assertEquals(listOf(ScreenType.PAYMENT_OPERATION_STATUS), opened)
        assertEquals(payment.id, scope.getValue<String>(object : TypeToken<String>() {}.toString()))
    }

    @Test
    fun pushConfirmationSendsANewCodeOnRequestAndTheNewCodeOpensTheOperationStatus() {
        val payment = PaymentRepository().processPayment(PaymentProvider.EPAYMENTS_WALLET, PaymentProvider.QIWI,
            "000-100200", "+15550111", CurrencyCode.USD, CurrencyCode.USD, 25.0, null, null, null, false).blockingGet()
        val scope = createRootScope().apply {
            setValue(object : TypeToken<ConfirmationResult>() {}.toString(), ConfirmationResult.PaymentListResult(payment, "QIWI"))
        }
        answersOnMainThread()
        val screens = object : ScreenFactory {
            override fun getScreen(screenType: ScreenType, bundle: Bundle?): Screen = object : Screen() {}.also { opened += screenType }
        }
        val user = User(trustedDeviceName = "Pixel 8")
        val model = PushPaymentConfirmationViewModel(answering(ProfileSource::class.java) { if (it == User::class.java) user else null },
            PaymentRepository(), screens, answering(ErrorHandler::class.java), Router(), scope)
        val pushed = mutableListOf<ConfirmationUpdate2>()
        model.render(Robolectric.buildActivity(FragmentActivity::class.java).setup().get(), object : StateChangeListener<ConfirmationUpdate2> {
            override fun onStateChanged(state: ConfirmationUpdate2, flag: Boolean) { pushed += state }
        }, object : StateListener {
            override fun onStateChanged(update: UpdateBase, flag: Boolean) {}
        })
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(pushed.any { it is ConfirmationUpdate2.DescriptionUpdate && it.text.contains("Pixel 8") })

        // Asked again: the bank sends a new code (the focus returns to the code once it has).
        model.handleAction(ConfirmationAction.ResendCode)
        idleUntil { pushed.count { it == ConfirmationUpdate2.CodeFocusUpdate } > 1 }
        model.handleAction(ConfirmationAction.SubmitCode(server.state()[TransfersEndpoints.CODE_PREFIX + payment.id] as String))
        idleUntil { opened.isNotEmpty() }
        assertEquals(listOf(ScreenType.PAYMENT_OPERATION_STATUS), opened)
        assertEquals(payment.id, scope.getValue<String>(object : TypeToken<String>() {}.toString()))
    }
}
