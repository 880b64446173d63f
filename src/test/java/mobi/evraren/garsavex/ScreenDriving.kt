package mobi.evraren.garsavex

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import org.robolectric.Shadows.shadowOf

/** Finds the button of the screen that shows the text, or null while it shows none. */
fun Activity.button(text: String): Button? = window.decorView.find { it is Button && it.text.toString() == text } as Button?

fun View.find(test: (View) -> Boolean): View? {
    if (test(this)) return this
    if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).find(test)?.let { return it }
    return null
}

/** Runs the main looper, with the server's answers coming in meanwhile, until the condition holds (5 s at most). */
fun awaitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!condition() && System.currentTimeMillis() < end) {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** The screen the activity starts next, once it has started one. */
fun Activity.awaitStarted(): Intent? {
    awaitUntil { shadowOf(this).peekNextStartedActivity() != null }
    return shadowOf(this).nextStartedActivity
}

/** The stand-in's session the SDK runs on in [startSdk]. */
@Suppress("UNCHECKED_CAST")
fun sdkSession() = com.zenleza.mockup.SignedInApp.server.state()["verification.session.t-1"] as MutableMap<String, Any>

/**
 * The SDK as the app starts it: from the launcher's first screen, the SDK's launch intent for a session the
 * stand-in opened ([prepare] sets its state: a default country, feature flags); answers the intro screen the
 * session start opens.
 */
fun startSdk(prepare: (MutableMap<String, Any>) -> Unit = {}): Activity {
    val main = com.zenleza.mockup.SignedInApp.launch()
    stubs.bank.VerificationEndpoints.openSession(com.zenleza.mockup.SignedInApp.server, "t-1", "created")
    prepare(sdkSession())
    val url = "${com.zenleza.mockup.SignedInApp.server.baseUrl()}v1/sessions/t-1"
    main.startActivityForResult(Garsavex.createLaunchIntent(main, url, GarsavexConfiguration.Builder().build()), 1)
    return com.zenleza.mockup.SignedInApp.next(com.zenleza.mockup.SignedInApp.next(main))
}

/** The intro's start with the camera and microphone allowed: answers the country screen it opens. */
fun Activity.openCountries(): Activity {
    shadowOf(application).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO)
    com.zenleza.mockup.SignedInApp.clickText(this, getString(R.string.vrff_start))
    return com.zenleza.mockup.SignedInApp.next(this)
}

/** From the intro through Estonia and its passport: answers the capture screen (on the host's one camera). */
fun Activity.openCapture(): Activity {
    org.robolectric.shadows.ShadowCamera.addCameraInfo(0, android.hardware.Camera.CameraInfo())
    val country = openCountries()
    com.zenleza.mockup.SignedInApp.clickText(country, "Estonia")
    val document = com.zenleza.mockup.SignedInApp.next(country)
    com.zenleza.mockup.SignedInApp.clickText(document, "PASSPORT")
    return com.zenleza.mockup.SignedInApp.next(document)
}

/** The camera's preview surfaces on the capture screen come up, as the system makes them. */
fun Activity.readyCamera() = window.decorView.all { it is android.view.SurfaceView }.forEach { surface ->
    shadowOf(surface as android.view.SurfaceView).fakeSurfaceHolder.callbacks.forEach { it.surfaceCreated(surface.holder) }
}

/** Each of the capture's next [steps] steps as its user takes it: its instructions' continue, then the camera's photo. */
fun Activity.takePhotos(steps: Int) = repeat(steps) {
    com.zenleza.mockup.SignedInApp.clickText(this, getString(R.string.vrff_continue))
    readyCamera()
    com.zenleza.mockup.SignedInApp.clickText(this, getString(R.string.vrff_take_photo))
}

fun View.all(test: (View) -> Boolean): List<View> =
    (if (test(this)) listOf(this) else emptyList()) +
        (if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).all(test) } else emptyList())
