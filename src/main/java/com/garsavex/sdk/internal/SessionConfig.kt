package com.garsavex.sdk.internal

/** Settings of one verification session. */
class SessionConfig(val uiConfig: UiConfig)
