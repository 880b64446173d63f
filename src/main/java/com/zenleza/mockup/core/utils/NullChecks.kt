package com.zenleza.mockup.core.utils

import android.app.Activity
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/** Throws IllegalStateException when the value is null; after the call the value is known non-null. */
@OptIn(ExperimentalContracts::class)
fun ensureNotNull(value: Any?) {
    contract { returns() implies (value != null) }
    Preconditions.checkNotNull(value)
}

/** Activity.setLightStatusBar with the activity as first argument. */
@JvmName("setLightStatusBarOf")
fun setLightStatusBar(activity: Activity, light: Boolean) = activity.setLightStatusBar(light)
