package com.garsavex.sdk.internal

/** Stand-in for the verification server's status change body (the SDK's internals can't be had). */
data class StatusUpdate(val status: String) {
    companion object {
        /** The capture flow begins. */
        @JvmStatic
        fun started() = StatusUpdate("started")
    }
}
