package com.zenleza.mockup.sca.status

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.zenleza.mockup.navigation3.RecordingHostActivity
import com.zenleza.mockup.sca.StringResourceIds
import com.zenleza.mockup.sca.ViewIds
import com.zenleza.mockup.scope.createScope
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The SCA device status screen: a result shows its message and closes itself after two seconds; a binding error stays open with its message. */
@RunWith(RobolectricTestRunner::class)
class ScaStatusFragmentTest {

    private fun show(status: ScaStatus): Pair<RecordingHostActivity, View> {
        val activity = Robolectric.buildActivity(RecordingHostActivity::class.java).setup().get()
        val fragment = ScaStatusFragment().apply {
            arguments = createScope { setValue(ScaStatusFragment.ScaStatusTypeToken().toString(), status) }.id.toBundle()
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        return activity to fragment.requireView()
    }

    @Test
    fun successClosesItselfBindingErrorStaysWithItsMessage() {
        val (done, doneView) = show(ScaStatus.Success("Device linked"))
        assertEquals("Device linked", doneView.findViewById<TextView>(ViewIds.title).text.toString())
        assertEquals(1, done.exits)

        val (refused, refusedView) = show(ScaStatus.BindingError("Linked to another account"))
        assertEquals(refused.getString(StringResourceIds.sca_binding_error_title), refusedView.findViewById<TextView>(ViewIds.title).text.toString())
        assertEquals("Linked to another account", refusedView.findViewById<TextView>(ViewIds.message).text.toString())
        assertEquals(View.VISIBLE, refusedView.findViewById<View>(ViewIds.message).visibility)
        assertEquals(0, refused.exits)
    }
}
