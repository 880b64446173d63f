/*
 * Runs the contacts-to-friends sync as a JobScheduler job. schedule2 registers a one-off job under
 * the id from AppConfig that needs any network connection. When the system starts the job,
 * onStartJob clears the stored contacts version, runs AffiliatePresenter's syncContacts on the io
 * scheduler and reports the job finished on success or on error. The subscription is kept in a
 * CompositeDisposable, which is cleared when the job ends and disposed with the service.
 */
package com.zenleza.mockup.transfer.business.friend.contacts.sync

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.transfer.business.friend.contacts.PhoneNumberNormalizer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers

class FriendsSyncService : JobService() {

    companion object Scheduler {
        fun schedule2(context: Context) {
            val componentName = ComponentName(context, FriendsSyncService::class.java)
            // Scheduling again with the same id replaces a pending job instead of adding a second
            // one.
            val jobInfo = JobInfo.Builder(AppConfig.instance.friendsSyncJobId, componentName)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .build()

            val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            scheduler.schedule(jobInfo)
        }
    }

    /**
     * The same AuthManager instance backs both the reader and the presenter.
     */
    private val cache = DependencyLocator.resolve(AuthManager::class.java, null, null)
    private val reader = ContactsReader(cache)
    private val disposables = CompositeDisposable()

    override fun onDestroy() {
        super.onDestroy()
        // Stops a sync that is still running when the service is torn down.
        disposables.dispose()
    }

    override fun onStartJob(params: JobParameters?): Boolean {
        // The stored contacts version is deleted before the sync is built and subscribed, so the
        // value saved by an earlier run is gone while this sync runs.
        reader.clearVersion()
        // The work runs on the io scheduler, and the trampoline scheduler delivers results on the
        // thread that emits them.
        AffiliatePresenter(cache, PhoneNumberNormalizer(ResourceUtils.appContext())).syncContacts()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.trampoline())
                .subscribeMaybe({
                    // Both outcomes pass false to jobFinished, so the job is not rescheduled after
                    // either success or failure.
                    LogDispatcher.instance.logMessage("size of synced contacts: ${it.deviceContacts.size}")
                    jobFinished(params, false)
                    disposables.clear()
                }, {
                    disposables.clear()
                    jobFinished(params, false)
                })
                .addTo(disposables)
        // Returning true tells the system that the work continues asynchronously and ends with
        // jobFinished.
        return true
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        // Returning false asks the system not to retry the job if it stops the job early.
        return false
    }
}
