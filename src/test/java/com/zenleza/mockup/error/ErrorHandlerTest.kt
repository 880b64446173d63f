package com.zenleza.mockup.error

import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.contracts.PurchaseFlow
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.restore.errors.RestoreException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The error rules the purchase flow (the app's PurchaseFlow, ErrorHandler) gives the restore and PIN logins, on the signed-in home. */
@RunWith(RobolectricTestRunner::class)
class ErrorHandlerTest {

    @After
    fun tearDown() = SignedInApp.stop()

    @Test
    fun codesMapToRestoreErrorsWhichRunTheFallback() {
        SignedInApp.start()
        val handler = DependencyLocator.resolve(PurchaseFlow::class.java, null, null) as ErrorHandler

        // Server codes and fields map to restore errors by the configured values; anything else to none.
        val config = AppConfig.instance
        assertTrue(handler.findPendingPurchase(config.invalidCredentialsErrorCode, "m") is RestoreException.InvalidCredentialsException)
        assertTrue(handler.findPendingPurchase(config.expiredLinkErrorCode, "m") is RestoreException.ExpiredLinkException)
        assertTrue(handler.findPendingPurchase(config.serverErrorCode, "m") is RestoreException.ServerException)
        assertTrue(handler.findPendingPurchase(config.networkErrorCodes.first(), "m") is RestoreException.NetworkException)
        val unused = (config.networkErrorCodes.toList() + listOf(config.invalidCredentialsErrorCode, config.expiredLinkErrorCode, config.serverErrorCode)).maxOrNull()!! + 1
        assertNull(handler.findPendingPurchase(unused, "m"))
        assertEquals("m", handler.findPurchaseByProduct(config.label, "m")?.message)
        assertTrue(handler.findPurchaseByProduct(config.currency, "m") is RestoreException.DecodeException)
        assertNull(handler.findPurchaseByProduct("not a code", "m"))

        // Other errors and expired links only run the fallback. (A server error is shown and ends the session, keeping
        // the PIN for the next login, ActivityRouter.attachFragment: left out, since the next test's launcher would
        // find that PIN.)
        var fallbacks = 0
        handler.showError(IllegalStateException("x")) { fallbacks++ }
        handler.showError(RestoreException.ExpiredLinkException("x")) { fallbacks++ }
        SignedInApp.idle()
        assertEquals(2, fallbacks)
        // Invalid credentials (a payment the bank refuses for an expired password) open the password change:
        // LaunchActionsTest.
    }
}
