/*
 * Code-entry view contract combining verification and progress views with attempt-count and
 * code-hint display.
 */
package com.zenleza.mockup.verification3;

import com.zenleza.mockup.base.ProgressView2;

import org.jetbrains.annotations.NotNull;

public interface CodeEntryView extends com.zenleza.mockup.confirm.VerificationView, ProgressView2 {
    void showAttempts(int attempts);

    void showCodeHint(@NotNull String hint);
}
