package com.garsavex.sdk

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import com.garsavex.sdk.internal.BrandingConfig
import com.garsavex.sdk.internal.FeatureFlags
import com.garsavex.sdk.internal.FlowSession
import com.garsavex.sdk.views.finished.FinishedActivity
import mobi.evraren.garsavex.R
import mobi.evraren.garsavex.data.SessionArguments
import mobi.evraren.garsavex.util.Encryption
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class FinishedFlowTest {
    private val args = SessionArguments("invoke-1", "http://127.0.0.1:1/", "token-1", null, mapOf("a" to "b"),
        Encryption(true), BrandingConfig(0xFF00FF00.toInt(), 7), false, null)

    private fun start(): FinishedActivity {
        val intent = FinishedActivity.newIntent(RuntimeEnvironment.getApplication(), args, "uuid-1",
            FeatureFlags(), FlowSession("flow-1"))
        return Robolectric.buildActivity(FinishedActivity::class.java, intent).setup().get()
    }

    /** Done returns success with code 100 and the session to the host. */
    @Test
    fun doneReturnsSuccessToHost() {
        val activity = start()
        activity.findViewById<android.view.View>(R.id.done)!!.performClick()

        val shadow = shadowOf(activity)
        assertTrue(activity.isFinishing)
        assertEquals(100, shadow.resultCode)
        assertTrue(shadow.resultIntent.getBooleanExtra("success", false))
        assertEquals(FlowSession("flow-1"), shadow.resultIntent.getParcelableExtra<FlowSession>("EXTRA_FLOW_SESSION"))
    }

    /** Back asks first; only a confirmed exit ends the flow, as a failure with code 101. */
    @Test
    fun backAsksThenExitsWithFailure() {
        val activity = start()
        @Suppress("DEPRECATION") activity.onBackPressed()
        assertTrue(!activity.isFinishing)

        val dialog = ShadowAlertDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(101, shadowOf(activity).resultCode)
        assertTrue(!shadowOf(activity).resultIntent.getBooleanExtra("success", true))
        assertTrue(activity.isFinishing)
    }
}
