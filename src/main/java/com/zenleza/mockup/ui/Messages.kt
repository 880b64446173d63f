package com.zenleza.mockup.ui

/** The top-snackbar failure message of [com.zenleza.mockup.base.showMessage], under the ui package the settings screens import it from. */
fun showMessage(message: String?, duration: Int) = com.zenleza.mockup.base.showMessage(message, duration)
