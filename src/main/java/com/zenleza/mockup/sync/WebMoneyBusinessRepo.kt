/*
 * Serves the order status for SyncDataType.WEB_MONEY_BUSINESS, relying entirely on
 * SyncRepository's behaviour.
 */
package com.zenleza.mockup.sync

import com.zenleza.mockup.model.OrderStatus
import com.zenleza.mockup.state.source.SyncStorage
import com.zenleza.mockup.state.core.SyncDataType
import com.zenleza.mockup.entity.webmoney.WidgetSync

class WebMoneyBusinessRepo(syncDb: SyncStorage) : SyncRepository<OrderStatus>(syncDb, SyncDataType.WEB_MONEY_BUSINESS), WidgetSync
