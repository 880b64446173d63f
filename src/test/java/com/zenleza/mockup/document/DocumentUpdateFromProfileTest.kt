package com.zenleza.mockup.document

import android.Manifest
import android.view.View
import com.zenleza.mockup.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.bank.DocumentRequestEndpoints
import stubs.bank.HomeEndpoints

/**
 * The old onboarding's identity document, from the profile (More, the user's name) of a client whose last
 * verification request the bank refused: a tap on the name shows the request's status with the bank's reason
 * (OLD_ON_BOARDING_STATUS_UPDATE_DOCUMENT); "Add document", "ID document" (OLD_ON_BOARDING_UPDATE_DOCUMENT) lists the
 * documents the bank takes from the client's country, the one picked opens its form, and its photo taken is uploaded.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class DocumentUpdateFromProfileTest {

    @After
    fun stopBank() = SignedInApp.stop()

    @Test
    fun aRefusedRequestShowsItsReasonAndAnotherDocumentIsPicked() {
        val home = SignedInApp.start {
            it.state()[HomeEndpoints.MEMBER_TERMS] = 2
            DocumentRequestEndpoints.add(it.state(), "REJECTED", "UpdateIdentityDocument", "The passport's photo is blurred")
            // The client's country is the device's (the profile names none): the United States.
            it.state()[DocumentRequestEndpoints.TYPES_PREFIX + "840"] = """[
                {"subType":"Passport","displayName":"Passport","exampleUrl":"","requiredFileTypes":["FrontSide"]},
                {"subType":"IdentityCard","displayName":"Identity card","exampleUrl":"","requiredFileTypes":["FrontSide","ReverseSide"]}]"""
        }
        SignedInApp.click(home, "tab_more")
        SignedInApp.click(home, "user_container")
        SignedInApp.clickText(home, "Demo Client")
        SignedInApp.text(home, "The passport's photo is blurred")
        assertTrue(SignedInApp.texts(home).contains("Verification declined"))
        home.onBackPressed()
        SignedInApp.idle()

        SignedInApp.clickText(home, "Add document")
        SignedInApp.clickText(home, "ID document")
        SignedInApp.screen(home, "PagesFragment")
        SignedInApp.text(home, "Identity card")
        SignedInApp.clickText(home, "Passport")
        SignedInApp.screen(home, "EditorFragment")
        assertTrue(SignedInApp.texts(home).containsAll(listOf("Demo", "Client", "United States", "Passport", "Next")))

        // Its number, no expiry date, "Next": the camera (the user lets the app use it) for the passport's front side, whose
        // photo, used, goes back to the form and is uploaded to the bank.
        shadowOf(home.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        SignedInApp.type(home, "document_number_edit_text", "P1234567")
        SignedInApp.click(home, "switch_compat")
        SignedInApp.click(home, "btn_load_document")
        SignedInApp.text(home, "Front side of the document")
        SignedInApp.click(home, "take_foto")
        SignedInApp.clickText(home, "Use this photo")
        // The form sends the photo it was handed.
        SignedInApp.await("the photo's upload") { DocumentRequestEndpoints.files(SignedInApp.server.state()).size == 1 }
        assertEquals("FrontSide", DocumentRequestEndpoints.files(SignedInApp.server.state()).single()["type"])
        SignedInApp.screen(home, "EditorFragment")
    }

    @Test
    fun aRequestUnderCheckOffersNoOtherDocument() {
        val home = SignedInApp.start {
            it.state()[HomeEndpoints.MEMBER_TERMS] = 2
            DocumentRequestEndpoints.add(it.state(), "REJECTED", "UpdateIdentityDocument", "The passport's photo is blurred")
        }
        SignedInApp.click(home, "tab_more")
        SignedInApp.click(home, "user_container")
        SignedInApp.text(home, "Demo Client")
        // Meanwhile the client has sent another document, which the bank is checking: the status shows no button to send one.
        DocumentRequestEndpoints.add(SignedInApp.server.state(), "PENDING", "UpdateIdentityDocument", null)
        SignedInApp.clickText(home, "Demo Client")
        SignedInApp.text(home, "Verification in progress")
        val status = SignedInApp.screen(home, "VerifyStatusFragment").requireView()
        assertEquals(View.GONE, status.findViewById<View>(SignedInApp.id(home, "confirm")).visibility)
    }
}
