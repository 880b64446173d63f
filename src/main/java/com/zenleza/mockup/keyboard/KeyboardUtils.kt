package com.zenleza.mockup.keyboard

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Class with helper keyboard functions
 */
object KeyboardUtils {

    /**
     * Shared with FocusRetryTask; hideKeyboardDelayed empties its whole queue.
     */
    @JvmStatic
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Hides the soft keyboard from view
     */
    @JvmStatic
    fun hideKeyboard(view: View) {
        forceHideKeyboard(view)
    }

    /**
     * Hides soft keyboard from activity (if present)
     * @param source activity source
     */
    @JvmStatic
    fun hideKeyboardFromActivity(source: Activity) {
        source.currentFocus?.let {
            hideKeyboardIfPresent(it)
        }
    }

    /**
     * Hides the soft keyboard from target view (if present)
     * @param source view source
     */
    @JvmStatic
    fun hideKeyboardIfPresent(source: View?) {
        source?.let {
            KeyboardUtils.forceHideKeyboard(it)
        }
    }

    /**
     * Hides soft keyboard from fragment (if present)
     * @param source fragment source
     */
    @Suppress("unused")
    @JvmStatic
    fun hideKeyboardFromFragment(source: Fragment) {
        source.activity?.currentFocus?.let(::hideKeyboardIfPresent)
    }

    /**
     * Forces hide keyboard from its view
     * @param source view source
     */
    private fun forceHideKeyboard(source: View) {
        val context = source.context
        // With no InputMethodManager, nothing is hidden and focus is left as it is.
        val imm = ContextCompat.getSystemService(
            context,
            InputMethodManager::class.java
        )
        imm?.apply {
            hideSoftInputFromWindow(source.applicationWindowToken, 0)
            source.clearFocus()
        }
    }

    /**
     * Requests focus on the given view and shows the soft keyboard for it,
     * retrying on the main thread while this fails
     * @param input View that should receive focus and the keyboard
     */
    @JvmStatic
    fun hideKeyboardDelayed(input: View?) {
        // Removes every pending post on this handler, including earlier retry chains, so only the
        // latest request keeps retrying.
        mainHandler.removeCallbacksAndMessages(null)
        // Starts the attempt count at 0.
        mainHandler.post(FocusRetryTask(input, 0))
    }
}
