package com.zenleza.mockup.paymenttypes

import android.content.pm.ShortcutManager
import com.zenleza.mockup.HomeActivity
import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.navigation.action.NavigationAction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.bank.TransfersEndpoints

/**
 * The launcher's shortcuts (AppShortcutManager): after the sign-in only support is there; the business transfer menu,
 * once it has loaded the user's payment templates, publishes the three most used, each opening home with its
 * template, and support.
 */
@RunWith(RobolectricTestRunner::class)
class LauncherShortcutsTest {

    @After
    fun stopBank() = SignedInApp.stop()

    @Test
    fun theMostUsedTemplatesAndSupportArePublished() {
        val home = SignedInApp.start { server ->
            SignedInApp.demo().apply {
                profileVerified = true
                clientsType = "Business"
            }
            server.state()[TransfersEndpoints.PAYMENT_TEMPLATES] = """[
                {"templateId":1,"name":"Rent","type":"InternalPayment","paymentsCount":2},
                {"templateId":2,"name":"Ann","type":"InternalPayment","paymentsCount":9},
                {"templateId":3,"name":"Shop","type":"TransferToWebMoney","paymentsCount":4},
                {"templateId":4,"name":"Bob","type":"InternalPayment","paymentsCount":1}]"""
        }
        val shortcuts = home.getSystemService(ShortcutManager::class.java)!!
        assertEquals(listOf("Support"), shortcuts.dynamicShortcuts.map { it.shortLabel.toString() })

        SignedInApp.click(home, "tab_transfer_out")
        SignedInApp.await("the templates") { SignedInApp.texts(home).containsAll(listOf("Rent", "Ann", "Shop", "Bob")) }
        assertEquals(setOf("Ann", "Shop", "Rent", "Support"), shortcuts.dynamicShortcuts.map { it.shortLabel.toString() }.toSet())
        val ann = shortcuts.dynamicShortcuts.single { it.id == "2" }.intent!!
        assertEquals(HomeActivity::class.java.name, ann.component!!.className)
        assertEquals(NavigationAction.OPEN_TEMPLATE_VIA_SHORTCUT.action, ann.action)
    }
}
