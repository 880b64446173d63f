/*
 * Runs one sync pass for a single data type and turns the outcome into an OperationResult. A type
 * can be skipped up front: WEB_MONEY_BUSINESS is synced only for business clients. Otherwise the
 * type's state source is marked UPDATING on subscribe, the fetched response is stored as SYNCED,
 * and a failure is resolved by the sync policy. Under BACKOFF, a failure yields RETRY and leaves
 * the state alone; otherwise it stores an ERROR state with the cached value, shows a snackbar and
 * yields FAILURE. A RestoreException is passed on as an error rather than resolved.
 */
package com.zenleza.mockup.network.result

import com.zenleza.mockup.contracts.SnackbarHost
import com.zenleza.mockup.restore.errors.RestoreException
import com.zenleza.mockup.state.source.StateSource
import com.zenleza.mockup.state.source.SyncPolicy
import com.zenleza.mockup.state.availability.ServiceAvailabilityState
import com.zenleza.mockup.state.core.SyncDataType
import com.zenleza.mockup.state.core.SyncState
import com.zenleza.mockup.state.core.ViewState
import com.zenleza.mockup.state.external.ExternalCardsState
import com.zenleza.mockup.state.limits.LimitsState
import com.zenleza.mockup.entity.notifications.NotificationsEntity
import com.zenleza.mockup.entity.tariffs.TariffsEntity
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.entity.user.UserEntity
import com.zenleza.mockup.entity.webmoney.WebMoneyBusinessEntity
import com.zenleza.mockup.entity.widget.WidgetEntity
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.model.NotificationsResponse
import com.zenleza.mockup.model.StatusResponse
import com.zenleza.mockup.network.StringResourceIds
import com.zenleza.mockup.network.result.settings.EntitySyncRepository
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class SyncJob(private val appMessages: SnackbarHost) {

    private val interactor = EntitySyncRepository()

    fun doWork(entity: SyncDataType, syncMode: SyncPolicy): Single<OperationResult> {
        LogDispatcher.instance.logThrowable("onStartJob(): " + entity.name)

        // A skipped type reports SUCCESS, not FAILURE, so the caller neither retries nor shows an
        // error.
        if (!isSyncAllowed(entity)) {
            return Single.just(OperationResult.SUCCESS)
        }

        // Fetched once and passed to markUpdating, handleResponse and handleError, so every state
        // write in this run goes to the same repository.
        val stateSource = EntityProvider.getEntityRepository<StateSource<Any?>>(entity)
        return interactor
                .fetch(entity)
                .observeOn(Schedulers.io())
                .doOnSubscribe { markUpdating(stateSource) }
                .flatMap { handleResponse(it, entity, stateSource) }
                .onErrorResumeNext {
                    // Kept as an error so the subscriber receives it; it is never mapped to RETRY
                    // or FAILURE.
                    if (it is RestoreException) {
                        Single.error<OperationResult>(it)
                    } else {
                        // The ERROR state carries the last cached value, so a failed sync does not
                        // wipe data already shown.
                        handleError(ResourceUtils.getString(StringResourceIds.sync_failed),
                                getCachedOrDefault(entity, stateSource),
                                entity,
                                stateSource,
                                syncMode)
                    }
                }
    }

    /**
     * Null becomes an empty list for SERVICE_AVAILABILITY and an empty NotificationsResponse for
     * USER_NOTIFICATIONS; for every other type null is returned unchanged.
     */
    private fun getCachedOrDefault(entity: SyncDataType, stateSource: StateSource<Any?>): Any? {
        var currentValue = stateSource.get().value
        if (entity == SyncDataType.SERVICE_AVAILABILITY && currentValue == null) {
            currentValue = emptyList<Any>()
        }
        if (entity == SyncDataType.USER_NOTIFICATIONS && currentValue == null) {
            currentValue = NotificationsResponse()
        }
        return currentValue
    }

    /**
     * Builds the type-specific ViewState. Safe casts turn a response of the wrong type into a null
     * value instead of throwing. List casts check only that the value is a List. For
     * WEB_MONEY_BUSINESS, only the status field of a StatusResponse is kept. Any type not listed
     * throws NotImplementedError.
     */
    private fun createSyncResult(entity: SyncDataType,
                                 response: Any?,
                                 state: SyncState,
                                 message: String?): ViewState<*> = when (entity) {
        SyncDataType.USER -> UserEntity(state, response as? User, message = message)
        SyncDataType.EXTERNAL_CARDS -> ExternalCardsState(state, response as? List<Nothing>, message = message)
        SyncDataType.LIMITS -> LimitsState(state, response as? List<Nothing>, message = message)
        SyncDataType.TARIFFS -> TariffsEntity(state, response as? List<Nothing>, message = message)
        SyncDataType.USER_NOTIFICATIONS -> NotificationsEntity(state, response as? NotificationsResponse, message = message)
        SyncDataType.WEB_MONEY_BUSINESS -> WebMoneyBusinessEntity(state, (response as? StatusResponse)?.status, message = message)
        SyncDataType.SERVICE_AVAILABILITY -> ServiceAvailabilityState(state, response as? List<Nothing>, message = message)
        SyncDataType.WIDGET -> WidgetEntity(state, response as? List<Nothing>, message = message)
        else -> throw NotImplementedError()
    }

    /**
     * Uses the entity recorded in the stored state, not the type of the job, to choose the
     * ViewState class.
     */
    private fun markUpdating(stateSource: StateSource<Any?>) {
        val state = stateSource.get()
        stateSource.set(createSyncResult(state.entity, state.value, SyncState.UPDATING, null))
    }

    private fun isSyncAllowed(entity: SyncDataType): Boolean {
        return when (entity) {
            // The USER repository is read at call time; a null profile or a non-business flag
            // stops the job.
            SyncDataType.WEB_MONEY_BUSINESS -> {
                val user = EntityProvider
                        .getEntityRepository(SyncDataType.USER) as ProfileSource
                if (user.profile?.isBusinessClient == true) {
                    true
                } else {
                    LogDispatcher.instance.logThrowable("User is not a business client. Stopping the work...")
                    false
                }
            }

            else -> true
        }
    }

    private fun handleResponse(response: Any?,
                               entity: SyncDataType,
                               stateSource: StateSource<Any?>): Single<OperationResult> {
        LogDispatcher
                .instance
                .logThrowable("Got a new response for " + entity.name + ". Updating a repo and a sync db...")
        // A null message replaces any earlier error message once a sync succeeds.
        stateSource.set(createSyncResult(entity, response, SyncState.SYNCED, null))
        return Single.just(OperationResult.SUCCESS)
    }

    private fun handleError(message: String,
                            response: Any?,
                            entity: SyncDataType,
                            stateSource: StateSource<Any?>,
                            syncMode: SyncPolicy): Single<OperationResult> {
        // In BACKOFF mode the state stays UPDATING, as set at subscribe, and no snackbar is shown,
        // because another attempt is expected.
        if (syncMode == SyncPolicy.BACKOFF) {
            LogDispatcher.instance
                    .logThrowable("Got an error while syncing " + entity.name + ". Backoff mode is applied, rescheduling a job ...")
        } else {
            LogDispatcher.instance.logThrowable("Got an error while syncing " + entity.name + ". Backoff is disabled.")
            stateSource.set(createSyncResult(entity, response, SyncState.ERROR, message))
            appMessages.showSnackbar(message)
        }

        // For example, BACKOFF gives RETRY, which SyncManagerImpl reschedules, while NO_BACKOFF
        // gives FAILURE, which ends the chain.
        val result: OperationResult = if (syncMode == SyncPolicy.BACKOFF) {
            OperationResult.RETRY
        } else {
            OperationResult.FAILURE
        }

        return Single.just(result)
    }
}
