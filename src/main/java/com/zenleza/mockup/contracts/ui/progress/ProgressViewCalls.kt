package com.zenleza.mockup.contracts.ui.progress

import com.zenleza.mockup.dialog.ProgressView2

// The progress view's calls with their default arguments left out, as the screens make them:
// the spinner animates, and an error covers the whole view (height -1).

fun ProgressView2.showProgress() = showProgress(true)

fun ProgressView2.hideProgress() = hideProgress(true)

@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
fun ProgressView2.showError(message: String?) = showError(message, -1)
