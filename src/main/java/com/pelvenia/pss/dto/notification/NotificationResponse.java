/*
 * Empty marker interface implemented by push reply bodies such as FirebasePushResponse.
 */
package com.pelvenia.pss.dto.notification;

public interface NotificationResponse {
    //system-specific
}
