/*
 * Creates a non-null Widget2 for a given WidgetType value.
 */
package com.zenleza.mockup.screen;

import org.jetbrains.annotations.NotNull;

public interface WidgetFactory2 {
    @NotNull
    Widget2 createWidget(@NotNull WidgetType item);
}
