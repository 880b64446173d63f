package com.zenleza.mockup.card.signup;

import org.jetbrains.annotations.NotNull;

/**
 * This is a different type from com.zenleza.mockup.base.ProgressView2, which ConfirmationView extends.
 */
public interface ProgressView2 {
    void showMessage(@NotNull String text);

    void hideProgress();
}
