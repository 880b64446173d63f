/*
 * Signs the user out: enroll makes best-effort server calls to delete the push device and the
 * current session, then resume wipes local state and rebuilds app-wide services. Both return
 * Completables that run on the io scheduler and deliver on the main thread. setErrorInfo and
 * cancel update analytics, the push token and shortcut bindings without touching stored data.
 */
package com.zenleza.mockup.session2

import android.app.job.JobScheduler
import android.content.Context

import com.zenleza.mockup.api.AuthService
import com.zenleza.mockup.analytics2.AnalyticsTracker
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.payment.enrollment.EnrollmentManager as SignOutService
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.Bindable
import com.zenleza.mockup.contracts.PushTokenManager
import com.zenleza.mockup.contracts.ResourceNames
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.enrollment.EnrollmentManager
import com.zenleza.mockup.state.source.SyncManager
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.format.CookieUtils
import com.zenleza.mockup.format.PreferencesHelper
import com.zenleza.mockup.notification.notification.local.LocalNotifications
import com.zenleza.mockup.notification.notification.sound.DefaultSoundSetter as NotificationSettings
import com.zenleza.mockup.notifications.NotificationStore

import java.util.concurrent.Callable

class SignOutManager(
    private val analytics: AnalyticsTracker,
    private val sync: SyncManager,
    private val cache: AuthManager,
    private val identification: ResourceNames,
    private val sca: EnrollmentManager,
    private val shortcuts: Bindable,
    private val fcmTokenManager: PushTokenManager
) : SignOutService {

    /**
     * Resolved once when the manager is constructed, so AuthService must already be registered
     * with DependencyLocator.
     */
    private val rest =
        DependencyLocator.instance<AuthService>().getCredentials()

    override fun resume(context: Context): io.reactivex.rxjava3.core.Completable {
        // Runs on each subscription; a throw from any step skips the later steps and surfaces as
        // an error of the Completable.
        return io.reactivex.rxjava3.core.Completable.fromCallable(Callable {
            LogDispatcher.instance.logThrowable("signOut()")
            cache.destroy()
            NotificationStore.clearDismissedKeys()
            LocalNotifications.clear()
            PreferencesHelper.clearPreferences(context)
            // Set after clearPreferences, so that call has already run and cannot undo it.
            PreferencesHelper.putBoolean(
                context,
                "rootAmdRom",
                true
            )
            analytics.start()
            shortcuts.bind()
            CookieUtils.clearCookies()
            cancelAllJobs(context)
            sca.reset()
            sca.bind(context)
            // Re-initialises dependency injection with clearScopes, after the stores above are
            // already wiped.
            DiBootstrap.initDi { clearScopes() }
            NotificationSettings.applyDefaults(context)
        })
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
    }

    override fun setErrorInfo(user: User?) {
        analytics.setProfile(user)
        cancel()
        shortcuts.unbind()
    }

    override fun cancel() {
        fcmTokenManager.refreshToken()
    }


    override fun enroll(context: Context): io.reactivex.rxjava3.core.Completable {
        // Each server call has its errors dropped, so a failed or offline request still reaches
        // resume; the final onErrorComplete also hides failures of the local wipe, so the returned
        // Completable never signals an error.
        return rest.deletePushNotificationDevice(identification.versionName)
            .ignoreElement()
            .onErrorComplete()
            .andThen(rest.deleteCurrentSession())
            .ignoreElement()
            .onErrorComplete()
            .andThen(resume(context))
            .onErrorComplete()
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
    }

    private fun cancelAllJobs(context: Context) {
        // Cancels every job this app scheduled with JobScheduler, then the sync manager's
        // scheduled sync.
        val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

        jobScheduler.cancelAll()
        sync.cancelSync()
    }
}
