/*
 * Tries to focus a view and show the soft keyboard for it. Whenever either step reports false, it
 * posts a new task with a counter one higher to the shared main-thread handler, to run 100 ms
 * later. The chain stops once the counter reaches 10. Nothing happens for a null, detached or
 * non-focusable view, or when no InputMethodManager is available.
 */
package com.zenleza.mockup.keyboard

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import com.zenleza.mockup.logging.LogDispatcher

internal class FocusRetryTask(
    private val view: View?,
    private val retriesLeft: Int
) : Runnable {

    private companion object {
        const val retryDelay = 100L

        const val maxRetry = 10
    }

    override fun run() {
        // Starting from 0, this allows at most 10 runs, with counters 0 to 9.
        if (retriesLeft < maxRetry && view != null) {
            // Only go on while the view is attached to a window and can take focus.
            if (view.isAttachedToWindow && view.isFocusable) {

                val nextRetry = FocusRetryTask(view, retriesLeft + 1)

                val imm = ContextCompat.getSystemService(
                    view.context,
                    InputMethodManager::class.java
                )
                imm?.let {
                    if (!view.requestFocus())
                        LogDispatcher.instance.logThrowable("requestFocus: false, restart")
                            .also {
                                KeyboardUtils.mainHandler.postDelayed(nextRetry, retryDelay)
                            }
                    else if (!it.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)) {
                        LogDispatcher.instance.logThrowable("imm.showSoftInput: false, restart")
                        // Hiding the keyboard also clears the view's focus, so the next run starts
                        // again from requestFocus.
                        KeyboardUtils.hideKeyboard(view)
                        KeyboardUtils.mainHandler.postDelayed(nextRetry, retryDelay)
                    }
                }
            }
        }
    }
}
