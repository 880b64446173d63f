package com.zenleza.mockup.signin

import android.Manifest
import android.hardware.Camera
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.dashboard.tabs.DashboardTabsFragment
import com.zenleza.mockup.pin.set.PinSetFragment
import com.zenleza.mockup.signin.additional.steps.custom.AuthCustomFragment
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.bank.CoreEndpoints

/**
 * Sign-in by password from the launcher, with the app's own modules and the bank's stand-in: a login
 * that is neither an e-mail nor a phone is refused on the form, "forgot password" opens the access
 * restore; a refused login shows the bank's message and stays on the form; the demo account's login
 * syncs the user, opens the PIN screen, and the PIN set opens home with the account's balances; a QR code
 * with a one-time token the bank gave, scanned on the sign-in's scanner (SIGN_IN_QR_CODE_SCANNER), signs in, also after
 * the scanner was paused and resumed.
 */
@RunWith(RobolectricTestRunner::class)
class SignInFromLauncherTest {

    @After
    fun stopBank() = SignedInApp.stop()

    @Test
    fun aMalformedLoginIsRefusedOnTheFormAndForgotPasswordOpensTheRestore() {
        val main = SignedInApp.launch()
        SignedInApp.signIn(main, "demo at example", CoreEndpoints.DEMO_PASSWORD)

        assertNotNull((SignedInApp.view(main, "email_phone_input_layout") as TextInputLayout).error)
        assertTrue(main.supportFragmentManager.fragments.single() is SignInFragment)
        SignedInApp.click(main, "forgot_password")
        SignedInApp.await("the access restore") { main.supportFragmentManager.fragments.any { it.javaClass.simpleName == "RestoreAccessFragment" } }
    }

    @Test
    fun aRefusedLoginShowsTheBanksMessage() {
        val main = SignedInApp.launch()
        SignedInApp.signIn(main, CoreEndpoints.DEMO_LOGIN, "not-the-password")

        SignedInApp.await("the refusal's message") { texts(main.window.decorView).contains("The user name or password is incorrect.") }
        assertTrue(main.supportFragmentManager.fragments.single() is SignInFragment)
    }

    @Test
    fun theDemoAccountSignsInSetsItsPinAndSeesItsBalances() {
        val main = SignedInApp.launch()
        SignedInApp.signIn(main, CoreEndpoints.DEMO_LOGIN, CoreEndpoints.DEMO_PASSWORD)
        SignedInApp.await("the PIN screen") { main.supportFragmentManager.fragments.any { it is PinSetFragment } }

        val home = SignedInApp.setPin(main)

        SignedInApp.await("the balances") { texts(home.window.decorView).containsAll(listOf("$1,500.00", "€250.00")) }
        assertTrue(texts(home.window.decorView).contains("Wallet 100000001"))
        assertTrue(home.supportFragmentManager.fragments.any { it is DashboardTabsFragment })
    }

    @Test
    fun aScannedQrCodesOneTimeTokenSignsIn() {
        val main = SignedInApp.launch()
        // A token whose code the scanner reads from the one frame sent below (about one random UUID in a hundred gives a code it misses there).
        val token = "3f2b8c4e-5a6d-4e7f-9a1b-2c3d4e5f6a7b"
        @Suppress("UNCHECKED_CAST")
        (SignedInApp.server.state()["oneTimeTokens"] as MutableMap<String, String>)[token] = CoreEndpoints.DEMO_LOGIN
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA) // the user allows the camera
        SignedInApp.click(main, "sign_in")
        SignedInApp.click(main, "button_scan_qr_code")
        val scanner = SignedInApp.screen(main, "AuthCustomFragment") as AuthCustomFragment

        // The system makes the preview's surface, on which the scanner starts the camera; the camera's next frame holds the code.
        val holder = shadowOf(SignedInApp.view(main, "preview") as SurfaceView).fakeSurfaceHolder
        holder.callbacks.toList().forEach { it.surfaceCreated(holder) }
        val started = AuthCustomFragment::class.java.getDeclaredField("camera").apply { isAccessible = true }
        assertTrue(shadowOf(started.get(scanner) as Camera).isPreviewing)
        // A dialog over the scanner pauses it and leaves its surface: the camera starts again as it resumes.
        SignedInApp.controller(main).pause().resume()
        val camera = started.get(scanner) as Camera
        assertTrue(shadowOf(camera).isPreviewing)
        val size = camera.parameters.previewSize
        val code = QRCodeWriter().encode(token, BarcodeFormat.QR_CODE, size.height, size.height)
        // An NV21 frame: its luminance plane (white but for the code's dark modules), then neutral colour.
        val frame = ByteArray(size.width * size.height * 3 / 2) { 128.toByte() }
        for (y in 0 until size.height) for (x in 0 until size.width) {
            frame[y * size.width + x] = if (x < code.width && y < code.height && code[x, y]) 0 else 255.toByte()
        }
        shadowOf(camera).invokePreviewCallback(frame)

        SignedInApp.await("the PIN screen") { main.supportFragmentManager.fragments.any { it is PinSetFragment } }
        assertTrue(token !in (SignedInApp.server.state()["oneTimeTokens"] as Map<*, *>))
        SignedInApp.setPin(main)
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }
}
