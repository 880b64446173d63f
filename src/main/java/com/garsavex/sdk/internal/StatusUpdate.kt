package com.garsavex.sdk.internal

/** The verification server's status change body. */
data class StatusUpdate(val status: String) {
    companion object {
        /** The capture flow begins. */
        @JvmStatic
        fun started() = StatusUpdate("started")
    }
}
