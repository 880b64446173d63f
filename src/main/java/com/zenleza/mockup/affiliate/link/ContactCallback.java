/*
 * Callback contract: dismiss, or show a given non-null message string.
 */
package com.zenleza.mockup.affiliate.link;

import org.jetbrains.annotations.NotNull;

public interface ContactCallback {
    void dismiss();

    void showMessage(@NotNull String string);
}
