package com.zenleza.mockup.dashboard.detail;

import org.jetbrains.annotations.NotNull;

/**
 * Device binding contract: a typed code, back, resend, and the hint title.
 */
public interface DetailView {
    void setTitle(@NotNull String newCode);

    void dismiss();

    void reset();

    @NotNull
    String getTitle();
}
