package mobi.evraren.garsavex.views.intro

import android.Manifest
import android.content.pm.PackageManager
import com.zenleza.mockup.SignedInApp
import mobi.evraren.garsavex.R
import mobi.evraren.garsavex.startSdk
import mobi.evraren.garsavex.views.error.ErrorActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IntroSessionTest {
    @After
    fun stop() = SignedInApp.stop()

    /** The intro's start, camera and microphone not yet allowed, asks for both; the camera refused, the error screen shows why. */
    @Test
    fun refusedCameraStopsTheFlow() {
        val intro = startSdk()
        SignedInApp.clickText(intro, intro.getString(R.string.vrff_start))
        val asked = shadowOf(intro).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), asked.requestedPermissions.toList())

        intro.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(2) { PackageManager.PERMISSION_DENIED })
        val error = SignedInApp.next(intro)
        assertEquals(ErrorActivity::class.java, error.javaClass)
        SignedInApp.text(error, error.getString(R.string.vrff_error_message, 27))
    }
}
