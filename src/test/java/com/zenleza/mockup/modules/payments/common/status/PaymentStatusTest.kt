package com.zenleza.mockup.modules.payments.common.status

import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import clientapp.swiftcom.org.R
import com.google.gson.reflect.TypeToken
import com.zenleza.mockup.SpacingValues
import com.zenleza.mockup.analytics3.ScreenFactory.PaymentsResultHolderScreen
import com.zenleza.mockup.analytics3.ScreenFactory.PaymentsStatusScreen
import com.zenleza.mockup.antifraud.PaymentProvider
import com.zenleza.mockup.contracts.StatusSource
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.model.transfer.UploadStatus
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.navigation3.ScreenNavigatorHolder
import com.zenleza.mockup.payments.PaymentRepository
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.createRootScope
import com.zenleza.mockup.transfer.PaymentStatusRetryDelegate
import com.zenleza.mockup.transfer.answering
import com.zenleza.mockup.transfer.answersOnMainThread
import com.zenleza.mockup.transfer.startSignedInBank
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
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.Screen
import stubs.bank.BankServer
import stubs.bank.TransfersEndpoints

/**
 * The payment status screen as a transfer opens it (PaymentsStatusScreen with the transfer's scope):
 * it polls the payment at the bank's stand-in and hands its outcome on to the result screen.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentStatusTest {

    /** The activity the status screen runs in: it records the screens its router opens. */
    class Host : FragmentActivity(), ScreenNavigatorHolder {
        val opened = mutableListOf<Screen>()
        override val navigator: Router = object : Router() {
            override fun navigateTo(screen: Screen) {
                opened += screen
            }
        }
    }

    private lateinit var server: BankServer

    @Before
    fun setUp() {
        server = startSignedInBank {
            // The polling limits the start binds; the user is already synced.
            bind(PaymentStatusRetryDelegate::class.java, null, true, SingletonProvider(true) { SpacingValues() })
            bind(StatusSource::class.java, null, true, SingletonProvider(true) {
                answering(StatusSource::class.java) { Single.just(User()) }
            })
        }
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        server.stop()
    }

    /** The transfer's scope as the confirmation screen hands it on: the operation and the payment id. */
    private fun transferScope(paymentId: String, action: NavigationAction = NavigationAction.TRANSFER_TO_QIWI_FROM_SECTION): Scope =
        createRootScope().apply {
            setValue(object : TypeToken<NavigationAction>() {}.toString(), action)
            setValue(object : TypeToken<String>() {}.toString(), paymentId)
        }

    /** Opens the status screen for [scope] and waits until it hands on to the result screen. */
    private fun showStatus(scope: Scope): Pair<Host, UploadStatus?> {
        answersOnMainThread()
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val fragment = PaymentsStatusScreen(scope.id.toBundle()).createFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        assertEquals(host.getString(R.string.payments_result_in_progress),
            fragment.requireView().findViewById<TextView>(R.id.title).text.toString())
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (host.opened.isNotEmpty()) return host to scope.getValue<UploadStatus>(object : TypeToken<UploadStatus>() {}.toString())
            Thread.sleep(50)
        }
        return host to null
    }

    @Test
    fun aConfirmedTransferShowsItsSuccessOnTheResultScreen() {
        val payments = PaymentRepository()
        val payment = payments.processPayment(PaymentProvider.EPAYMENTS_WALLET, PaymentProvider.QIWI,
            "000-100200", "+15550111", CurrencyCode.USD, CurrencyCode.USD, 25.0, null, null, null, false).blockingGet()
        payments.confirmPayment(payment.id!!, server.state()[TransfersEndpoints.CODE_PREFIX + payment.id] as String).blockingGet()

        val (host, status) = showStatus(transferScope(payment.id!!))

        assertTrue(host.opened.single() is PaymentsResultHolderScreen)
        assertEquals(UploadStatus.UploadStatusCode.SUCCESS, status!!.status)
        assertEquals(R.string.common_operation_success, status.progress)
    }

    @Test
    fun aFailedPaymentShowsTheBanksErrorAndAnUnknownOneEndsWaiting() {
        server.state()[TransfersEndpoints.PAYMENT_PREFIX + "p-9"] =
            """{"id":"p-9","payments":[{"id":"p-9","state":"Failed","errorMsgs":["Recipient wallet is closed"]}]}"""
        val failed = showStatus(transferScope("p-9")).second!!
        assertEquals(UploadStatus.UploadStatusCode.FAILED, failed.status)
        assertEquals("Recipient wallet is closed", failed.message)

        // The bank knows no such payment: the outcome is unknown, so the screen ends waiting.
        val unknown = showStatus(transferScope("p-404")).second!!
        assertEquals(UploadStatus.UploadStatusCode.WAITING, unknown.status)
        assertEquals(R.string.payment_common_status_waiting_title, unknown.progress)
    }

    @Test(expected = NotImplementedError::class)
    fun anOperationWithNoStatusCheckIsRefused() {
        OperationStatusViewModelFactory(Router()).createViewModel(Bundle(), transferScope("p-1", NavigationAction.UNKNOWN))
    }
}
