package com.garsavex.sdk.internal

import java.util.concurrent.atomic.AtomicInteger

/** Counts work in progress; the flow is idle when no token is held. */
object IdlingTracker {
    private val busy = AtomicInteger()

    @JvmStatic
    fun isIdle(): Boolean = busy.get() == 0

    class Token private constructor() {
        private var released = false

        fun release() {
            if (!released) {
                released = true
                busy.decrementAndGet()
            }
        }

        companion object {
            @JvmStatic
            fun acquire(): Token {
                busy.incrementAndGet()
                return Token()
            }
        }
    }
}
