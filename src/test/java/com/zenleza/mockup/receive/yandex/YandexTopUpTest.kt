package com.zenleza.mockup.receive.yandex

import android.webkit.WebView
import com.google.gson.JsonObject
import com.zenleza.mockup.SignedInApp
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.bank.BankServer
import stubs.bank.ReceiveEndpoints
import stubs.bank.TransfersEndpoints

/**
 * Topping the wallet up from Yandex, as a business client does from the "Top up" tab: the receive-money menu lists
 * the ways to top up (TRANSFER_IN), "From Yandex" (RECHARGE_BY_YANDEX) quotes the typed amount and sends it to the
 * wallet's payment page (RECHARGE_BY_YANDEX_WEB_VIEW); paid there, the page's last redirect carries the order number
 * back, and the order's status shows the top-up done.
 */
@RunWith(RobolectricTestRunner::class)
class YandexTopUpTest {

    @After
    fun stopBank() = SignedInApp.stop()

    /** The outside wallet, paid on its page, sends the bank's shop its notice with the order's form fields. */
    private fun walletPays(order: String) {
        val payment = BankServer.GSON.fromJson(SignedInApp.server.state()[TransfersEndpoints.PAYMENT_PREFIX + order].toString(), JsonObject::class.java)
            .getAsJsonArray("payments")[0].asJsonObject
        val notice = FormBody.Builder()
        for ((name, value) in payment.getAsJsonObject("redirectFormData").getAsJsonObject("formFields").entrySet()) notice.add(name, value.asString)
        OkHttpClient().newCall(Request.Builder().url(SignedInApp.server.baseUrl() + ReceiveEndpoints.WALLET_NOTICE).post(notice.build()).build())
            .execute().use { assertEquals(200, it.code) }
    }

    @Test
    fun theMenuOpensTheTopUpWhosePaymentPageHandsTheOrderToItsStatus() {
        val home = SignedInApp.start {
            SignedInApp.demo().apply {
                profileVerified = true
                clientsType = "Business"
                permissions += "siterefillpursefromyandexmoney"
                balances["RUB"] = 0.0
            }
        }

        SignedInApp.click(home, "tab_transfer_in")
        assertTrue(SignedInApp.texts(home).containsAll(listOf("Top up wallet", "From my card", "From a bank card", "By bank transfer", "From Yandex")))
        SignedInApp.clickText(home, "From Yandex")

        SignedInApp.type(home, "money", "1000")
        SignedInApp.await("the bank's fee") { SignedInApp.texts(home).contains("Fee: ₽10.00") }
        SignedInApp.clickText(home, "Transfer ₽1,010.00")
        val page = SignedInApp.view(home, "web_view") as WebView
        assertEquals(TransfersEndpoints.PAYMENT_PAGE, shadowOf(page).lastLoadedUrl)
        val order = SignedInApp.server.state().keys.single { it.startsWith(TransfersEndpoints.PAYMENT_PREFIX) }.removePrefix(TransfersEndpoints.PAYMENT_PREFIX)

        walletPays(order)
        assertTrue(shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, "https://money.wallet-host.example/done?orderNumber=$order"))
        SignedInApp.await("the top-up's result") { SignedInApp.texts(home).containsAll(listOf("The account was topped up", "The money is on your account.")) }
        assertEquals(1000.0, SignedInApp.demo().balance("RUB"), 0.001)
    }
}
