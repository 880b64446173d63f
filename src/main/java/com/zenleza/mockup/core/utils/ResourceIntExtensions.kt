package com.zenleza.mockup.core.utils

import android.content.Context

/** The receiver forms that widgets call: `8.spToPx()`, `ColorIds.x.getColor(context)`. */
fun Int.spToPx(): Int = spToPx(this)

fun Int.dpToPx(): Int = dpToPx(this)

fun Int.getColor(context: Context = appContext()): Int = getColor(this, context)

fun Int.getString(context: Context = appContext()): String = getString(this, context)

val Int.dpToPx: Int get() = dpToPx(this)
