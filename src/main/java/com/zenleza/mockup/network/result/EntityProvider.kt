/*
 * Maps each sync data type to the state source registered for it in DependencyLocator. ModelSaver
 * and EntitySyncRepository use it to read or write a type's stored state without naming its
 * concrete class.
 */
package com.zenleza.mockup.network.result

import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.state.source.StateSource
import com.zenleza.mockup.state.availability.ProfileSync
import com.zenleza.mockup.state.core.SyncDataType
import com.zenleza.mockup.state.external.CardSync
import com.zenleza.mockup.state.limits.LimitsSync
import com.zenleza.mockup.entity.notifications.SyncSettings
import com.zenleza.mockup.entity.tariffs.LookupSync
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.entity.verification.NotificationsSync
import com.zenleza.mockup.entity.webmoney.WidgetSync
import com.zenleza.mockup.entity.widget.BalancesSync

internal object EntityProvider {

    /**
     * The result is an unchecked cast to T, so a T that does not match the looked-up class fails
     * only where the caller uses the value. Because the when is an expression, it must cover every
     * SyncDataType value.
     */
    fun <T : StateSource<*>> getEntityRepository(entity: SyncDataType): T =
        when (entity) {
            SyncDataType.USER -> DependencyLocator.get(ProfileSource::class.java, null, null)
            SyncDataType.LIMITS -> DependencyLocator.get(LimitsSync::class.java, null, null)
            SyncDataType.TARIFFS -> DependencyLocator.get(LookupSync::class.java, null, null)
            SyncDataType.EXTERNAL_CARDS -> DependencyLocator.get(CardSync::class.java, null, null)
            SyncDataType.SERVICE_AVAILABILITY -> DependencyLocator.get(ProfileSync::class.java, null, null)
            SyncDataType.VERIFICATION -> DependencyLocator.get(NotificationsSync::class.java, null, null)
            SyncDataType.USER_NOTIFICATIONS -> DependencyLocator.get(SyncSettings::class.java, null, null)
            SyncDataType.WEB_MONEY_BUSINESS -> DependencyLocator.get(WidgetSync::class.java, null, null)
            SyncDataType.WIDGET -> DependencyLocator.get(BalancesSync::class.java, null, null)
        } as T
}
