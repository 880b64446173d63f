package com.zenleza.mockup.base

import com.zenleza.mockup.contracts.SnackbarHost
import com.zenleza.mockup.di.DependencyLocator

/**
 * A failure message in the top snackbar for [duration] (as BaseFragment3.showMessage shows one that
 * is not a success), for the screens that show it with a duration.
 */
fun showMessage(message: String?, duration: Int) {
    DependencyLocator.resolve<SnackbarHost>().showTopSnackbar(message, duration)
}

/** A message in the bottom snackbar for [duration], for the screens that show it outside a view model. */
fun showSnackbar(message: String?, duration: Int) {
    DependencyLocator.resolve<SnackbarHost>().showSnackbar(message, duration)
}
