package com.garsavex.sdk.internal

/** The flow's screens, as analytics and exit dialogs name them. */
@Suppress("EnumEntryName")
enum class ScreenType { intro, country, document, upload, error, finished, unknown }
