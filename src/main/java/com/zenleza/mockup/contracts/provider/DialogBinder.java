/*
 * Binds the given AccessDeniedExtras to a FragmentActivity; both arguments must be non-null.
 */
package com.zenleza.mockup.contracts.provider;

import androidx.fragment.app.FragmentActivity;

import com.zenleza.mockup.accessdenied2.AccessDeniedExtras;

import org.jetbrains.annotations.NotNull;

public interface DialogBinder {
    void bindDialog(@NotNull AccessDeniedExtras item, @NotNull FragmentActivity fragment);
}
