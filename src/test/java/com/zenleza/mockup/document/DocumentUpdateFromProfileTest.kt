package com.zenleza.mockup.document

import com.zenleza.mockup.SignedInApp
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.bank.DocumentRequestEndpoints
import stubs.bank.HomeEndpoints

/**
 * The old onboarding's identity document, from the profile (More, the user's name) of a client whose last
 * verification request the bank refused: a tap on the name shows the request's status with the bank's reason
 * (OLD_ON_BOARDING_STATUS_UPDATE_DOCUMENT); "Add document", "ID document" (OLD_ON_BOARDING_UPDATE_DOCUMENT) lists the
 * documents the bank takes from the client's country, and the one picked opens its form.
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
        assertTrue(SignedInApp.texts(home).contains("Uiaccess denied dialog reason kyc2 rejected title"))
        home.onBackPressed()
        SignedInApp.idle()

        SignedInApp.clickText(home, "Add document")
        SignedInApp.clickText(home, "ID document")
        SignedInApp.screen(home, "PagesFragment")
        SignedInApp.text(home, "Identity card")
        SignedInApp.clickText(home, "Passport")
        SignedInApp.screen(home, "EditorFragment")
        assertTrue(SignedInApp.texts(home).containsAll(listOf("Demo", "Client", "United States", "Passport", "Next")))
    }
}
