/*
 * Notification payload naming a tenant and a session by Long ids, which may be null.
 */
package com.pelvenia.pss.dto.notification;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class WakeUpNotification implements Notification {
    private Long tenantId;
    private Long sessionId;
}
