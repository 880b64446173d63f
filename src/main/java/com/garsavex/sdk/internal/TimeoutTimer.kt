package com.garsavex.sdk.internal

import android.os.Handler
import android.os.Looper

/**
 * Stand-in for the verification SDK's named timeout (the SDK's internals can't be had): runs the
 * given action once the timeout passes on the main thread, unless cancelled before.
 */
class TimeoutTimer(private val timeoutMs: Long, val name: String) {
    private val handler = Handler(Looper.getMainLooper())
    private var action: Runnable? = null

    fun start(onTimeout: Runnable) {
        cancel()
        action = onTimeout
        handler.postDelayed(onTimeout, timeoutMs)
    }

    fun cancel() {
        action?.let { handler.removeCallbacks(it) }
        action = null
    }
}
