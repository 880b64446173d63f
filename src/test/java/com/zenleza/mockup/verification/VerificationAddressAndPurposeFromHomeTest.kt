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
 * The verification's residential address and purpose of use from home after a sign-in, opened as the app's SCA
 * prompt opens it (VERIFICATION_MAIN through the app's screen factory): the steps' parent shows the address step,
 * whose country is picked and address typed; "Continue" sends it and the purpose-of-use step follows, whose two
 * answers are picked; with no step left the verification is sent and the status screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class VerificationAddressAndPurposeFromHomeTest {

    @After
    fun tearDown() = SignedInApp.stop()

    private fun options(field: JsonObject, vararg options: Pair<Int, String>) = field.apply {
        add("options", JsonArray().apply { options.forEach { (value, text) -> add(JsonObject().apply { addProperty("value", value); addProperty("text", text) }) } })
    }

    /** The client's contacts are confirmed; the bank's verification asks for the address and the purpose of use. */
    private fun prepare(server: BankServer) {
        @Suppress("UNCHECKED_CAST")
        (server.state().getOrPut(PhoneResetEndpoints.PHONES) { ConcurrentHashMap<String, String>() } as MutableMap<String, String>)[CoreEndpoints.DEMO_LOGIN] = "+15550100100"
        val fields = linkedMapOf<String, JsonObject>()
        for ((name, label) in listOf("residenceCountry" to "Country", "residencePostalCode" to "Postcode", "residenceRegion" to "Region",
                "residenceCity" to "City", "residenceAddress" to "Address")) {
            fields[name] = VerificationStepsEndpoints.field(name, label, null, null)
        }
        options(fields.getValue("residenceCountry"), 233 to "Estonia", 276 to "Germany")
        fields["sourceOfFunds"] = options(VerificationStepsEndpoints.field("sourceOfFunds", "Source of funds", null, null), 1 to "Salary", 2 to "Savings")
        fields["freelancerExpectedMonthlyTurnover"] = options(VerificationStepsEndpoints.field("freelancerExpectedMonthlyTurnover", "Turnover", null, null), 1 to "Under 1000", 2 to "Over 1000")
        server.state()["verification.v3"] = linkedMapOf<String, Any>("id" to "v-1", "status" to "Draft", "fields" to fields)
    }

    @Test
    fun theAddressAndThePurposeOfUseAreSentAndTheStatusShows() {
        val home = SignedInApp.start(::prepare)
        clickText(home, "Accept") // the member terms the sign-in asks for
        home.navigator.navigateTo(DependencyLocator.resolve(ScreenFactory::class.java, null, null).getScreen(ScreenType.VERIFICATION_MAIN))
        screen(home, "VerificationParentFragment")
        screen(home, "VerificationAddressFragment")
        click(home, "residence_country_edittext")
        clickText(home, "Germany")
        type(home, "residence_postal_code_edittext", "10115")
        type(home, "residence_region_edittext", "Berlin")
        type(home, "residence_city_edittext", "Berlin")
        type(home, "residence_address_edittext", "Invalidenstrasse 1")
        click(home, "continue_button")

        screen(home, "PurposeOfUseFragment")
        click(home, "source_of_funds_edittext")
        clickText(home, "Savings")
        click(home, "turnover_edittext")
        clickText(home, "Over 1000")
        click(home, "continue_button")
        SignedInApp.await("the status screen") { "Sent for verification" in texts(home) }
        screen(home, "VerificationStatusFragment")

        val verification = VerificationStepsEndpoints.verification(SignedInApp.server.state())
        assertEquals("SENT", verification["status"])
        val fields = VerificationStepsEndpoints.fields(verification)
        assertEquals(listOf("276", "10115", "Berlin", "Berlin", "Invalidenstrasse 1", "2", "2"),
            listOf("residenceCountry", "residencePostalCode", "residenceRegion", "residenceCity", "residenceAddress", "sourceOfFunds",
                "freelancerExpectedMonthlyTurnover").map { fields.getValue(it)["value"].asString })
    }
}
