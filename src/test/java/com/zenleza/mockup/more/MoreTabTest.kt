package com.zenleza.mockup.more

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.g1.webview.WebFragment
import com.zenleza.mockup.more.news.data.SettingsScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.bank.CoreEndpoints
import stubs.bank.HomeProfileEndpoints

/**
 * The More tab after sign-in (MORE): the user's name and the settings pages, and from its
 * information page the news, the membership application behind the certificates, and About.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class MoreTabTest {

    @After
    fun stopBank() = SignedInApp.stop()

    @Test
    fun moreShowsTheUserAndItsPagesAndTheInformationPageOpensNewsAndAbout() {
        val home = SignedInApp.start()
        SignedInApp.click(home, "tab_more")
        assertTrue(SignedInApp.texts(home).containsAll(listOf("Demo Client", "Security", "Application notifications", "Information")))
        SignedInApp.clickText(home, "Information")
        assertTrue(SignedInApp.texts(home).containsAll(listOf("Tariffs", "News", "Certificates", "About")))

        // News: the bank's news, newest first; a tapped item opens in full. Each list's rows are the rows announced to it.
        val rows = mutableMapOf<RecyclerView.Adapter<*>, Int>()
        home.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, state: Bundle?) {
                val adapter = (f as? SettingsScreen)?.let { v.findViewById<RecyclerView>(SignedInApp.id(home, "recycler_view")).adapter } ?: return
                rows[adapter] = adapter.itemCount
                adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                    override fun onItemRangeInserted(start: Int, count: Int) { rows[adapter] = rows.getValue(adapter) + count }
                    override fun onItemRangeRemoved(start: Int, count: Int) { rows[adapter] = rows.getValue(adapter) - count }
                })
            }
        }, true)
        SignedInApp.clickText(home, "News")
        SignedInApp.viewWithText(home, "News 1")
        SignedInApp.clickText(home, "News 3")
        SignedInApp.viewWithText(home, "Text 3")
        home.onBackPressed()
        home.onBackPressed()
        SignedInApp.idle()
        assertEquals(rows.keys.map { it.itemCount }, rows.values.toList())

        // About: the version, the policy page and the open-source licences.
        SignedInApp.clickText(home, "About")
        SignedInApp.viewWithText(home, "Version 6.8.6")
        SignedInApp.click(home, "policy")
        SignedInApp.await("the policy page") { SignedInApp.fragments(home).any { it is WebFragment } }
        home.onBackPressed()
        SignedInApp.idle()
        SignedInApp.click(home, "licence")
        SignedInApp.await("the licences") { SignedInApp.fragments(home).any { it.javaClass.simpleName == "OpenSourceLicensesFragment" } }

        // A licence tapped in the list (LICENSE_LIST) opens its page (LICENSE), named by the library, with the text of the
        // licence file the list names in the assets (RxJava's: the Apache License 2.0).
        SignedInApp.clickText(home, "RxJava")
        val licence = SignedInApp.screen(home, "LicenseFragment")
        val page = licence.requireView().findViewById<androidx.appcompat.widget.Toolbar>(SignedInApp.id(home, "toolbar"))
        assertEquals("Open-source licences" to "RxJava", page.title.toString() to page.subtitle.toString())
        val text = licence.requireView().findViewById<android.widget.TextView>(SignedInApp.id(home, "text"))
        SignedInApp.await("the licence's text") { text.text.contains("Apache License") && text.text.contains("Version 2.0, January 2004") }

        // The Android SDK's and Crashlytics' pages name the terms each is under and where they are published.
        for ((library, terms) in listOf("Android SDK" to "developer.android.com/studio/terms", "Crashlytics" to "firebase.google.com/terms/crashlytics")) {
            home.onBackPressed()
            SignedInApp.idle()
            SignedInApp.clickText(home, library)
            val shown = SignedInApp.screen(home, "LicenseFragment").requireView().findViewById<android.widget.TextView>(SignedInApp.id(home, "text"))
            SignedInApp.await("$library's terms") { shown.text.contains(terms) }
        }
    }

    @Test
    fun certificatesLeadToAMembershipApplicationForThePickedAccount() {
        val home = SignedInApp.start { SignedInApp.demo().profileVerified = true }
        SignedInApp.click(home, "tab_more")
        SignedInApp.clickText(home, "Information")
        SignedInApp.clickText(home, "Certificates")
        SignedInApp.click(home, "licence")

        // Euro comes first; of its two personal accounts the second is picked.
        SignedInApp.viewWithText(home, "EUR")
        SignedInApp.click(home, "account_type")
        SignedInApp.clickText(home, home.getString(StringResources.content_membership_personal_account))
        SignedInApp.click(home, "account_details")
        SignedInApp.clickText(home, HomeProfileEndpoints.PERSONAL_IBANS[1])
        SignedInApp.click(home, "complete_btn")

        SignedInApp.await("the application at the bank") { SignedInApp.server.state()[HomeProfileEndpoints.MEMBERSHIP_REQUESTS] != null }
        assertEquals(listOf("iban:" + HomeProfileEndpoints.PERSONAL_IBANS[1]), SignedInApp.server.state()[HomeProfileEndpoints.MEMBERSHIP_REQUESTS])
    }
}
