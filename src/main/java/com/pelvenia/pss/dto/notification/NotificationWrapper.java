/*
 * Envelope held in a push request's data field, pairing a NotificationType and Notification
 * payload with an extra untyped object.
 */
package com.pelvenia.pss.dto.notification;

import lombok.Data;
import lombok.NoArgsConstructor;

// wraps notification data together with its type and sender
@Data
@NoArgsConstructor
public class NotificationWrapper {
    private static final String SENDER = "PSS";

    /**
     * The initializer runs under both constructors, so sender starts as PSS unless a setter
     * replaces it.
     */
    private String sender = SENDER;
    private NotificationType type;
    private Notification data;
    private Object transientData;

    public NotificationWrapper(NotificationType type, Notification data, Object transientData) {
        this.type = type;
        this.data = data;
        this.transientData = transientData;
    }
}
