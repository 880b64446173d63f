package com.zenleza.mockup.dashboard.detail;

import org.jetbrains.annotations.NotNull;

/**
 * Navigation contract: open a target, go back, or complete the flow.
 */
public interface DetailView {
    void open(@NotNull String target);

    void back();

    void complete();

    @NotNull
    String getTitle();
}
