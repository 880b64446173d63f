/*
 * Marker interface with no methods, implemented by payloads such as WakeUpNotification.
 */
package com.pelvenia.pss.dto.notification;

public interface Notification {
}
