/*
 * Checks Google Play for an app update inside a JobScheduler job and drives the in-app update flow
 * on the current activity. onStartJob stores the job parameters and checks at once, or waits for
 * the activity tracker's visibility stream to complete first. checkForUpdate picks an immediate or
 * flexible flow, shows a snackbar for an already downloaded update, or ends the job. A flexible
 * download reports back through installStateListener. finishJob is the shared exit: it ends the
 * job without rescheduling, disposes subscriptions and unregisters the listener.
 */
package com.zenleza.mockup

import android.app.Activity
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import clientapp.swiftcom.org.R
import com.zenleza.mockup.contracts.ActivityTracker
import com.zenleza.mockup.contracts.ConfigHolder
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.core.utils.appContext
import com.zenleza.mockup.logging.LogDispatcher
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.Task
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.Locale

class GooglePlayUpdateService : JobService() {
    companion object Scheduler {
        /**
         * Passed to startUpdateFlowForResult for immediate flows; flexible flows pass -1 instead.
         */
        private const val REQUEST_CODE_UPDATE = 10030
        private const val REQUIRED_UPDATE_VERSION = 79600L

        fun scheduleUpdateJob(context: Context) {
            val updateServiceComponent = ComponentName(context, GooglePlayUpdateService::class.java)

            // Scheduling again with the same job id from AppConfig replaces any pending job with
            // that id.
            val updateJob = JobInfo.Builder(AppConfig.instance.updateJobId, updateServiceComponent)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build()

            val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            jobScheduler.schedule(updateJob)
        }
    }

    private val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(appContext())
    private val lifecycleCallbacks: ActivityTracker = DependencyLocator.resolve<ActivityTracker>()
    private val configProvider: ConfigHolder = DependencyLocator.resolve<ConfigHolder>()
    /**
     * Read on each access, so the required-update decision follows the config ConfigHolder
     * currently holds.
     */
    private val configVersion: Long
        get() = configProvider.config.leastSupportedBuild
    private var jobParams: JobParameters? = null
    /**
     * Registered only in the UPDATE_AVAILABLE branch. Once the download finishes, it either offers
     * the install or completes it.
     */
    private val installStateListener = InstallStateUpdatedListener { state ->
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            handleLifecycleResume()
        }
    }

    /**
     * Holds the subscription from subscribeLifecycle. After finishJob disposes it, anything added
     * later is disposed immediately.
     */
    private val disposables = CompositeDisposable()

    private fun checkForUpdate(activity: AppCompatActivity?) {
        val appUpdateInfoTask: Task<AppUpdateInfo> = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener {
            try {
                // The update flow needs a started AppCompatActivity. A null, non-AppCompat or
                // stopped activity ends the job at once.
                if (activity?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == true) {
                    when {
                        // An immediate update that is already in progress is resumed with the same
                        // immediate flow and request code.
                        it.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> {
                            appUpdateManager.startUpdateFlowForResult(
                                it,
                                AppUpdateType.IMMEDIATE,
                                activity,
                                REQUEST_CODE_UPDATE)
                        }
                        // Example: leastSupportedBuild 80000 exceeds 79600, so the flow is
                        // IMMEDIATE with code 10030. A value of 79600 or lower gives FLEXIBLE with
                        // -1.
                        it.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE -> {
                            appUpdateManager.registerListener(installStateListener)
                            appUpdateManager.startUpdateFlowForResult(
                                it,
                                if(isUpdateRequired())
                                    AppUpdateType.IMMEDIATE
                                else AppUpdateType.FLEXIBLE,
                                activity,
                                if (isUpdateRequired()) REQUEST_CODE_UPDATE else -1)
                        }
                        // This update was downloaded earlier but is not installed. The job stays
                        // open until the snackbar action is tapped.
                        it.installStatus() == InstallStatus.DOWNLOADED -> {
                            showUpdateSnackbar(activity)
                        }
                        it.updateAvailability() == UpdateAvailability.UPDATE_NOT_AVAILABLE -> {
                            finishJob()
                        }
                        else -> finishJob()
                    }
                } else {
                    finishJob()
                }
            } catch (e: Throwable) {
                LogDispatcher.dispatchError(e)
                finishJob()
            }
        }

        // A failed info request ends the job, and finishJob asks for no retry.
        appUpdateInfoTask.addOnFailureListener {
            finishJob()
        }
    }

    private fun finishJob() {
        // Passing false tells JobScheduler not to reschedule this job.
        jobFinished(jobParams, false)
        disposables.dispose()
        appUpdateManager.unregisterListener(installStateListener)
    }

    /**
     * Returning true keeps the job alive after this returns; the work finishes asynchronously and
     * ends through finishJob.
     */
    override fun onStartJob(params: JobParameters?): Boolean {
        jobParams = params
        lifecycleCallbacks.currentActivity?.let {
            checkForUpdate(it as? AppCompatActivity)
        } ?: run {
            // No activity yet, retry once the lifecycle callbacks complete
            subscribeLifecycle {
                // Runs when the visibility stream completes; if there is still no current
                // activity, the job ends.
                lifecycleCallbacks.currentActivity?.let { activity ->
                    checkForUpdate(activity as? AppCompatActivity)
                } ?: finishJob()
            }
        }
        return true
    }

    /**
     * Returning true asks JobScheduler to reschedule if the system stops the job early; no work is
     * cancelled here.
     */
    override fun onStopJob(params: JobParameters?): Boolean {
        return true
    }

    private fun isUpdateRequired(): Boolean {
        // Example: leastSupportedBuild 79601 gives true and an immediate update, while 79600 gives
        // false.
        return REQUIRED_UPDATE_VERSION < configVersion
    }

    /**
     * The snackbar is indefinite, so it stays on the content view until its action installs the
     * update and ends the job.
     */
    private fun showUpdateSnackbar(activity: Activity) {
        val snackbar = Snackbar.make(
            activity.findViewById(android.R.id.content),
            getString(R.string.google_play_update_available_desc),
            Snackbar.LENGTH_INDEFINITE
        )
        snackbar.setAction(
            getString(R.string.google_play_update_available_btn).toUpperCase(Locale.ROOT)
        ) {
            appUpdateManager.completeUpdate()
            finishJob()
        }
        snackbar.setActionTextColor(
            ContextCompat.getColor(applicationContext, R.color.primary_accent)
        )
        snackbar.show()
    }

    private fun subscribeLifecycle(block: () -> Unit) {
        // Emitted items are ignored; only completion runs block, and an error ends the job.
        lifecycleCallbacks
            .observeVisibility()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = {
                finishJob()
            }, onComplete = {
                block()
            }).addTo(disposables)
    }

    private fun handleLifecycleResume(){
        // In the foreground the user chooses when to install through the snackbar. In the
        // background, the install completes at once and the job ends.
        if(lifecycleCallbacks.isInForeground()) {
            lifecycleCallbacks.currentActivity?.let { showUpdateSnackbar(it) }
        } else {
            appUpdateManager.completeUpdate()
            finishJob()
        }
    }
}
