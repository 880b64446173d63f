/*
 * Push priority levels whose toString gives the lowercase name, e.g. HIGH becomes high.
 */
package com.pelvenia.pss.dto.notification;

public enum MessagePriority {
    NORMAL, HIGH;

    @Override
    public String toString() {
        return name().toLowerCase();
    }
}
