/*
 * Nine data kinds used to select what SyncManager syncs and what SyncStorage.getByType returns.
 */
package com.zenleza.mockup.state.core;

public enum SyncDataType {
    USER, LIMITS,
    TARIFFS, SERVICE_AVAILABILITY,
    EXTERNAL_CARDS, USER_NOTIFICATIONS,
    VERIFICATION, WEB_MONEY_BUSINESS, WIDGET
}
