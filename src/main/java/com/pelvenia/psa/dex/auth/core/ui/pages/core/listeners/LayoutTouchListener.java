package com.pelvenia.psa.dex.auth.core.ui.pages.core.listeners;

import android.view.MotionEvent;

/**
 * Touchable widgets such as CreditCardHeader test the event against their own bounds.
 */
public interface LayoutTouchListener {
    /**
     * Informs all widgets what part of screen are touched
     */
    public void onLayoutTouched(MotionEvent e);
}
