package com.garsavex.sdk.internal

/** Follows how far the capture has come: the session's state and the analytics it is traced to. */
class ProgressTracker(val stateHolder: StateHolder, val analytics: Analytics)
