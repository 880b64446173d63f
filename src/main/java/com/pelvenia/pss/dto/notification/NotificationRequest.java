/*
 * Empty marker interface implemented by push request bodies such as FirebasePushRequest.
 */
package com.pelvenia.pss.dto.notification;

public interface NotificationRequest {
    //system-specific
}
