/*
 * Extends VerificationView with one handler that takes non-null confirmation parameters.
 */
package com.zenleza.mockup.cardflow.pin;

import com.zenleza.mockup.confirm.VerificationView;

import org.jetbrains.annotations.NotNull;

public interface PinFlowHandler extends VerificationView {

    void handleAction(@NotNull ConfirmationParams params);
}
