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
