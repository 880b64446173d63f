package com.zenleza.mockup.screen;

import org.jetbrains.annotations.NotNull;

/**
 * Start and end times are fixed at construction, since the fields are private and have no setters.
 */
public abstract class Widget2 {

    /**
     * Time to start displaying the widget
     */
    private long startTime;

    /**
     * Time to stop displaying a widget.
     */
    private long endTime;

    public Widget2(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public final long getStartTime() {
        return startTime;
    }

    public final long getEndTime() {
        return endTime;
    }

    @NotNull public abstract BaseScreen getKind();

    /**
     * Widgets are not closable unless a subclass overrides this.
     */
    public boolean isClosable() {
        return false;
    }
}
