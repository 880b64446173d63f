package com.pelvenia.pss.dto.notification;

/**
 * Kind of payload carried in {@link NotificationWrapper#getData()}.
 */
public enum NotificationType {
    WAKE_UP
}
