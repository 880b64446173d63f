package com.zenleza.mockup.modules.payments.common.status

import android.os.Bundle
import com.google.gson.reflect.TypeToken
import com.zenleza.mockup.ShownScreens
import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.createRootScope
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.terrakok.cicerone.Router
import stubs.bank.HomeEndpoints
import stubs.bank.TransfersEndpoints

/**
 * The payment status screen (PAYMENT_OPERATION_STATUS) as a transfer's confirmation opens it over home, with the
 * transfer's scope (the operation and the payment id): it polls the payment at the bank and hands its outcome
 * on to the result screen.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentStatusTest {

    @After
    fun stopBank() = SignedInApp.stop()

    /** The transfer's scope as the confirmation screen hands it on: the operation and the payment id. */
    private fun transferScope(paymentId: String, action: NavigationAction = NavigationAction.TRANSFER_TO_QIWI_FROM_SECTION): Scope =
        createRootScope().apply {
            setValue(object : TypeToken<NavigationAction>() {}.toString(), action)
            setValue(object : TypeToken<String>() {}.toString(), paymentId)
        }

    @Test
    fun aCompletedPaymentShowsItsSuccessAndAFailedOneTheBanksError() {
        val home = ShownScreens.signedInClient { server ->
            server.state()[HomeEndpoints.MEMBER_TERMS] = 2
            server.state()[TransfersEndpoints.PAYMENT_PREFIX + "p-8"] = """{"id":"p-8","payments":[{"id":"p-8","state":"Completed"}]}"""
            server.state()[TransfersEndpoints.PAYMENT_PREFIX + "p-9"] =
                """{"id":"p-9","payments":[{"id":"p-9","state":"Failed","errorMsgs":["Recipient wallet is closed"]}]}"""
        }
        val screens = DependencyLocator.resolve(ScreenFactory::class.java, null, null)
        home.navigator.navigateTo(screens.getScreen(ScreenType.PAYMENT_OPERATION_STATUS, transferScope("p-8").id.toBundle()))
        SignedInApp.await("the success") { "The operation is complete" in SignedInApp.texts(home) }
        home.navigator.navigateTo(screens.getScreen(ScreenType.PAYMENT_OPERATION_STATUS, transferScope("p-9").id.toBundle()))
        SignedInApp.await("the bank's error") { "Recipient wallet is closed" in SignedInApp.texts(home) }
    }

    @Test
    fun aBankTransferStillPendingWhenThePollingEndsShowsTheUnknownStatusNotTheSuccess() {
        val home = ShownScreens.signedInClient { server ->
            server.state()[HomeEndpoints.MEMBER_TERMS] = 2
            server.state()[TransfersEndpoints.PAYMENT_PREFIX + "p-7"] = """{"id":"p-7","payments":[{"id":"p-7","state":"Pending"}]}"""
        }
        val screens = DependencyLocator.resolve(ScreenFactory::class.java, null, null)
        home.navigator.navigateTo(screens.getScreen(ScreenType.PAYMENT_OPERATION_STATUS,
            transferScope("p-7", NavigationAction.TRANSFER_TO_BANK_ACCOUNT_FROM_SECTION).id.toBundle()))
        // A bank transfer's status is asked for 15 times, 3 seconds apart, before the polling ends.
        val unknown = "We could not get the payment status yet. Check the transaction list later."
        val sent = "The money will reach the bank account within a few working days."
        val deadline = System.currentTimeMillis() + 120_000
        while (SignedInApp.texts(home).none { it == unknown || it == sent } && System.currentTimeMillis() < deadline) SignedInApp.idle()
        val texts = SignedInApp.texts(home)
        assertFalse(sent in texts)
        assertTrue(unknown in texts)
    }

    @Test(expected = NotImplementedError::class)
    fun anOperationWithNoStatusCheckIsRefused() {
        OperationStatusViewModelFactory(Router()).createViewModel(Bundle(), transferScope("p-1", NavigationAction.UNKNOWN))
    }
}
