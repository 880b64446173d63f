/*
 * Presenter-side contract for the auth screen: combines progress, snackbar and verification views
 * and adds a nullable title display.
 */
package com.zenleza.mockup.auth.screen;

import com.zenleza.mockup.base.ProgressView2;
import com.zenleza.mockup.confirm.VerificationView;
import com.zenleza.mockup.contracts.SnackbarHost;

import org.jetbrains.annotations.Nullable;

public interface ScreenPresenter extends ProgressView2, SnackbarHost, VerificationView {
    void showTitle(@Nullable String title);
}
