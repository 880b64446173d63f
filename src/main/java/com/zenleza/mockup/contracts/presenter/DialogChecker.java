/*
 * Decides from a FragmentActivity whether a dialog should be shown.
 */
package com.zenleza.mockup.contracts.presenter;

import org.jetbrains.annotations.NotNull;

public interface DialogChecker {
    boolean shouldShow(@NotNull androidx.fragment.app.FragmentActivity notice);
}
