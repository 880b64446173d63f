/*
 * Title and body pair for the push request's notification field, with Lombok constructors and
 * accessors.
 */
package com.pelvenia.pss.dto.notification;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class FirebasePushRequestNotification {
    private String title;
    private String body;
}
