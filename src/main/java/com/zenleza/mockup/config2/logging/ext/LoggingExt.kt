package com.zenleza.mockup.config2.logging.ext

import com.zenleza.mockup.logging.LogDispatcher

/** Hands a caught exception to the app's log. */
fun Throwable.logMessage() = LogDispatcher.logThrowable(this)
