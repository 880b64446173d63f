/*
 * Holds one process-wide Context and Handler; reading either before it is assigned throws.
 */
package com.zenleza.mockup.core.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler

@SuppressLint("StaticFieldLeak")
object AppContextHolder {

    lateinit var context: Context

    lateinit var handler: Handler
}
