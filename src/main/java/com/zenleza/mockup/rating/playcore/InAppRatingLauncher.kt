/*
 * Shows the Play in-app review dialog for an activity. launchRatingFlow reuses the cached
 * ReviewInfo or first requests one and caches it. It then hands off to launchWhenResumed, which
 * launches at once if the activity is resumed or else waits for its next ON_RESUME. Failures of
 * both the request and the launch are only logged.
 */
package com.zenleza.mockup.rating.playcore

import android.app.Activity
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.zenleza.mockup.logging.LogDispatcher
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.OnFailureListener
import com.google.android.play.core.tasks.OnSuccessListener

internal class InAppRatingLauncher(appContext: Context) {

	private val reviewManager = ReviewManagerFactory.create(appContext)
	/**
	 * Set only by a successful request, so after a failure it stays null and the next
	 * launchRatingFlow call requests again.
	 */
	private var reviewInfo: ReviewInfo? = null

	private class RatingSuccessListener(private val function: (ReviewInfo) -> Unit) : OnSuccessListener<ReviewInfo> {
		override fun onSuccess(result: ReviewInfo) = function(result)
	}

	private object RatingFailureLogger : OnFailureListener {
		override fun onFailure(e: Exception) = LogDispatcher.logMessage(e)
	}

	private object ReviewFailureLogger : OnFailureListener {
		override fun onFailure(e: Exception) = LogDispatcher.logMessage(e)
	}

	/**
	 * The callback runs only once the request succeeds and is never called on failure.
	 */
	private fun requestReviewInfo(function: (ReviewInfo) -> Unit) = reviewManager.requestReviewFlow().run {
		addOnFailureListener(RatingFailureLogger)
		addOnSuccessListener(RatingSuccessListener(function))
	}

	// Launches the review flow now if the activity is resumed, otherwise on its next ON_RESUME.
	private fun launchWhenResumed(activity: Activity, reviewInfo: ReviewInfo): Unit = with(activity) {
		// A destroyed or finishing activity gets no launch and no observer.
		if (isDestroyed || isFinishing) return
		fun launchReviewAction() = reviewManager
				.launchReviewFlow(this, reviewInfo)
				.addOnFailureListener(ReviewFailureLogger)

		// Throws IllegalArgumentException when the activity is not a LifecycleOwner.
		require(this is LifecycleOwner)

		if (lifecycle.currentState == Lifecycle.State.RESUMED) launchReviewAction()
		else lifecycle.addObserver(object : LifecycleEventObserver {
			override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
				when (event) {
					Lifecycle.Event.ON_RESUME -> {
						// Removing the observer before launching makes it fire once, so later
						// resumes launch nothing.
						lifecycle.removeObserver(this)
						launchReviewAction()
					}
					else -> {
					}
				}
			}
		})
	}

	fun launchRatingFlow(activity: Activity) {
		val info = reviewInfo
		when {
			info != null -> launchWhenResumed(activity, info)
			else -> requestReviewInfo { reviewInfo = it; launchWhenResumed(activity, it) }
		}
	}
}
