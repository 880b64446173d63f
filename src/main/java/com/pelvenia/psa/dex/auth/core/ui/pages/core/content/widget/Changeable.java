package com.pelvenia.psa.dex.auth.core.ui.pages.core.content.widget;

import android.graphics.Bitmap;

import com.pelvenia.psa.dex.auth.core.ui.pages.core.listeners.ViewUpdateListener;

/**
 * A widget whose content can change and which reports those changes through a ViewUpdateListener.
 */
public interface Changeable {

    Bitmap getBitmap();

    /**
     * Add callback to update interaction if data when widget was changed
     *
     * @param viewUpdateListener
     */
    void setViewUpdateListener(ViewUpdateListener viewUpdateListener);
}
