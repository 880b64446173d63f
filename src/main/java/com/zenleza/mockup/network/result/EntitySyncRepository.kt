/*
 * Syncs chosen data types and returns the current user once all of them finish. Each type has a
 * stream that fetches, saves its result through ModelSaver and shares it among subscribers, and
 * sync zips the requested streams. Failed notification and availability fetches become
 * placeholders and are sent to SyncManager again after a successful sync. A change of login
 * rebuilds every stream.
 */
package com.zenleza.mockup.network.result

import com.zenleza.mockup.contracts.SyncService
import com.zenleza.mockup.state.source.SyncManager
import com.zenleza.mockup.state.availability.ServiceAvailabilityState
import com.zenleza.mockup.state.core.SyncDataType
import com.zenleza.mockup.state.core.SyncState
import com.zenleza.mockup.state.core.ViewState
import com.zenleza.mockup.entity.notifications.NotificationsEntity
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.format.PreferencesHelper as SharedPrefs
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.model.NotificationsResponse
import com.zenleza.mockup.exceptions.UnknownErrorException
import com.zenleza.mockup.network.result.settings.EntitySyncRepository as EntitySyncInteractor
import io.reactivex.rxjava3.core.Single

class EntitySyncRepository(private val sync: SyncManager) : SyncService {

    private val interactor = EntitySyncInteractor()

    /**
     * A set, so repeated failures add a type once; only reset empties it, so every later
     * successful sync requests these types again.
     */
    private val failedEntities = mutableSetOf<SyncDataType>()
    private val entityStreams = mutableMapOf<SyncDataType, Single<ViewState<*>>>()

    /**
     * Runs after the property initializers above, so the set and map exist before reset fills
     * them.
     */
    init {
        reset()
    }

    private fun clearOnUserChange(loginHash: String?) {
        if (loginHash == null) return
        val cachedHash = SharedPrefs.getInt(ResourceUtils.getAppContext(), "pref_auth_previous_login_hash", -1)

        // -1 means no hash is stored, so a first login clears nothing; another login's hash
        // cancels running syncs and rebuilds the streams, so the earlier login's results are not
        // replayed.
        if (cachedHash != -1 && cachedHash != loginHash.hashCode()) {
            // a login of another user is stored
            LogDispatcher.instance.logThrowable("Auth sync: clearing sync db for another user.")
            sync.cancelSync()
            reset()
        }
    }

    /**
     * ModelSaver sits before cacheRetry, so a result is saved once per successful fetch and then
     * only replayed, while a failed fetch runs again for the next subscriber.
     */
    private fun getEntityStream(entity: SyncDataType) =
        interactor.fetchSynced(entity).doOnSuccess(
            ModelSaver<ViewState<*>>(
                entity
            )
        ).cacheRetry()

    private fun initEntityStreams() {
        entityStreams.putAll(listOf(
            SyncDataType.USER to getEntityStream(
                SyncDataType.USER
            ),
            SyncDataType.USER_NOTIFICATIONS to getEntityStream(
                SyncDataType.USER_NOTIFICATIONS).onErrorResumeNext {
                    // The fallback sits outside the cache, so the failure is not kept; the
                    // placeholder lets the zip succeed and the type is retried by
                    // syncFailedEntities.
                    failedEntities.add(SyncDataType.USER_NOTIFICATIONS)
                    Single.just(NotificationsEntity(SyncState.SYNCED, NotificationsResponse()))
                },
            SyncDataType.EXTERNAL_CARDS to getEntityStream(
                SyncDataType.EXTERNAL_CARDS
            ),
            SyncDataType.LIMITS to getEntityStream(
                SyncDataType.LIMITS
            ),
            SyncDataType.TARIFFS to getEntityStream(
                SyncDataType.TARIFFS
            ),
            SyncDataType.SERVICE_AVAILABILITY to getEntityStream(
                SyncDataType.SERVICE_AVAILABILITY).onErrorResumeNext {
                    failedEntities.add(SyncDataType.SERVICE_AVAILABILITY)
                    Single.just(ServiceAvailabilityState(SyncState.SYNCED, null))
                },
            SyncDataType.WIDGET to getEntityStream(
                SyncDataType.WIDGET
            )
        ))
    }

    private fun reset() {
        failedEntities.clear()
        initEntityStreams()
    }

    /**
     * Null throws UnknownErrorException.
     */
    private fun getUserOrThrow() = EntityProvider.getEntityRepository<ProfileSource>(SyncDataType.USER).get().value
        ?: throw UnknownErrorException()

    private fun syncFailedEntities() {
        val entities = failedEntities.toTypedArray()
        sync.sync(*entities)
    }

    private fun onUserUpdated(user: User) {
        if (user.isBusinessClient) {
            sync.sync(SyncDataType.WEB_MONEY_BUSINESS)
        }
    }

    private fun saveLoginHash(loginHash: String?) {
        if (loginHash == null) return

        SharedPrefs.putInt(ResourceUtils.getAppContext(), "pref_auth_previous_login_hash", loginHash.hashCode())
    }

    /**
     * Clearing and saving the hash happen when sync is called, not on subscription; the zip
     * ignores its values and reads the user back from the USER state source filled by ModelSaver.
     */
    override fun sync(loginHash: String?, vararg entities: SyncDataType) =
        clearOnUserChange(loginHash)
            .also {
                saveLoginHash(loginHash)
            }
            .let {
                Single.zip(
                    entities.map {
                        val stream = entityStreams[it]
                        Preconditions.checkNotNull(stream)
                        // Only the seven types put in initEntityStreams have a stream; for any
                        // other, such as WEB_MONEY_BUSINESS, the map gives null and this cast
                        // cannot succeed.
                        stream as Single<ViewState<*>>
                    }
                ) { getUserOrThrow() }
                .doOnSuccess {
                    onUserUpdated(it)
                    syncFailedEntities()
                }
                .doOnError(ErrorLogger)
            }
}
