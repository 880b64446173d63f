/*
 * Creates a fingerprint prompt bound to a Fragment that reports to the given FingerprintCallback.
 */
package com.zenleza.mockup.auth;

import androidx.fragment.app.Fragment;

import org.jetbrains.annotations.NotNull;

public interface FingerprintPromptFactory {
    @NotNull
    FingerprintCallback2 createPrompt(@NotNull Fragment owner, @NotNull FingerprintCallback callback);
}
