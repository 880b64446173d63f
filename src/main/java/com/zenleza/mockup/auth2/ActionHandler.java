package com.zenleza.mockup.auth2;

import com.zenleza.mockup.core.domain.model.common.User;

import com.zenleza.mockup.navigation.action.NavigationAction;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ActionHandler {
    /**
     * Both arguments are declared non-null, and callers must not pass null.
     */
    void handleAction(@NotNull androidx.fragment.app.FragmentActivity host, @NotNull User user);

    /** As above, with the action the home screen opens with once the user's status lets the user in. */
    default void handleAction(@NotNull androidx.fragment.app.FragmentActivity host, @NotNull User user, @Nullable NavigationAction action) {
        handleAction(host, user);
    }
}
