package com.zenleza.mockup.settings

import android.widget.CheckBox
import androidx.appcompat.widget.SwitchCompat
import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.resources.StringResources
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.bank.CoreEndpoints
import stubs.bank.PhoneResetEndpoints
import stubs.bank.HomeProfileEndpoints

/**
 * Notification settings after sign-in: the push settings of the More tab's notifications page
 * (a group off at the bank switched on there; payment confirmation by push binds this device with
 * the code the bank sent and is kept at the bank), the e-mail settings (EMAIL_NOTIFICATIONS), and the notification
 * settings screen with its SMS switch and a group's sheet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class NotificationsTest {

    @After
    fun stopBank() = SignedInApp.stop()

    @Suppress("UNCHECKED_CAST")
    private val groups get() = SignedInApp.server.state()[HomeProfileEndpoints.GROUPS] as Map<String, Map<String, Any?>>

    @Test
    fun pushSettingsSwitchAGroupOnAndBindThisDeviceForPaymentConfirmations() {
        val home = SignedInApp.start { server ->
            server.state()[PhoneResetEndpoints.PHONES] = mutableMapOf(CoreEndpoints.DEMO_LOGIN to "+37120000001")
            HomeProfileEndpoints.groups(server.state()).getValue("News")["pushEnabled"] = false
        }
        SignedInApp.click(home, "tab_more")
        SignedInApp.clickText(home, "Push notifications")

        // The page ticks the groups once this device's push token is registered at the bank (a registration an
        // earlier sign-in in this process left pending can hold that back); the news group, off at the bank, is
        // unticked either way and a tap switches it on there.
        fun news() = SignedInApp.row(home, "News").findViewById<CheckBox>(SignedInApp.id(home, "checkbox"))!!
        assertEquals(false, news().isChecked)
        news().performClick()
        SignedInApp.await("the news group on at the bank") { groups["News"]!!["pushEnabled"] == true }
        assertEquals(true, groups["Tickets"]!!["pushEnabled"])

        SignedInApp.row(home, "Confirm payments by push").findViewById<SwitchCompat>(SignedInApp.id(home, "switch_compat"))!!.performClick()
        val sessions = HomeProfileEndpoints.bindSessions(SignedInApp.server.state())
        SignedInApp.await("the code sent") { sessions.isNotEmpty() }
        SignedInApp.viewWithText(home, "Enter the code sent to +37120000001")
        for (digit in sessions.values.single()["code"]!!) SignedInApp.click(home, "btn$digit")
        @Suppress("UNCHECKED_CAST")
        SignedInApp.await("this device bound at the bank") { (SignedInApp.server.state()[HomeProfileEndpoints.BOUND_DEVICES] as Map<String, String>?)?.isNotEmpty() == true }
        SignedInApp.await("payments confirmed by push at the bank") { SignedInApp.server.state()[HomeProfileEndpoints.CONFIRMATION_TYPE] == "PushCode" }
        SignedInApp.viewWithText(home, "Payments are confirmed by push on this device.")
    }

    @Test
    fun theSmsSwitchesTurnCardOperationSmsOffAndOnAtTheBank() {
        val home = SignedInApp.start()
        SignedInApp.click(home, "tab_more")
        fun sms() = SignedInApp.row(home, "SMS notifications").findViewById<SwitchCompat>(SignedInApp.id(home, "switch_compat"))!!
        SignedInApp.await("card SMS on as at the bank") { sms().isChecked }
        sms().performClick()
        SignedInApp.await("card SMS off at the bank") { groups["CardOperation"]!!["smsEnabled"] == false }

        // The notification settings screen (opened by the redesigned More menu, with no arguments).
        home.navigator.navigateTo(DependencyLocator.resolve(ScreenFactory::class.java, null, null).getScreen(ScreenType.NOTIFICATIONS))
        fun smsRow() = SignedInApp.row(home, "SMS notifications").findViewById<SwitchCompat>(SignedInApp.id(home, "switch_compat"))!!
        SignedInApp.viewWithText(home, "News")
        assertEquals(false, smsRow().isChecked)
        smsRow().performClick()
        SignedInApp.await("card SMS on again at the bank") { groups["CardOperation"]!!["smsEnabled"] == true }
        assertEquals(true, groups["News"]!!["smsEnabled"])

        // A group opens its sheet: its push and e-mail rows.
        SignedInApp.clickText(home, "News")
        SignedInApp.viewWithText(home, "Push notifications")
        SignedInApp.viewWithText(home, home.getString(StringResources.content_settings_change_email_header))
    }

    @Test
    fun aGroupSheetShowsItsPushAndEmailSettingsAsAtTheBank() {
        val home = SignedInApp.start { server ->
            HomeProfileEndpoints.groups(server.state()).getValue("News")["pushEnabled"] = false
        }
        home.navigator.navigateTo(DependencyLocator.resolve(ScreenFactory::class.java, null, null).getScreen(ScreenType.NOTIFICATIONS))
        SignedInApp.clickText(home, "News")
        fun switchOf(title: String) = SignedInApp.row(home, title).findViewById<SwitchCompat>(SignedInApp.id(home, "switch_compat"))!!
        // The news group's push is off at the bank and its e-mails on (as every group's).
        assertEquals(false, switchOf("Push notifications").isChecked)
        assertEquals(true, switchOf(home.getString(StringResources.content_settings_change_email_header)).isChecked)
    }

    @Test
    fun emailSettingsSwitchAGroupOffAtTheBank() {
        val home = SignedInApp.start()
        SignedInApp.click(home, "tab_more")
        SignedInApp.clickText(home, "Email notifications")
        fun news() = SignedInApp.row(home, "News").findViewById<CheckBox>(SignedInApp.id(home, "checkbox"))!!
        // The groups are ticked as the bank keeps their e-mails (all on); a tap switches the news off there.
        SignedInApp.await("the news ticked as at the bank") { news().isChecked && news().isEnabled }
        news().performClick()
        SignedInApp.await("the news e-mails off at the bank") { groups["News"]!!["emailEnabled"] == false }
        assertEquals(true, groups["Tickets"]!!["emailEnabled"])
        SignedInApp.await("the news shown off") { !news().isChecked && news().isEnabled }
    }
}
