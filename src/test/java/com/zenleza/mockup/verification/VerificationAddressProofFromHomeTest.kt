package com.zenleza.mockup.verification

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.view.View
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.zenleza.mockup.HomeActivity
import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.SignedInApp.click
import com.zenleza.mockup.SignedInApp.clickText
import com.zenleza.mockup.SignedInApp.screen
import com.zenleza.mockup.SignedInApp.texts
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import stubs.bank.BankServer
import stubs.bank.CoreEndpoints
import stubs.bank.PhoneResetEndpoints
import stubs.bank.VerificationStepsEndpoints
import java.util.concurrent.ConcurrentHashMap

/**
 * The verification's proof of address from home after a sign-in, opened as the app's SCA prompt opens it
 * (VERIFICATION_MAIN through the app's screen factory): the document type picked, "Take photo" opens the
 * address camera (camera and storage allowed), which takes the step's number of photos, each accepted on its
 * check screen; "Done" hands them to the upload screen, which creates the document at the bank, uploads the
 * photos, saves their ids in the step's field and sends the verification. Or files picked with the device's
 * document picker on the documents screen, uploaded the same way.
 */
@RunWith(RobolectricTestRunner::class)
class VerificationAddressProofFromHomeTest {

    @After
    fun tearDown() = SignedInApp.stop()

    /** The client's contacts are confirmed; the bank's verification asks only for the proof of address, in two photos at most. */
    private fun prepare(server: BankServer) {
        @Suppress("UNCHECKED_CAST")
        (server.state().getOrPut(PhoneResetEndpoints.PHONES) { ConcurrentHashMap<String, String>() } as MutableMap<String, String>)[CoreEndpoints.DEMO_LOGIN] = "+15550100100"
        val type = VerificationStepsEndpoints.field("documentTypeForAddressProof", "Document type", null, null).apply {
            add("options", JsonArray().apply { add(JsonObject().apply { addProperty("value", 1); addProperty("text", "Utility bill") }) })
        }
        val proof = VerificationStepsEndpoints.field("addressProofFile", "Proof of address", null, null).apply {
            addProperty("documentType", "Address")
            add("filesInfo", JsonArray().apply { add(JsonObject().apply { addProperty("fileType", "FrontSide"); addProperty("min", 1); addProperty("max", 2) }) })
        }
        server.state()["verification.v3"] = linkedMapOf<String, Any>("id" to "v-1", "status" to "Draft",
            "fields" to linkedMapOf("documentTypeForAddressProof" to type, "addressProofFile" to proof))
    }

    /** From home to the address step's document type, picked; answers home with the choice of photo or files open. */
    private fun documentTypePicked(): HomeActivity {
        val home = SignedInApp.start(::prepare)
        home.navigator.navigateTo(DependencyLocator.resolve(ScreenFactory::class.java, null, null).getScreen(ScreenType.VERIFICATION_MAIN))
        clickText(home, "Accept") // the member terms the sign-in asks for
        screen(home, "ConfirmAddressFragment")
        click(home, "continue_button")
        screen(home, "AddressDocTypeFragment")
        click(home, "document_type")
        clickText(home, "Utility bill")
        click(home, "continue_button")
        return home
    }

    private fun sent(): Map<String, Any> {
        val verification = VerificationStepsEndpoints.verification(SignedInApp.server.state())
        assertEquals("SENT", verification["status"])
        assertEquals(listOf("Address"), verification["documents"])
        return verification
    }

    @Test
    fun theCameraTakesTheStepsPhotosAndTheUploadSendsThem() {
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo())
        val home = documentTypePicked()
        shadowOf(home.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        click(home, "take_photo")

        // One photo of the two the step takes: the camera asks for more (its take-photo button stays); the second makes it ready.
        for (left in listOf(View.VISIBLE, View.INVISIBLE)) {
            screen(home, "CameraAddressFragment")
            click(home, "take_photo")
            clickText(home, "Accept")
            val camera = screen(home, "CameraAddressFragment").requireView()
            val takePhoto = camera.findViewById<View>(SignedInApp.id(home, "take_photo"))
            SignedInApp.await("the take-photo button ${if (left == View.VISIBLE) "shown" else "hidden"}") {
                takePhoto.visibility == left && takePhoto.isEnabled == (left == View.VISIBLE)
            }
            assertEquals(true, camera.findViewById<View>(SignedInApp.id(home, "done")).isEnabled)
        }
        click(home, "done")
        SignedInApp.await("the status screen") { "Sent for verification" in texts(home) }

        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf("FrontSide", "FrontSide"), (sent()["files"] as List<Map<String, Any>>).map { it["type"] })
    }

    /**
     * Camera access refused at the system's question: the camera permission screen asks again, and its "Allow", granted,
     * opens the camera; there the requirements item shows the photo rules, which "OK" closes.
     */
    @Test
    fun aRefusedCameraIsAskedForAgainAndTheCameraShowsThePhotoRules() {
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo())
        val home = documentTypePicked()
        fun answerPermissions(result: Int) {
            val asked = shadowOf(home).lastRequestedPermission
            if (result == PackageManager.PERMISSION_GRANTED) shadowOf(home.application).grantPermissions(*asked.requestedPermissions)
            home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { result })
            SignedInApp.idle()
        }
        click(home, "take_photo")
        answerPermissions(PackageManager.PERMISSION_DENIED)
        screen(home, "CameraAccessFragment")
        click(home, "allow")
        answerPermissions(PackageManager.PERMISSION_GRANTED)
        screen(home, "CameraAddressFragment")

        SignedInApp.clickMenuItem(home, "menu_item_requirements")
        screen(home, "AddressPhotoFragment")
        SignedInApp.text(home, "Document requirements")
        click(home, "ok")
        SignedInApp.await("the photo rules closed") { "Document requirements" !in texts(home) }
        screen(home, "CameraAddressFragment")
    }

    /**
     * "Upload" instead: the documents screen's "Add" opens the device's document picker (reading storage allowed), whose
     * two picked files become the screen's attachments, and "Accept" uploads them and sends the verification.
     */
    @Test
    fun pickedFilesAreUploadedAndTheVerificationSent() {
        val home = documentTypePicked()
        // The device's document picker answers the screen's "Add".
        SignedInApp.documentPicker()
        click(home, "upload")
        screen(home, "AddressDocumentsFragment")
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, SignedInApp.pickDocuments(home, "bill.pdf", "lease.pdf").action)
        click(home, "button_accept")
        SignedInApp.await("the status screen") { "Sent for verification" in texts(home) }
        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf("bill.pdf", "lease.pdf"), (sent()["files"] as List<Map<String, Any>>).map { it["name"] }.sortedBy { it as String })
    }
}
