package com.garsavex.sdk.internal

/** An error the flow reports: what was thrown, where, and how bad. */
data class ErrorReport(val throwable: Throwable, val source: String, val severity: ErrorSeverity)
