/*
 * Declares a read of a NotificationsResponse and a mark-as-read call that takes an optional
 * ExternalObject and yields a Boolean Single. NotificationDefaults fills that argument when it is
 * left out.
 */
package com.zenleza.mockup.contracts;

import com.zenleza.mockup.api.objects.request.ExternalObject;
import com.zenleza.mockup.model.NotificationsResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface NotificationRepository {

    @NotNull
    io.reactivex.rxjava3.core.Single<NotificationsResponse> observeNotifications();

    final class NotificationDefaults {

        /**
         * When mask bit 1 is set, obj is replaced by null: mask 1 marks with no object, and mask 0
         * passes obj through. A non-null _dc throws before any call.
         */
        public static io.reactivex.rxjava3.core.Single markNotificationsAsRead(NotificationRepository repository, ExternalObject obj, int mask, Object _dc) {
            if (_dc != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: markNotificationsAsRead");
            }
            return repository.markNotificationsAsRead(!((mask & 1) != 0) ? obj : null);
        }

    }

    @NotNull
    io.reactivex.rxjava3.core.Single<Boolean> markNotificationsAsRead(@Nullable ExternalObject obj);

}
