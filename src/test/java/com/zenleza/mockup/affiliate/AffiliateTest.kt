package com.zenleza.mockup.affiliate

import android.widget.TextView
import com.zenleza.mockup.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.bank.AffiliateEndpoints
import stubs.bank.CoreEndpoints

/**
 * The affiliate programme from the More tab's invitations (AFFILIATE): joining it
 * (AFFILIATE_CONFIRM), paying the bonus out, a link's details (LINK_DETAIL_INFO) and deleting it,
 * and creating and renaming a link (MANAGE_PARTNER_LINK).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class AffiliateTest {

    @After
    fun stopBank() = SignedInApp.stop()

    private val links get() = AffiliateEndpoints.links(SignedInApp.server.state())

    @Test
    fun joiningShowsTheLinksAndTheBonusIsPaidOut() {
        val home = SignedInApp.start { SignedInApp.demo().profileVerified = true }
        SignedInApp.click(home, "tab_more")
        SignedInApp.click(home, "invitations")
        SignedInApp.clickText(home, "Join the programme")
        SignedInApp.await("the terms accepted at the bank") { SignedInApp.server.state()[AffiliateEndpoints.TERMS] == true }
        SignedInApp.viewWithText(home, "spring")

        // The link's $12.50 waiting is paid out to the wallet once.
        SignedInApp.viewWithText(home, "$12.50")
        SignedInApp.clickText(home, "Pay out to wallet")
        SignedInApp.await("the payout at the bank") { SignedInApp.demo().balance("USD") == 1512.5 }
        SignedInApp.viewWithText(home, "The payout has been requested")
        assertEquals(false, SignedInApp.texts(home).contains("Pay out to wallet"))

        // The link's details: its two visits, one of them registered.
        SignedInApp.clickText(home, "spring")
        assertEquals(listOf("link.local/spring", "2", "1"), listOf("link_url", "following_count", "registr_count").map {
            (SignedInApp.view(home, it) as TextView).text.toString() })

        // Renamed, at the bank; then deleted there after confirming.
        SignedInApp.clickMenuItem(home, "edit")
        SignedInApp.type(home, "link_name_edit_text", "autumn")
        SignedInApp.viewWithText(home, "link.local/autumn")
        SignedInApp.clickMenuItem(home, "done")
        SignedInApp.await("the link renamed at the bank") { links["l1"]!!["partnerLink"] == "autumn" }
        SignedInApp.viewWithText(home, "The link has been updated")
        SignedInApp.clickMenuItem(home, "delete")
        SignedInApp.clickText(home, "Delete")
        SignedInApp.await("the link deleted at the bank") { links["l1"]!!["state"] == 0 }
    }

    @Test
    fun aNewLinkNeedsAFreeName() {
        val home = SignedInApp.start {
            SignedInApp.demo().profileVerified = true
            it.state()[AffiliateEndpoints.TERMS] = true
        }
        SignedInApp.click(home, "tab_more")
        SignedInApp.click(home, "invitations")
        SignedInApp.click(home, "add_partner_link")
        SignedInApp.type(home, "link_name_edit_text", "spring")
        SignedInApp.type(home, "target_page_edit_text", "https://link.local/deposits")
        SignedInApp.clickMenuItem(home, "done")
        SignedInApp.viewWithText(home, "The link name is empty or taken")

        SignedInApp.type(home, "link_name_edit_text", "summer")
        SignedInApp.clickMenuItem(home, "done")
        SignedInApp.await("the new link at the bank") { links["l2"]?.get("partnerLink") == "summer" }
        assertEquals("https://link.local/deposits", links["l2"]!!["redirectUrl"])
        SignedInApp.viewWithText(home, "summer")
    }
}
