/*
 * Declares the asynchronous operation that switches the confirmation policy, optionally with a
 * code and a password. It also provides a static helper that sets omitted optional arguments to
 * null before calling the implementation.
 */
package com.zenleza.mockup.auth.authenticator;

import com.zenleza.mockup.core.domain.model.common.ConfirmationPolicy;
import com.zenleza.mockup.authorization.session.SessionResponse;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AuthenticatorModeChanger {
    @NotNull
    Single<SessionResponse> changeMode(@NotNull ConfirmationPolicy confirmationPolicy, @Nullable String code, @Nullable String password);

    final class DefaultImpls {
        // Default-argument bridge: each set bit in mask replaces the matching argument with null.
        public static Single changeMode$default(AuthenticatorModeChanger changer, ConfirmationPolicy confirmationPolicy, String code, String password, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: changeMode");
            }
            // Bit 1 is never tested, so confirmationPolicy always passes through unchanged. For
            // example, mask 6 (2+4) sends both code and password as null, and mask 2 keeps the
            // password.
            return changer.changeMode(confirmationPolicy, (mask & 2) != 0 ? null : code, (mask & 4) != 0 ? null : password);
        }
    }
}
