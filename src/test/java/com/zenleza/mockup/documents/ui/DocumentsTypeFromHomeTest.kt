package com.zenleza.mockup.documents.ui

import com.zenleza.mockup.SignedInApp
import stubs.bank.HomeEndpoints
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A document added to the profile from home (More, the user's profile, "Add document"): the document type screen
 * offers the ID document, whose row opens the document choice.
 */
@RunWith(RobolectricTestRunner::class)
class DocumentsTypeFromHomeTest {

    @After
    fun tearDown() = SignedInApp.stop()

    @Test
    fun theIdDocumentRowOpensTheDocumentChoice() {
        val home = SignedInApp.start { it.state()[HomeEndpoints.MEMBER_TERMS] = 2 }
        SignedInApp.click(home, "tab_more")
        SignedInApp.click(home, "user_container")
        SignedInApp.clickText(home, "Add document")
        SignedInApp.screen(home, "DocumentsTypeFragment")
        SignedInApp.clickText(home, "ID document")
        SignedInApp.screen(home, "PagesFragment")
        SignedInApp.text(home, "Choose a document")
    }
}
