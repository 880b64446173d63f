/*
 * Contract for a page that joins a parent view, holds a bitmap background, reports and checks
 * watermark places, and releases.
 */
package com.pelvenia.psa.dex.auth.core.ui.pages.core;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.pelvenia.pss.core.watermark.Place;

import java.util.List;

public interface DynamicPage {

    void addToParent(ViewGroup parent);
    void setBackgroundBitmap(Bitmap bitmap);
    Bitmap getBackgroundBitmap();
    List<Place> getWatermarkPlaces();
    boolean isWatermarkCorrect(Bitmap bitmap);
    void release();
}
