package com.garsavex.sdk.internal

/** How bad a reported error is. */
enum class ErrorSeverity { NOTICE, ERROR }
