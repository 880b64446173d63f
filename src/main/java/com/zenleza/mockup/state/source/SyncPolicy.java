/*
 * The two policies SyncManager.sync accepts; its varargs overload passes BACKOFF.
 */
package com.zenleza.mockup.state.source;

public enum SyncPolicy {
    BACKOFF,
    NO_BACKOFF
}
