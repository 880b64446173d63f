package com.zenleza.mockup.deeplink

import android.content.Intent
import android.net.Uri
import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.signup.startSignUp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.bank.CoreEndpoints

/**
 * App links the app's DeepLinkActivity receives: a card link of a signed-in KYC2 client without a USD card
 * opens home with the card activation; a registration-confirm link fills the sign-up's e-mail code and submits it.
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinksFromStartTest {

    @After
    fun tearDown() = SignedInApp.stop()

    private fun open(link: String) = SignedInApp.resume(Intent(Intent.ACTION_VIEW, Uri.parse(link))
        .setClass(RuntimeEnvironment.getApplication(), DeepLinkActivity::class.java))

    @Suppress("UNCHECKED_CAST")
    private fun <T> state(name: String) = SignedInApp.server.state()[name] as T

    @Test
    fun aCardLinkOfAKyc2ClientWithoutAUsdCardOpensTheCardActivation() {
        val main = SignedInApp.launch()
        state<Map<String, CoreEndpoints.Account>>("users")[CoreEndpoints.DEMO_LOGIN]!!.kycId = "KYC2"
        SignedInApp.signIn(main, CoreEndpoints.DEMO_LOGIN, CoreEndpoints.DEMO_PASSWORD)
        SignedInApp.setPin(main)

        val home = SignedInApp.next(open("https://my.coinhub.example/card"))
        assertEquals(NavigationAction.ACTION_ACTIVATE_NP_CARD_FROM_DEEP_LINK.action, home.intent.action)
        SignedInApp.screen(home as androidx.fragment.app.FragmentActivity, "DeliveryTrackingActivity")
    }

    @Test
    fun aRegistrationConfirmLinkConfirmsTheSignUpsEmail() {
        val main = startSignUp("new@example.com")

        open("https://my.coinhub.example/registration/new/confirm/email/" + state<Map<String, String>>("signUpCodes").values.single())
        SignedInApp.view(main, "phone")
    }
}
