package com.zenleza.mockup.verification

import android.webkit.WebView
import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.SignedInApp.click
import com.zenleza.mockup.SignedInApp.clickText
import com.zenleza.mockup.SignedInApp.screen
import com.zenleza.mockup.SignedInApp.texts
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.format.PreferencesHelper
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.bank.CoreEndpoints
import stubs.bank.PhoneResetEndpoints
import java.util.concurrent.ConcurrentHashMap

/**
 * The verification of a client the bank raised to enhanced due diligence, from home after a sign-in: a private
 * client's verification (VERIFICATION_MAIN, as the app's SCA prompt opens it) first asks how the account was used,
 * whose "Continue" confirms the sole trader's new terms and goes on to the identity step; a business client's
 * (VERIFICATION_BUSINESS, as the SCA prompt opens it for a business) tells it to verify in the web version, which
 * its button opens in the in-app page.
 */
@RunWith(RobolectricTestRunner::class)
class VerificationRemediationFromHomeTest {

    @After
    fun tearDown() = SignedInApp.stop()

    private fun open(type: ScreenType, clientsType: String) = SignedInApp.start { server ->
        SignedInApp.demo().stateEx = "EnhancedToDueDiligence"
        SignedInApp.demo().clientsType = clientsType
        @Suppress("UNCHECKED_CAST")
        (server.state().getOrPut(PhoneResetEndpoints.PHONES) { ConcurrentHashMap<String, String>() } as MutableMap<String, String>)[CoreEndpoints.DEMO_LOGIN] = "+15550100100"
    }.also {
        clickText(it, "Accept") // the member terms the sign-in asks for
        it.navigator.navigateTo(DependencyLocator.resolve(ScreenFactory::class.java, null, null).getScreen(type))
    }

    @Test
    fun aPrivateClientConfirmsHowTheAccountWasUsedAndGoesOnToItsIdentity() {
        val home = open(ScreenType.VERIFICATION_MAIN, "Individual")
        screen(home, "HowAccountWasUsedFragment")
        click(home, "continue_button")
        screen(home, "VerificationIdentityFragment")
        assertTrue(PreferencesHelper.getBoolean(home, "sole_trader_confirm_new_terms", false))
    }

    @Test
    fun aBusinessClientIsSentToTheWebVersion() {
        val home = open(ScreenType.VERIFICATION_BUSINESS, "Business")
        screen(home, "VerificationBusinessFragment")
        SignedInApp.await("the remediation title") { home.getString(clientapp.swiftcom.org.R.string.verification_business_title_remediation) in texts(home) }
        click(home, "open_web_version")
        val page = SignedInApp.view(home, "web_view") as WebView
        assertEquals(AppConfig.instance.homePageUrl, shadowOf(page).lastLoadedUrl)
    }
}
