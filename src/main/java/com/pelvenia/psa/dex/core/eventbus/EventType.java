/*
 * Event kinds passed to EventListener; USER_CANCEL is currently the only one.
 */
package com.pelvenia.psa.dex.core.eventbus;

public enum EventType {
    USER_CANCEL
}
