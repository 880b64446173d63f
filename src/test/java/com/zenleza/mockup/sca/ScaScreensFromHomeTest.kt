package com.zenleza.mockup.sca

import android.os.Bundle
import android.os.Looper
import com.google.gson.reflect.TypeToken
import com.zenleza.mockup.HomeActivity
import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.enrollment.RestoreStatus
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.sca.status.ScaStatus
import com.zenleza.mockup.scope.createScope
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The strong-authentication status screens after a sign-in, opened on home's router by the app's screen factory
 * with the values their callers in the app put in a scope (the SCA restore's, a payment confirmation's and the
 * device authorisation's outcomes): a failed restore's login offers the change-e-mail info, which closes, an expired
 * link goes on to the PIN on back; a confirmation's status shows its title and description; a device status shows its result and closes itself
 * after two seconds, while a binding error stays with its message.
 */
@RunWith(RobolectricTestRunner::class)
class ScaScreensFromHomeTest {

    @After
    fun tearDown() = SignedInApp.stop()

    private fun open(home: HomeActivity, type: ScreenType, key: String, value: Any) {
        val scope = createScope { setValue(key, value) }
        home.navigator.navigateTo(DependencyLocator.resolve(ScreenFactory::class.java, null, null).getScreen(type, scope.id.toBundle() as Bundle?))
        SignedInApp.idle()
    }

    @Test
    fun statusScreensShowTheirOutcome() {
        val home = SignedInApp.start()
        open(home, ScreenType.SCA_RESTORE_STATUS, object : TypeToken<RestoreStatus>() {}.toString(), RestoreStatus.LoginFailedStatus("Sign-in failed."))
        SignedInApp.text(home, "Sign-in failed.")
        SignedInApp.click(home, "action_button")
        SignedInApp.screen(home, "ChangeEmailInfoFragment")
        SignedInApp.click(home, "close")
        SignedInApp.screen(home, "RestoreStatusFragment")
        open(home, ScreenType.SCA_RESTORE_STATUS, object : TypeToken<RestoreStatus>() {}.toString(), RestoreStatus.LinkExpiredStatus)
        home.onBackPressed()
        SignedInApp.screen(home, "PinAuthFragment")

        open(home, ScreenType.SCA_CONFIRMATION_STATUS, object : TypeToken<Pair<String, String>>() {}.toString(), "Payment cancelled" to "You cancelled it.")
        SignedInApp.text(home, "Payment cancelled")
        SignedInApp.text(home, "You cancelled it.")

        open(home, ScreenType.SCA_STATUS, object : TypeToken<ScaStatus>() {}.toString(), ScaStatus.BindingError("Linked to another account"))
        SignedInApp.text(home, home.getString(StringResourceIds.sca_binding_error_title))
        SignedInApp.text(home, "Linked to another account")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        SignedInApp.screen(home, "ScaStatusFragment")

        open(home, ScreenType.SCA_STATUS, object : TypeToken<ScaStatus>() {}.toString(), ScaStatus.Success("Device linked"))
        SignedInApp.text(home, "Device linked")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        SignedInApp.idle()
        assertTrue(SignedInApp.texts(home).none { it == "Device linked" })
    }
}
