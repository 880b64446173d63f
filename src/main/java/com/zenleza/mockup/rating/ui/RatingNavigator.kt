/*
 * Performs the rating screen's navigation for the presenter: leaving the screen, viewing a URI,
 * launching the in-app review flow and sending an email through a chooser.
 */
package com.zenleza.mockup.rating.ui

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.zenleza.mockup.base.NavigationDelegate
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.rating.playcore.InAppRatingLauncher

class RatingNavigator(
    fragment: Fragment
) : NavigationDelegate(fragment) {

    fun close() {
        fragmentRouter.exit()
    }

    fun openUri(uri: Uri) {
        // Any exception from starting the activity, such as no app handling the URI, is logged
        // rather than thrown, so the caller still goes on to close the screen.
        try {
            activity?.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: Exception) {
            LogDispatcher.logMessage(e)
        }
    }

    fun openInAppRating() {
        val launcher = DependencyLocator.resolve(InAppRatingLauncher::class.java)
        // When the fragment has no activity, the review flow is skipped without error.
        activity?.let { launcher.launchRatingFlow(it) }
    }

    fun startEmailChooser(intent: Intent) {
        try {
            activity?.startActivity(Intent.createChooser(intent, "Send email..."))
        } catch (e: Exception) {
            LogDispatcher.logMessage(e)
        }
    }
}
