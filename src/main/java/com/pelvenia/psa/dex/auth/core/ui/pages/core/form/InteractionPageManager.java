package com.pelvenia.psa.dex.auth.core.ui.pages.core.form;

import android.view.MotionEvent;

import com.pelvenia.psa.dex.design.widget.Widget;

/**
 * Routes touches and back presses on one page to its widgets.
 */
public interface InteractionPageManager {
    /**
     * Parse the pages touched and dispatch events for the touch.
     *
     * @param motionEvent
     * @return the touched widget, or null if no widget was touched.
     */
    Widget onPageTouched(MotionEvent motionEvent);

    /**
     * Called when the user clicks the return button.
     *
     * @return true, then the event processing is completed. Else back pressed event will bypass to parent
     * event dispatcher.
     */
    boolean onUserBackPressed();

    /**
     * WidgetInteractionPageManager releases its interaction controller here.
     */
    void release();
}
