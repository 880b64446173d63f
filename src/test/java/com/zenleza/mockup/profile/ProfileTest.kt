package com.zenleza.mockup.profile

import com.zenleza.mockup.MainActivity
import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.profile.userprofile.VerificationFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.bank.AccountCloseEndpoints
import stubs.bank.CoreEndpoints
import stubs.bank.PhoneResetEndpoints

/**
 * The user profile from the More tab (USER_PROFILE): its rows, closing the account (a reason, the
 * password, the bank's answer) and logging out; and the profile's verification view.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ProfileTest {

    @After
    fun stopBank() = SignedInApp.stop()

    @Test
    fun theProfileClosesTheAccountWithAReasonAndThePassword() {
        val home = SignedInApp.start { it.state()[PhoneResetEndpoints.PHONES] = mutableMapOf(CoreEndpoints.DEMO_LOGIN to "+37120000001") }
        SignedInApp.click(home, "tab_more")
        SignedInApp.click(home, "user_container")
        assertTrue(SignedInApp.texts(home).containsAll(listOf("Demo Client", "Change phone", "+37120000001", "Change email",
            CoreEndpoints.DEMO_LOGIN, "Close account")))

        SignedInApp.clickText(home, "Close account")
        SignedInApp.click(home, "reason_edit_text")
        SignedInApp.clickText(home, "I do not need the services anymore")
        SignedInApp.click(home, "close_account")
        SignedInApp.await("the request at the bank") { SignedInApp.server.state()[AccountCloseEndpoints.PENDING] == "DoNotNeedServicesAnymore" }

        // The wallet still holds money: the password screen warns that it is left behind.
        SignedInApp.viewWithText(home, home.getString(com.zenleza.mockup.R.string.settings_account_close_password_hint_with_balance))
        SignedInApp.type(home, "password_edit_text", CoreEndpoints.DEMO_PASSWORD)
        SignedInApp.click(home, "confirm")
        SignedInApp.await("the closing at the bank") { SignedInApp.server.state()[AccountCloseEndpoints.CLOSED] is Int }
        SignedInApp.viewWithText(home, home.getString(com.zenleza.mockup.R.string.settings_account_close_result_new_title))
    }

    @Test
    fun logoutAsksFirstThenSignsOutToTheLauncher() {
        val home = SignedInApp.start()
        SignedInApp.click(home, "tab_more")
        SignedInApp.click(home, "user_container")
        SignedInApp.click(home, "logout")
        SignedInApp.viewWithText(home, "Log out of the app?")
        SignedInApp.clickText(home, home.getString(com.zenleza.mockup.R.string.btn_dialog_common_cancel))
        assertTrue(DependencyLocator.resolve(AuthManager::class.java, null, null).getCurrentSession() != null)

        SignedInApp.click(home, "logout")
        SignedInApp.clickText(home, "Log out")
        var started: android.content.Intent? = null
        // The sign-out starts the launcher in a new task, from the application.
        SignedInApp.await("the launcher") { started != null || shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { started = it } != null }
        assertEquals(MainActivity::class.java.name, started!!.component!!.className)
        // As the root of a new task (MAIN), so back cannot return to the signed-in screens.
        val newTask = android.content.Intent.FLAG_ACTIVITY_NEW_TASK or android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
        assertEquals(newTask, started!!.flags and newTask)
        assertNull(DependencyLocator.resolve(AuthManager::class.java, null, null).getCurrentSession())
    }

    @Test
    fun theVerificationViewOfTheProfileShowsItsStatusAndRows() {
        val home = SignedInApp.start()
        // Opened by the verification screens with no arguments.
        home.navigator.navigateTo(DependencyLocator.resolve(ScreenFactory::class.java, null, null).getScreen(ScreenType.USER_PROFILE_VERIFICATION))
        SignedInApp.await("the verification profile") { SignedInApp.fragments(home).any { it is VerificationFragment } }
        assertTrue(SignedInApp.texts(home).containsAll(listOf("Demo Client", "Not verified", "Change email", "Close account")))
        SignedInApp.clickText(home, "Close account")
        SignedInApp.view(home, "reason_edit_text")
    }
}
