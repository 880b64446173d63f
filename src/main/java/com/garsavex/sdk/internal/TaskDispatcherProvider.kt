package com.garsavex.sdk.internal

import android.os.Handler
import android.os.Looper

/** Gives the dispatcher that runs the screens' work on the main thread after the current call returns. */
object TaskDispatcherProvider {
    private val main by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun dispatcher(): Handler = main
}
