package com.zenleza.mockup.verification

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.SignedInApp.click
import com.zenleza.mockup.SignedInApp.clickText
import com.zenleza.mockup.SignedInApp.screen
import com.zenleza.mockup.SignedInApp.texts
import com.zenleza.mockup.SignedInApp.type
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.bank.BankServer
import stubs.bank.CoreEndpoints
import stubs.bank.PhoneResetEndpoints
import stubs.bank.VerificationStepsEndpoints
import java.util.concurrent.ConcurrentHashMap

/**
 * The verification's additional-info step from home after a sign-in, opened as the app's SCA prompt opens it
 * (VERIFICATION_MAIN through the app's screen factory): the occupation is picked from its grouped list, the
 * employer typed and the purpose picked from its options, which has the app load the purpose's dependent field
 * from the bank again (the typed answer stays); "Continue" sends the answers to the bank, and with no step left
 * the verification is sent and the status screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class VerificationAdditionalInfoFromHomeTest {

    @After
    fun tearDown() = SignedInApp.stop()

    private fun option(value: Int, text: String) = JsonObject().apply { addProperty("value", value); addProperty("text", text) }

    /** The client's contacts are confirmed; the bank's verification asks only for the occupation, the purpose of use and its employer. */
    private fun prepare(server: BankServer) {
        @Suppress("UNCHECKED_CAST")
        (server.state().getOrPut(PhoneResetEndpoints.PHONES) { ConcurrentHashMap<String, String>() } as MutableMap<String, String>)[CoreEndpoints.DEMO_LOGIN] = "+15550100100"
        val occupation = VerificationStepsEndpoints.field("occupation", "Occupation", null, null).apply {
            add("groupedOptions", JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("groupName", "Office")
                    add("options", JsonArray().apply { add(option(11, "Accountant")); add(option(12, "Engineer")) })
                })
            })
        }
        val purpose = VerificationStepsEndpoints.field("freelancerPurposeOfUsing", "Purpose of use", null, null).apply {
            add("options", JsonArray().apply { add(option(1, "Salary")); add(option(2, "Selling goods")) })
        }
        // The employer depends on the purpose: the app asks the bank for it again once the purpose is chosen.
        val employer = VerificationStepsEndpoints.field("freelancerPurposeOfUsingEmployer", "Employer", null, null).apply {
            add("dependencies", JsonArray().apply { add("freelancerPurposeOfUsing") })
        }
        server.state()["verification.v3"] = linkedMapOf<String, Any>("id" to "v-1", "status" to "Draft",
            "fields" to linkedMapOf("occupation" to occupation, "freelancerPurposeOfUsing" to purpose, "freelancerPurposeOfUsingEmployer" to employer))
    }

    @Test
    fun theOccupationAndPurposeAreSentAndTheVerificationWithThem() {
        val home = SignedInApp.start(::prepare)
        clickText(home, "Accept") // the member terms the sign-in asks for
        home.navigator.navigateTo(DependencyLocator.resolve(ScreenFactory::class.java, null, null).getScreen(ScreenType.VERIFICATION_MAIN))
        screen(home, "AdditionalInfoFragment")
        click(home, "occupation_edit_text")
        clickText(home, "Engineer")
        type(home, "employer_edit_text", "Acme")
        click(home, "last_purpose_edit_text")
        clickText(home, "Salary")
        click(home, "continue_button")
        SignedInApp.await("the status screen") { "Sent for verification" in texts(home) }

        val verification = VerificationStepsEndpoints.verification(SignedInApp.server.state())
        assertEquals("SENT", verification["status"])
        val fields = VerificationStepsEndpoints.fields(verification)
        assertEquals(listOf("12", "1", "Acme"), listOf("occupation", "freelancerPurposeOfUsing", "freelancerPurposeOfUsingEmployer").map { fields.getValue(it)["value"].asString })
    }
}
