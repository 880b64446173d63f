/*
 * Runs a navigation step against the given fragment activity.
 */
package com.zenleza.mockup.home.navigation;

import org.jetbrains.annotations.NotNull;

public interface FragmentLauncher {

    void launch(@NotNull androidx.fragment.app.FragmentActivity activity);
}
