/*
 * Fetches each supported kind of synced data from the service config and turns it into a ViewState
 * marked SYNCED. fetch picks the request for a SyncDataType and defers it through DelayedRequest.
 * The resulting ParamsHolder goes to the base handler's successOrError2 through
 * ProceedApiRequestFunction, and a per-type mapper then unwraps the payload. fetchSynced maps that
 * payload into the matching state or entity. The two when blocks must stay in step, because each
 * branch of fetchSynced casts fetch's output to the type its mapper expects.
 */
package com.zenleza.mockup.network.result.settings

import com.zenleza.mockup.core.domain.model.common.ApplicationList
import com.zenleza.mockup.core.domain.model.common.ExternalCard
import com.zenleza.mockup.core.domain.model.common.Limit
import com.zenleza.mockup.core.domain.model.common.LimitsInfo
import com.zenleza.mockup.core.domain.model.common.ServiceSetting
import com.zenleza.mockup.core.domain.model.common.Tariff
import com.zenleza.mockup.core.domain.model.common.Tariffs as TariffList
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.state.core.SyncDataType
import com.zenleza.mockup.state.core.ViewState
import com.zenleza.mockup.model.NotificationsResponse
import com.zenleza.mockup.model.StatusResponse
import com.zenleza.mockup.screen.Widget2
import com.zenleza.mockup.model.WidgetsResponse
import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.api.errors.DelayedRequest
import com.zenleza.mockup.redirect.info.CardsList

import io.reactivex.rxjava3.core.Single

/**
 * Extends ApiResponseHandler2 so it can pass itself as the handler to both DelayedRequest and
 * ProceedApiRequestFunction.
 */
class EntitySyncRepository : ApiResponseHandler2() {

    // Each request is deferred, then unwrapped by the base handler before mapping.
    fun fetch(entity: SyncDataType): Single<out Any> {
        // Each branch calls its getServiceConfig() method when fetch runs, but Single.defer asks
        // DelayedRequest for its source only on subscription, once per subscriber.
        return when (entity) {
            SyncDataType.USER ->
                Single.defer(DelayedRequest<User>(this, getServiceConfig().getUser(), true, User::class.java))
                    .flatMap(ProceedApiRequestFunction(this))
                    .flatMap(UserPassthroughMapper)

            SyncDataType.LIMITS ->
                Single.defer(DelayedRequest<LimitsInfo>(this, getServiceConfig().getFeeMinMaxLimits(), true, LimitsInfo::class.java))
                    .flatMap(ProceedApiRequestFunction(this))
                    .flatMap(LimitsSingleMapper)

            SyncDataType.TARIFFS ->
                Single.defer(DelayedRequest<TariffList>(this, getServiceConfig().getMyTariff(), true, TariffList::class.java))
                    .flatMap(ProceedApiRequestFunction(this))
                    .flatMap(TariffsSingleMapper)

            SyncDataType.SERVICE_AVAILABILITY ->
                Single.defer(
                    DelayedRequest<ApplicationList>(this, getServiceConfig().getApplicationAvailability(), true, ApplicationList::class.java)
                )
                    .flatMap(ProceedApiRequestFunction(this))
                    .flatMap(ServiceAvailabilitySingleMapper)

            // No unwrapping mapper here: the NotificationsResponse itself is emitted, which is the
            // type fetchSynced casts this branch to.
            SyncDataType.USER_NOTIFICATIONS ->
                Single.defer(
                    DelayedRequest<NotificationsResponse>(
                        this,
                        getServiceConfig().getUserNotifications(),
                        true,
                        NotificationsResponse::class.java
                    )
                )
                    .flatMap(ProceedApiRequestFunction(this))

            SyncDataType.EXTERNAL_CARDS ->
                Single.defer(DelayedRequest<CardsList>(this, getServiceConfig().getExternalCards(), true, CardsList::class.java))
                    .flatMap(ProceedApiRequestFunction(this))
                    .flatMap(ExternalCardsSingleMapper)

            // This branch subscribes to the request directly and reads the raw response code
            // before any deferred handling runs.
            SyncDataType.WEB_MONEY_BUSINESS ->
                getServiceConfig().getWebmoneyMassPaymentRequest().flatMap {
                    // 422 means no access: fall back to an empty response.
                    if (it.code() == 422) {
                        // This skips DelayedRequest and successOrError2 entirely, so a 422 ends as
                        // a successful emission.
                        Single.just(StatusResponse())
                    } else {
                        // Any other code is wrapped in Single.just, so the already received
                        // response goes through the same handling as the other types.
                        Single.defer(DelayedRequest<StatusResponse>(this, Single.just(it), true, StatusResponse::class.java))
                            .flatMap(ProceedApiRequestFunction(this))
                    }
                }

            // Only the Widget2 entries of the response survive WidgetsSingleMapper.
            SyncDataType.WIDGET ->
                Single.defer(DelayedRequest<WidgetsResponse>(this, getServiceConfig().getWidgets(), true, WidgetsResponse::class.java))
                    .flatMap(ProceedApiRequestFunction(this))
                    .flatMap(WidgetsSingleMapper)

            else -> throw NotImplementedError()
        }
    }

    /**
     * The casts are unchecked, so a mismatch with fetch's real output is not caught here and shows
     * up only when the mapper receives the value. As in fetch, an unlisted type throws
     * NotImplementedError right away instead of returning a failing Single.
     */
    @Suppress("UNCHECKED_CAST")
    fun fetchSynced(entity: SyncDataType): Single<ViewState<out Any?>> =
        when (entity) {
            SyncDataType.USER -> (fetch(entity) as Single<User>).map(UserToSyncedMapper)

            SyncDataType.USER_NOTIFICATIONS ->
                (fetch(entity) as Single<NotificationsResponse>).map(UserNotificationsToSyncedMapper)

            SyncDataType.EXTERNAL_CARDS ->
                (fetch(entity) as Single<List<ExternalCard>>).map(ExternalCardsListToSyncedMapper)

            SyncDataType.LIMITS -> (fetch(entity) as Single<List<Limit>>).map(LimitsListToSyncedMapper)

            SyncDataType.SERVICE_AVAILABILITY ->
                (fetch(entity) as Single<List<ServiceSetting>>).map(ServiceAvailabilityListToSyncedMapper)

            SyncDataType.TARIFFS -> (fetch(entity) as Single<List<Tariff>>).map(TariffsListToSyncedMapper)

            // Both the 422 fallback and a normal response arrive here as a StatusResponse.
            SyncDataType.WEB_MONEY_BUSINESS ->
                (fetch(entity) as Single<StatusResponse>).map(WebMoneyAccessToSyncedMapper)

            SyncDataType.WIDGET -> (fetch(entity) as Single<List<Widget2>>).map(WidgetsListToSyncedMapper)

            else -> throw NotImplementedError()
        }
}
