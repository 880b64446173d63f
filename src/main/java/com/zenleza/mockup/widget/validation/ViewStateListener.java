package com.zenleza.mockup.widget.validation;

import android.view.View;

import org.jetbrains.annotations.NotNull;

/**
 * Callbacks for attach, detach, show and hide of a view of type V, which is annotated non-null.
 */
public interface ViewStateListener<V extends View> {
    boolean shouldIntercept(@NotNull V v);

    void onAttach(@NotNull V v);

    void onDetach(@NotNull V v);

    void onHide(@NotNull V v);

    void onShow(@NotNull V v);
}
