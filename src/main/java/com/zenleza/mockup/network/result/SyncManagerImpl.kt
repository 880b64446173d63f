/*
 * Schedules SyncJob runs per data type, allowing at most one pending or running job per type
 * through scheduledJobs. A job that ends with RETRY is rescheduled after a fixed interval. A
 * per-type counter switches the last attempt to NO_BACKOFF, so that attempt stores an error
 * instead of retrying. cancelSync clears the storage, disposes every tracked job and refreshes all
 * state sources. Methods that touch the maps are synchronized on the instance.
 */
package com.zenleza.mockup.network.result

import com.zenleza.mockup.contracts.ActivityTracker
import com.zenleza.mockup.contracts.SnackbarHost
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.state.source.SyncManager
import com.zenleza.mockup.state.source.SyncPolicy
import com.zenleza.mockup.state.source.SyncStorage
import com.zenleza.mockup.state.source.StateSource
import com.zenleza.mockup.state.core.SyncDataType
import com.zenleza.mockup.state.core.SyncState
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.format.subscribeMaybe as subscribeSafely
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class SyncManagerImpl(private val syncDb: SyncStorage,
                      private val lifecycleCallbacks: ActivityTracker,
                      private val appMessages: SnackbarHost) : SyncManager {

    /**
     * A single SyncJob, created on first use, is shared by all types and all calls.
     */
    private val delegate by lazy { SyncJob(appMessages) }

    /**
     * Holds one retry counter per type, each starting at 0. reschedule requires the type's key to
     * be present.
     */
    @field:Volatile
    private var retryCounts = mutableMapOf(SyncDataType.USER to 0,
            SyncDataType.LIMITS to 0,
            SyncDataType.TARIFFS to 0,
            SyncDataType.SERVICE_AVAILABILITY to 0,
            SyncDataType.EXTERNAL_CARDS to 0,
            SyncDataType.USER_NOTIFICATIONS to 0,
            SyncDataType.WEB_MONEY_BUSINESS to 0,
            SyncDataType.WIDGET to 0)

    @field:Volatile
    private var scheduledJobs = mutableMapOf<SyncDataType, Disposable>()

    @Synchronized
    override fun cancelSync() {
        syncDb.clear()
        // Iterates over a copy because disposing runs doOnDispose, which removes entries from this
        // map under the same reentrant lock.
        scheduledJobs.values.toList().forEach { it.dispose() }
        scheduledJobs.clear()
        for (type in SyncDataType.values()) {
            EntityProvider.getEntityRepository<StateSource<*>>(type).refresh()
        }
    }

    @Synchronized
    override fun sync(entities: Array<out SyncDataType>, mode: SyncPolicy, delayMillis: Long) {
        for (type in entities) {
            if (scheduledJobs.containsKey(type)) {
                LogDispatcher.instance.logThrowable("Sync: work is already scheduled. Request is ignored.")
                return
            }
            // The callbacks read the disposable assigned after subscribe. The identity check stops
            // a finished job from removing an entry that a newer job for the same type has put in
            // its place.
            lateinit var disposable: Disposable
            disposable = delegate
                    .doWork(type, mode)
                    .doAfterTerminate { synchronized(this@SyncManagerImpl) { if (scheduledJobs[type] === disposable) scheduledJobs.remove(type) } }
                    .doOnDispose { synchronized(this@SyncManagerImpl) { if (scheduledJobs[type] === disposable) scheduledJobs.remove(type) } }
                    .delaySubscription(delayMillis, TimeUnit.MILLISECONDS)
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .subscribeSafely({
                        // Only RETRY continues the chain; SUCCESS and FAILURE end it.
                        if (it == OperationResult.RETRY) {
                            reschedule(type, mode)
                        }
                    })
            scheduledJobs[type] = disposable
        }
    }

    /**
     * Returns true when a pending record of the given types is neither synced nor holds a value.
     * Returns false when no pending record matches the given types.
     */
    override fun isSyncRequired(vararg entities: SyncDataType): Boolean {
        return !syncDb.pending
                .filter {
                    it.entity in entities
                }
                .all {
                    it.state == SyncState.SYNCED || it.value != null
                }
    }

    @Synchronized
    fun reschedule(entity: SyncDataType, mode: SyncPolicy) {
        // Drops this type's entry first, otherwise sync would treat the retry as already scheduled
        // and ignore it.
        scheduledJobs.remove(entity)

        // No retry while the app is not started, and the counter is left unchanged.
        if (!lifecycleCallbacks.isStarted) {
            LogDispatcher.instance.logMessage("Sync: App is not alive. Ignoring the " + entity + " rescheduling.")
            return
        }

        var currentRetryCount = retryCounts[entity]
        Preconditions.requireNotNull(currentRetryCount)

        currentRetryCount = currentRetryCount!! + 1
        retryCounts[entity] = currentRetryCount

        // For example, with maxRetries 5, retries 1 to 3 use BACKOFF. Retry 4 uses NO_BACKOFF and
        // resets the counter to 0, so if it also fails the job stores ERROR and returns FAILURE.
        val finalSyncMode = if (currentRetryCount == AppConfig.instance.maxRetries - 1) {
            LogDispatcher.instance.logThrowable("Sync: Retry count for " + entity + " reached limit in " + AppConfig.instance.maxRetries + " retry counts.")
            retryCounts[entity] = 0
            SyncPolicy.NO_BACKOFF
        } else {
            LogDispatcher.instance.logThrowable("Sync: Retrying for $entity $currentRetryCount time.")
            SyncPolicy.BACKOFF
        }

        // Each retry waits retryIntervalMillis before the job subscribes.
        sync(arrayOf(entity), finalSyncMode, AppConfig.instance.retryIntervalMillis)
    }
}
