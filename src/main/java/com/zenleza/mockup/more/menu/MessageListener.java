/*
 * Callback that receives a non-null String message to show.
 */
package com.zenleza.mockup.more.menu;

import org.jetbrains.annotations.NotNull;

public interface MessageListener {
    void showMessage(@NotNull String message);
}
