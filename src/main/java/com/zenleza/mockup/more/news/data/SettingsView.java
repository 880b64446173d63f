/*
 * View contract with progress support that shows a list of News, an error message that may be
 * null, two boolean button states and an UnreadNotifications header.
 */
package com.zenleza.mockup.more.news.data;

import com.zenleza.mockup.base.ProgressView2;
import com.zenleza.mockup.documents.model.News;
import com.zenleza.mockup.model.UnreadNotifications;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SettingsView extends ProgressView2 {
    void error(@Nullable String message);

    void showItems(@NotNull List<News> items);

    void setButtonsState(boolean first, boolean second);

    void showHeader(@NotNull UnreadNotifications notifications);
}
