/*
 * Serves the Widget2 list for SyncDataType.WIDGET through SyncRepository's cache and listeners.
 */
package com.zenleza.mockup.sync

import com.zenleza.mockup.screen.Widget2
import com.zenleza.mockup.state.source.SyncStorage
import com.zenleza.mockup.state.core.SyncDataType
import com.zenleza.mockup.entity.widget.BalancesSync

class WidgetRepo(syncDb: SyncStorage) : SyncRepository<List<Widget2>>(syncDb, SyncDataType.WIDGET), BalancesSync
