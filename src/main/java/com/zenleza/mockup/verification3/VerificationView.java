/*
 * View contract for closing and for showing code-sent, error, loading and resend states, with a
 * helper class whose onShown and onHidden hooks have empty bodies.
 */
package com.zenleza.mockup.verification3;

import org.jetbrains.annotations.NotNull;

public interface VerificationView {
    void close();

    void showCodeSent();

    void showError(@NotNull String message);

    void showLoading();

    void showResendOption();

    public static final class VerificationViewHelper {
        public static void onShown(@NotNull VerificationView verificationView) {
        }

        public static void onHidden(@NotNull VerificationView verificationView) {
        }
    }
}
