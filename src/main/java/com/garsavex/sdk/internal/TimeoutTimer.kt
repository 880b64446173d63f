package com.garsavex.sdk.internal

import android.os.Handler
import android.os.Looper

/**
 * The verification SDK's named timeout: runs the given action once the timeout passes on the main
 * thread, unless cancelled before.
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
