/*
 * Callback that receives a non-null String title to show.
 */
package com.zenleza.mockup.more.menu;

import org.jetbrains.annotations.NotNull;

public interface TitleListener {
    void showTitle(@NotNull String title);
}
