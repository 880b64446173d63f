package com.pelvenia.psa.dex.auth.core.ui.pages.core.listeners;

import com.pelvenia.psa.dex.design.widget.Widget;

/**
 * Simple way to inform controller on click events
 */
public interface WidgetClickListener {
    /**
     * Inform custom listeners
     * @return true if event consumed and does not need further distribution, false if otherwise
     */
    public boolean onWidgetClicked(Widget clickedWidget);
}
