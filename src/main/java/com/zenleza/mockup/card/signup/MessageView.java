/*
 * View contract showing a title text and a two-part dialog.
 */
package com.zenleza.mockup.card.signup;

import org.jetbrains.annotations.NotNull;

public interface MessageView {
    void showTitle(@NotNull String text);

    void showDialog(@NotNull String title, @NotNull String message);
}
