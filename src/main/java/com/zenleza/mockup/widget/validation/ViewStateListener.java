package com.zenleza.mockup.widget.validation;

import android.view.View;

import org.jetbrains.annotations.NotNull;

/**
 * A rule on a view of type V (annotated non-null): validate it, show or clear its error, set it up
 * (onDetach) and release it (onShow).
 */
public interface ViewStateListener<V extends View> {
    boolean validate(@NotNull V v);

    void clearError(@NotNull V v);

    void onDetach(@NotNull V v);

    void showError(@NotNull V v);

    void onShow(@NotNull V v);
}
