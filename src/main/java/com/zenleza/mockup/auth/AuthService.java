/*
 * Declares the phone sign-in calls: requesting a code, requesting a reset, and two auth overloads.
 * One overload takes a key, a password and a prod flag, and the other takes a code. Each returns a
 * Single whose value is a ValueHolder over TokenResponse and AuthError. The nested helpers take a
 * bit mask that nulls chosen optional arguments before forwarding to the matching auth overload,
 * and they throw when superMarker is non-null.
 */
package com.zenleza.mockup.auth;

import com.zenleza.mockup.api.TwoFactorAuthenticatorType;
import com.zenleza.mockup.holder.ValueHolder;
import com.zenleza.mockup.f0.signin.AuthError;
import com.zenleza.mockup.model.NullableText;
import com.zenleza.mockup.model.OptionalText;
import com.zenleza.mockup.model.TokenResponse;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AuthService {
    @NotNull
    Single<ValueHolder<TokenResponse, AuthError>> requestCode(@NotNull String phone);

    @NotNull
    Single<ValueHolder<TokenResponse, AuthError>> requestReset(@NotNull String phone);

    @NotNull
    Single<ValueHolder<TokenResponse, AuthError>> auth(@NotNull String key, @Nullable String password, @NotNull String grantType, boolean isProd, @Nullable String otp, @Nullable NullableText rememberDevice, @Nullable TwoFactorAuthenticatorType authenticator);

    @NotNull
    Single<ValueHolder<TokenResponse, AuthError>> auth(@NotNull String code, @NotNull String grantType, @Nullable OptionalText remember, @Nullable NullableText rememberDevice, @Nullable String otp, @Nullable TwoFactorAuthenticatorType authenticator);

    /** Static helpers that fill in the default arguments where the mask bit is set. */
    final class AuthServiceDefaults {
        /**
         * The bits follow the parameter order: 4 nulls remember, 8 nulls rememberDevice, 0x10
         * nulls otp and 0x20 nulls authenticator, while code and grantType always pass through.
         * Example: mask 0x28 keeps remember and otp but sends null rememberDevice and
         * authenticator.
         */
        public static Single authDefault(AuthService service, String code, String grantType, OptionalText remember,
                NullableText rememberDevice, String otp, TwoFactorAuthenticatorType authenticator, int mask,
                Object superMarker) {
            if (superMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: auth");
            }
            return service.auth(code, grantType, (mask & 4) != 0 ? null : remember,
                    (mask & 8) != 0 ? null : rememberDevice, (mask & 0x10) != 0 ? null : otp,
                    (mask & 0x20) != 0 ? null : authenticator);
        }

        /**
         * Here the bits follow the longer parameter list: 0x10 nulls otp, 0x20 nulls
         * rememberDevice and 0x40 nulls authenticator, while key, password, grantType and isProd
         * always pass through. So mask 0x30 nulls otp and rememberDevice but keeps authenticator.
         */
        public static Single authDefault(AuthService service, String key, String password, String grantType,
                boolean isProd, String otp, NullableText rememberDevice, TwoFactorAuthenticatorType authenticator,
                int mask, Object superMarker) {
            if (superMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: auth");
            }
            return service.auth(key, password, grantType, isProd, (mask & 0x10) != 0 ? null : otp,
                    (mask & 0x20) != 0 ? null : rememberDevice, (mask & 0x40) != 0 ? null : authenticator);
        }
    }
}
