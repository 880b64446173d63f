package com.zenleza.mockup.error

import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.contracts.ActivityStarter
import com.zenleza.mockup.contracts.ActivityTracker
import com.zenleza.mockup.contracts.SnackbarHost
import com.zenleza.mockup.payment.enrollment.EnrollmentManager
import com.zenleza.mockup.restore.errors.RestoreException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

/** The error rules the purchase flow (PurchaseFlow) gives the restore and PIN logins. */
@RunWith(RobolectricTestRunner::class)
class ErrorHandlerTest {

    private val calls = mutableListOf<String>()

    private inline fun <reified T> recorder(): T = Proxy.newProxyInstance(
        javaClass.classLoader, arrayOf(T::class.java)) { _, method, args ->
        if (method.declaringClass != Any::class.java) calls += method.name + (args?.joinToString(prefix = "(", postfix = ")") ?: "")
        if (method.returnType == Boolean::class.javaPrimitiveType) false else null } as T

    private val handler = ErrorHandler(recorder<ActivityStarter>(), recorder<EnrollmentManager>(),
        recorder<ActivityTracker>(), recorder<SnackbarHost>())

    /** Server codes and fields map to restore errors by the configured values; anything else to none. */
    @Test
    fun codesAndFieldsMapToRestoreErrors() {
        val config = AppConfig.instance
        assertTrue(handler.findPendingPurchase(config.retryDelay, "m") is RestoreException.InvalidCredentialsException)
        assertTrue(handler.findPendingPurchase(config.minVersion, "m") is RestoreException.ExpiredLinkException)
        assertTrue(handler.findPendingPurchase(config.maxLength, "m") is RestoreException.ServerException)
        assertTrue(handler.findPendingPurchase(config.colorPalette.first(), "m") is RestoreException.NetworkException)
        val unused = (config.colorPalette.toList() + listOf(config.retryDelay, config.minVersion, config.maxLength)).maxOrNull()!! + 1
        assertNull(handler.findPendingPurchase(unused, "m"))

        assertEquals("m", handler.findPurchaseByProduct(config.label, "m")?.message)
        assertTrue(handler.findPurchaseByProduct(config.currency, "m") is RestoreException.DecodeException)
        assertTrue(handler.findPurchaseByProduct(config.retryDelay.toString(), "m") is RestoreException.InvalidCredentialsException)
        assertNull(handler.findPurchaseByProduct("not a code", "m"))
        assertNull(handler.findPurchaseByProduct(null, "m"))
    }

    /** Other and unknown errors only run the fallback; a server error is shown once an activity is up, and the user is sent home. */
    @Test
    fun errorsRunTheFallbackOrShowTheMessage() {
        var fallbacks = 0
        handler.showError(IllegalStateException("x")) { fallbacks++ }
        handler.showError(RestoreException.ExpiredLinkException("x")) { fallbacks++ }
        assertEquals(2, fallbacks)

        handler.showError(RestoreException.ServerException("down")) { fallbacks++ }
        assertEquals(2, fallbacks)
        assertEquals(listOf("getCurrentActivity", "showPendingTopSnackbar(down, 1, 1000)", "attachFragment(null)"), calls)
    }
}
