package com.zenleza.mockup.scanner

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.zenleza.mockup.ShownScreens
import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.layout.StringIds
import com.zenleza.mockup.scanner.nfc.NfcActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * A card read over NFC on the transfer to a new card (Send, "Bank card"; the camera's scan runs in
 * ScannedCardNumberTest): the reader reports a tag it can't talk to and waits for another; left without a card it
 * fills nothing; a card it read opens the number's confirmation.
 */
@RunWith(RobolectricTestRunner::class)
class NfcScanFromHomeTest {

    @After
    fun stopBank() = SignedInApp.stop()

    /** Taps the number field's scan icon and the sheet's NFC button; returns the reader's start. */
    private fun scanByNfc(home: Activity): Intent {
        val field = SignedInApp.view(home, "bank_card_number")
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            field.dispatchTouchEvent(MotionEvent.obtain(time, time, action, field.width - 2f, field.height / 2f, 0))
        }
        SignedInApp.idle()
        ShadowDialog.getLatestDialog().findViewById<View>(SignedInApp.id(home, "nfc")).performClick()
        SignedInApp.idle()
        return generateSequence { shadowOf(home).nextStartedActivityForResult }.first().intent
            .also { assertEquals(NfcActivity::class.java.name, it.component!!.className) }
    }

    @Test
    fun theReaderReportsAnUnreadableTagAndACardReadOpensItsConfirmation() {
        // A device with NFC switched on.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
        val home = ShownScreens.signedInClient()
        SignedInApp.click(home, "tab_transfer_out")
        ShownScreens.tap(home, "Bank card")

        val started = scanByNfc(home)
        val reader = SignedInApp.resume(started)
        // An NFC-A tag only (tech 1): the reader can't talk ISO-DEP to it.
        SignedInApp.controller(reader).newIntent(Intent().putExtra(NfcAdapter.EXTRA_TAG,
            Tag.createMockTag(byteArrayOf(1, 2, 3, 4), intArrayOf(1), arrayOf(Bundle()), 0L)))
        SignedInApp.text(reader, reader.getString(StringIds.card_scanner_recognize_error))
        assertFalse(reader.isFinishing)

        shadowOf(home).receiveResult(started, Activity.RESULT_CANCELED, null)
        SignedInApp.idle()
        assertTrue(ShownScreens.texts(home, "pancode_edit_text").isEmpty())

        val again = scanByNfc(home)
        shadowOf(home).receiveResult(again, Activity.RESULT_OK,
            Intent().putExtra("card_number", "5500000000000004").putExtra("exp_month", 7).putExtra("exp_year", 27))
        SignedInApp.await("the number's confirmation") { ShownScreens.texts(home, "pancode_edit_text") == listOf("5500 0000 0000 0004") }
    }
}
