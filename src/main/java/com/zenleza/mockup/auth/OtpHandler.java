/*
 * Contract for handling the one-time-password step from an auth result holder and credentials; the
 * nested helper applies a bit mask before forwarding and throws when superMarker is non-null.
 */
package com.zenleza.mockup.auth;

import com.zenleza.mockup.holder.ValueHolder;
import com.zenleza.mockup.f0.signin.AuthError;
import com.zenleza.mockup.f0.signin.Credentials;
import com.zenleza.mockup.model.TokenResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface OtpHandler {
    void handleOtp(@NotNull ValueHolder<TokenResponse, AuthError> ResultHolder, @NotNull Credentials authData, boolean isNewPhone, @Nullable Function0<Unit> onCancel, @NotNull Function1<? super String, Unit> onError);

    /** Static helper that fills in the default arguments where the mask bit is set. */
    final class OtpHandlerDefaults {
        /**
         * Bit 4 forces isNewPhone to false and bit 8 makes onCancel null, while result, authData
         * and onError pass unchanged. Example: mask 12 with true and a cancel callback calls
         * handleOtp(result, authData, false, null, onError).
         */
        public static void handleOtpDefault(OtpHandler handler, ValueHolder result, Credentials authData,
                boolean isNewPhone, Function0 onCancel, Function1 onError, int mask, Object superMarker) {
            if (superMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: handleOtp");
            }
            handler.handleOtp(result, authData, (mask & 4) != 0 ? false : isNewPhone,
                    (mask & 8) != 0 ? null : onCancel, onError);
        }
    }
}
