package com.zenleza.mockup.uiaccess

import clientapp.swiftcom.org.R
import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.bitmask.FragmentCheck
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.settings.twofactor.manager.ui.TwoFactorManagerFragment
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The UI access gate (the app's check before it starts an activity) lets a screen open, or refuses it with the access-denied dialog for its reason. */
@RunWith(RobolectricTestRunner::class)
class UiAccessGateTest {

    @After
    fun stopBank() = SignedInApp.stop()

    @Test
    fun refusedScreenShowsTheDialogForItsReason() {
        // The demo client has no phone at the bank, so it is not verified.
        val home = SignedInApp.start()
        val gate = DependencyLocator.resolve(FragmentCheck::class.java, null, null)
        val title = home.getString(R.string.content_access_denied_reason_verify_phone_title)

        assertTrue(gate.check(home, "com.example.NoRuleActivity"))
        SignedInApp.idle()
        assertFalse(title in SignedInApp.texts(home))

        assertFalse(gate.check(home, TwoFactorManagerFragment::class.java.name))
        SignedInApp.await("the access-denied dialog") { title in SignedInApp.texts(home) }
    }
}
