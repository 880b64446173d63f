/*
 * View contract for a code-verification screen, combining snackbar and progress display with mode,
 * timeout, enabled state, listener wiring and reset.
 */
package com.zenleza.mockup.confirm;

import com.zenleza.mockup.base.ProgressView2;
import com.zenleza.mockup.contracts.SnackbarHost;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface VerificationView extends SnackbarHost, ProgressView2 {

    public static final class Defaults {
        // Default-argument helper: bit 2 of the mask drops the prompt.
        public static void setMode(VerificationView _this, VerificationType type, String smsPrompt, int mask, Object marker) {
            // A non-null marker means a super call with default arguments, which this helper
            // rejects.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setMode");
            } else {
                // With mask 2 the view gets a null prompt, while with mask 0 it gets smsPrompt
                // unchanged.
                _this.setMode(type, (mask & 2) != 0 ? null : smsPrompt);
            }
        }
    }

    public void setMode(@NotNull VerificationType type, @Nullable String smsPrompt);

    public void setTimeout(long timeout);

    @NotNull
    public VerificationType getType();

    public void setEnabled(boolean enabled);

    public void setListener(@NotNull ConfirmationParams params);

    public void reset();
}
