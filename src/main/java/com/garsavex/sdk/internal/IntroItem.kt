package com.garsavex.sdk.internal

import java.io.Serializable

/**
 * The verification SDK's intro item: one line of the intro screen's "what you need" list.
 */
data class IntroItem(val title: String, val text: String? = null) : Serializable
