package com.garsavex.sdk

import android.app.AlertDialog
import android.content.DialogInterface
import com.garsavex.sdk.views.finished.FinishedActivity
import com.zenleza.mockup.SignedInApp
import mobi.evraren.garsavex.startSdk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The finished screen from the SDK's launch intent, the session already decided (its "Done" returning to the app runs
 * from home in VerificationIdentityProofFromHomeTest).
 */
@RunWith(RobolectricTestRunner::class)
class FinishedFlowTest {

    @After
    fun stop() = SignedInApp.stop()

    /** Back asks first; only a confirmed exit ends the flow, as a failure with code 101. */
    @Test
    fun backAsksThenExitsWithFailure() {
        val finished = startSdk { it["status"] = "approved" }
        assertEquals(FinishedActivity::class.java, finished.javaClass)
        @Suppress("DEPRECATION") finished.onBackPressed()
        assertFalse(finished.isFinishing)

        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        SignedInApp.idle()
        assertEquals(101, shadowOf(finished).resultCode)
        assertFalse(shadowOf(finished).resultIntent.getBooleanExtra("success", true))
        assertTrue(finished.isFinishing)
    }
}
