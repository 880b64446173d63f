package com.zenleza.mockup.feature.access.rules

import clientapp.swiftcom.org.R
import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.bitmask.BitFlags
import com.zenleza.mockup.contracts.StringIdResolver
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.payments.exchange.CurrencyExchangeFragment
import com.zenleza.mockup.state.core.SyncDataType
import com.zenleza.mockup.state.source.SyncManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The access rules the app's navigation asks before it opens a screen. */
@RunWith(RobolectricTestRunner::class)
class AccessRulesTest {

    @After
    fun stopBank() = SignedInApp.stop()

    @Test
    fun theTwoFactorSettingsAreRefusedUntilThePhoneIsVerified() {
        // The demo client has no phone at the bank, so it is not verified.
        val home = SignedInApp.start()
        SignedInApp.click(home, "tab_more")
        SignedInApp.clickText(home, "Two-factor authentication")
        val title = home.getString(R.string.content_access_denied_reason_verify_phone_title)
        SignedInApp.await("the access-denied dialog") { title in SignedInApp.texts(home) }
        assertTrue(SignedInApp.fragments(home).none { it.javaClass.simpleName == "TwoFactorManagerFragment" })
    }

    @Test
    fun theLowestMissingConditionIsTheReasonAndUnruledScreensOpen() {
        val exchange = CurrencyExchangeFragment::class.java.name
        // The checker as the app binds it (the UI access gate's resolver).
        lateinit var checker: StringIdResolver
        SignedInApp.start {
            checker = DependencyLocator.resolve(StringIdResolver::class.java, null, null)
            // No profile yet: nothing is refused.
            assertEquals(0, checker.getResourceId(exchange))
        }
        // A screen without a rule opens, and the demo client (approved, verified, with a tariff and the
        // permission) may exchange.
        assertEquals(0, checker.getResourceId("com.example.NoRuleFragment"))
        assertEquals(0, checker.getResourceId(exchange))

        // A restriction on the screen's operation refuses it, unlike a permission, which grants.
        val demo = SignedInApp.demo()
        demo.restrictions.add("financialoperations")
        resync()
        SignedInApp.await("the exchange restricted") { checker.getResourceId(exchange) == BitFlags.noRestriction }
        // A new client lacks approval, the permission and a tariff: approval, the lowest, is named.
        demo.apply { status = "NotApproved"; tariffId = 0; permissions.clear(); restrictions.clear() }
        resync()
        SignedInApp.await("approval named") { checker.getResourceId(exchange) == BitFlags.userApproved }
    }

    private fun resync() {
        // As the balance screen asks the bank for the user anew.
        DependencyLocator.resolve(SyncManager::class.java, null, null).sync(SyncDataType.USER)
        SignedInApp.idle()
    }
}
