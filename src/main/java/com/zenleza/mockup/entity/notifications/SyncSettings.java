/*
 * A StateSource of NotificationsResponse that also carries a readable and writable enabled flag
 * and an int counter.
 */
package com.zenleza.mockup.entity.notifications;

import com.zenleza.mockup.state.source.StateSource;
import com.zenleza.mockup.model.NotificationsResponse;

public interface SyncSettings extends StateSource<NotificationsResponse> {
    boolean isEnabled();

    void setEnabled(boolean isEnabled);

    int getCounter();

    void setCounter(int count);
}
