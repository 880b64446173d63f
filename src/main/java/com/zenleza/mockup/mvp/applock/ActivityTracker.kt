/*
 * Tracks which activity class is in the foreground and keeps a weak handle on the latest created
 * or resumed activity. These are Android lifecycle callbacks, so the fields change only as
 * activities are created, paused, resumed and destroyed. Each resume updates the state first and
 * then emits on a subject, which lets observeVisibility callers wait for the next time something
 * comes on screen.
 */
package com.zenleza.mockup.mvp.applock

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.LifecycleTracker
import java.lang.ref.WeakReference
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.subjects.PublishSubject

internal class ActivityTracker(
    appLocker: LifecycleTracker,
    cache: AuthManager
) : Application.ActivityLifecycleCallbacks, com.zenleza.mockup.contracts.ActivityTracker {

    /**
     * A PublishSubject replays nothing, so observeVisibility completes only on a resume that
     * happens after the subscription.
     */
    private val subject: PublishSubject<Unit> = PublishSubject.create()

    // Completes at the next resume of any activity.
    override fun observeVisibility(): Completable {
        return subject.firstElement().ignoreElement()
    }

    /**
     * Becomes false once the recorded activity pauses or is destroyed, and stays false until the
     * next resume.
     */
    override fun isInForeground(): Boolean = resumedClass != null

    override fun isStarted(): Boolean = getCurrentActivity() != null

    override fun getCurrentActivity(): Activity? = currentActivityRef.get()

    private var pausedClass: Class<out Any>? = null
    private var resumedClass: Class<out Any>? = null

    /**
     * Held weakly so the tracker does not keep an activity alive; once it is collected,
     * getCurrentActivity returns null and isStarted is false.
     */
    private var currentActivityRef = WeakReference<Activity?>(null)

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        currentActivityRef = WeakReference(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Matching is by class, not by instance.
        if (pausedClass == activity.javaClass) {
            pausedClass = null
        }
        if (resumedClass == activity.javaClass) {
            resumedClass = null
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // Cleared only when the paused class is the one recorded as resumed, so a late pause of a
        // different class leaves the resumed one in place.
        if (resumedClass == activity.javaClass) {
            resumedClass = null
        }
        pausedClass = activity.javaClass
    }

    override fun onActivityResumed(activity: Activity) {
        val activityClass = activity.javaClass
        resumedClass = activityClass
        currentActivityRef = WeakReference(activity)

        // Emitted after the fields are updated, so a subscriber that completes here already sees
        // isInForeground as true.
        subject.onNext(Unit)
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity?) {

    }

}
