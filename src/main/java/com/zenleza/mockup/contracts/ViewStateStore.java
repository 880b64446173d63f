/*
 * Captures view state from a ViewGroup as a map from Integer keys to lists of ValueHolder values,
 * and applies such a map back onto a View. The map that collectViewStates returns has the same
 * shape that restoreViewStates takes.
 */
package com.zenleza.mockup.contracts;

import android.view.View;
import android.view.ViewGroup;

import com.zenleza.mockup.common.ValueHolder;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface ViewStateStore {

    @NotNull
    Map<Integer, List<ValueHolder<? extends Object>>> collectViewStates(@NotNull ViewGroup container);

    void restoreViewStates(@NotNull View view, @NotNull Map<Integer, List<ValueHolder<? extends Object>>> state);

}
