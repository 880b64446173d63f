package com.pelvenia.psa.dex.design.widget.pinpad;

import android.graphics.Bitmap;

/**
 * Facade that allows to display bitmaps on background
 */
public interface BackgroundManager {

    /**
     * BasePinPad edits the returned bitmap in place, then passes it back here.
     */
    Bitmap getBackgroundBitmap();

    void setBackgroundBitmap(Bitmap bitmap);
}
