/*
 * Declares a sync call that takes an optional query string and a varargs list of SyncDataType
 * values and returns a Single of User; SyncDefaults supplies the left-out arguments.
 */
package com.zenleza.mockup.contracts;

import com.zenleza.mockup.state.core.SyncDataType;
import com.zenleza.mockup.core.domain.model.common.User;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SyncService {

    final class SyncDefaults {

        /**
         * Mask bit 1 replaces query with null, and bit 2 replaces the types with a fresh
         * seven-entry array from USER through WIDGET. With mask 3, sync runs with no query and all
         * seven types; with mask 1 the caller's types are kept. A non-null _dc throws
         * UnsupportedOperationException.
         */
        public static io.reactivex.rxjava3.core.Single sync(SyncService syncService, String query, SyncDataType[] values, int mask, Object _dc) {
            if (_dc != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sync");
            }
            return syncService.sync((mask & 1) != 0 ? null : query, !((mask & 2) != 0) ? values : new SyncDataType[]{SyncDataType.USER, SyncDataType.LIMITS, SyncDataType.TARIFFS, SyncDataType.EXTERNAL_CARDS, SyncDataType.USER_NOTIFICATIONS, SyncDataType.SERVICE_AVAILABILITY, SyncDataType.WIDGET});
        }

    }

    @NotNull
    io.reactivex.rxjava3.core.Single<User> sync(@Nullable String query, @NotNull SyncDataType... types);

}
