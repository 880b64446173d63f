package com.garsavex.sdk.internal

/** Where the user asked to leave the flow. */
enum class ExitSource { BACK_BUTTON, CLOSE_BUTTON }
