/*
 * Declares push token handling: a cached token that may be null, an availability check, refresh, a
 * Completable request with a force flag, saving a token, and a callback-based getFcmToken whose
 * error callback may be null.
 */
package com.zenleza.mockup.contracts;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PushTokenManager {

    final class PushTokenDefaults {

        /**
         * Mask bit 2 replaces onError with null, so the call gets no error callback; onSuccess
         * always passes through. A non-null _dc throws UnsupportedOperationException.
         */
        public static void getFcmToken(PushTokenManager pushTokenManager, Function1<? super String, Unit> onSuccess, Function1<? super Exception, Unit> onError, int mask, Object _dc) {
            if (_dc != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getFcmToken");
            }
            pushTokenManager.getFcmToken(onSuccess, (mask & 2) != 0 ? null : onError);
        }

    }

    @Nullable
    String getCachedToken();

    void getFcmToken(@NotNull Function1<? super String, Unit> onSuccess, @Nullable Function1<? super Exception, Unit> onError);

    /** Without an error callback, the form the token refresh uses. */
    default void getFcmToken(@NotNull Function1<? super String, Unit> onSuccess) {
        // Same as PushTokenDefaults with mask 2: the two-argument form with a null onError.
        getFcmToken(onSuccess, null);
    }

    boolean isTokenAvailable();

    void refreshToken();

    @NotNull
    io.reactivex.rxjava3.core.Completable requestToken(boolean force);

    void saveToken(@NotNull String token);

}
