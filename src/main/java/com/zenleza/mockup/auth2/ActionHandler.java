package com.zenleza.mockup.auth2;

import com.zenleza.mockup.core.domain.model.common.User;

import org.jetbrains.annotations.NotNull;

public interface ActionHandler {
    /**
     * Both arguments are declared non-null, and callers must not pass null.
     */
    void handleAction(@NotNull androidx.fragment.app.FragmentActivity host, @NotNull User user);
}
