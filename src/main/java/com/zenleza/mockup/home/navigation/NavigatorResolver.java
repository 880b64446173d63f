/*
 * Chooses the launcher for an action and upgrade flag; implementations must return a non-null
 * launcher even for a null action.
 */
package com.zenleza.mockup.home.navigation;

import com.zenleza.mockup.navigation.action.NavigationAction;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface NavigatorResolver {

    @NotNull
    FragmentLauncher resolve(@Nullable NavigationAction action, boolean isUpgradable);
}
