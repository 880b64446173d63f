/*
 * Code input contract: read the entered code, hide the keyboard, toggle loading.
 */
package com.zenleza.mockup.feature.verify.email.code;

import org.jetbrains.annotations.NotNull;

public interface CodeInputView {
    @NotNull
    String getEnteredCode();

    void hideKeyboard();

    void setLoading(boolean z);
}
