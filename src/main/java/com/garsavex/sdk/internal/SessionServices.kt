package com.garsavex.sdk.internal

/** What the screens of one verification session share. */
class SessionServices(val sessionConfig: SessionConfig, val analytics: Analytics)
