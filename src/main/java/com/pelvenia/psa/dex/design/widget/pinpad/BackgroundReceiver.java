package com.pelvenia.psa.dex.design.widget.pinpad;

import android.graphics.Bitmap;

public interface BackgroundReceiver {

    /**
     * Returns the background to use, possibly a modified copy of bitmap.
     */
    Bitmap onBackgroundCreated(BackgroundManager backgroundManager, Bitmap bitmap);

    void onWatermarkApplied(Bitmap bitmap);
}
