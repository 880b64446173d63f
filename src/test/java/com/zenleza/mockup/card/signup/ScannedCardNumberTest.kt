package com.zenleza.mockup.card.signup

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.zenleza.mockup.ShownScreens
import com.zenleza.mockup.SignedInApp
import io.card.payment.CardIOActivity
import io.card.payment.CreditCard
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * A card number scanned on the transfer to a new card (Send, "Bank card"): the scan
 * icon offers the camera, card.io's answer opens the number's confirmation (SIGN_UP_CARD), and
 * "Done" there fills the transfer form with it.
 */
@RunWith(RobolectricTestRunner::class)
class ScannedCardNumberTest {

    @After
    fun stopBank() = SignedInApp.stop()

    @Test
    fun aScannedNumberIsConfirmedAndFillsTheNewCardForm() {
        val home = ShownScreens.signedInClient()
        SignedInApp.click(home, "tab_transfer_out")
        ShownScreens.tap(home, "Bank card")
        val field = SignedInApp.view(home, "bank_card_number")
        val time = SystemClock.uptimeMillis()
        // A tap on the field's end icon, the scan button.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            field.dispatchTouchEvent(MotionEvent.obtain(time, time, action, field.width - 2f, field.height / 2f, 0))
        }
        SignedInApp.idle()
        ShadowDialog.getLatestDialog().findViewById<View>(SignedInApp.id(home, "camera")).performClick()
        SignedInApp.idle()

        // card.io reads the card and answers its caller.
        val scan = generateSequence { shadowOf(home).nextStartedActivityForResult }
            .first { it.intent.component?.className == CardIOActivity::class.java.name }
        shadowOf(home).receiveResult(scan.intent, Activity.RESULT_OK,
            Intent().putExtra(CardIOActivity.EXTRA_SCAN_RESULT, CreditCard("4111111111111111", 12, 2030, "123", null, null)))
        SignedInApp.await("the number's confirmation") { ShownScreens.texts(home, "pancode_edit_text") == listOf("4111 1111 1111 1111") }
        SignedInApp.click(home, "done")

        SignedInApp.await("the filled form") { ShownScreens.texts(home, "bank_card_number") == listOf("4111 1111 1111 1111") }
    }
}
