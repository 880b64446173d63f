package com.pelvenia.psa.dex.auth.core.ui.pages.core.listeners;

import android.graphics.Bitmap;

public interface ViewUpdateListener {
    /**
     * Receives the visible area's bottom, the screen height and a screenshot after the view
     * changes.
     */
    void onViewUpdated(float visibleAreaBottom, float screenHeight, Bitmap screenshot);
}
