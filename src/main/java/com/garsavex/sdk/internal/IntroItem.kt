package com.garsavex.sdk.internal

import java.io.Serializable

/**
 * Stand-in for the verification SDK's intro item (the SDK's internals can't be had): one line of
 * the intro screen's "what you need" list.
 */
data class IntroItem(val title: String, val text: String? = null) : Serializable
