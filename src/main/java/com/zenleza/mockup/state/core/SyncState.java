/*
 * Four sync states; code using ordinal() sees declaration order, with UPDATING as 0.
 */
package com.zenleza.mockup.state.core;

public enum SyncState {
    UPDATING,
    NOT_SYNCED,
    ERROR,
    SYNCED
}
