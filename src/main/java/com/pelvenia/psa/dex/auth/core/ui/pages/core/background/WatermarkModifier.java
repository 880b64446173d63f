/*
 * Contract for marking a place in a bitmap with a watermark, verifying given places and reporting
 * the message hash.
 */
package com.pelvenia.psa.dex.auth.core.ui.pages.core.background;

import com.pelvenia.pss.core.watermark.Place;

public interface WatermarkModifier {
    void modify();
    void modify(int seed);
    void modify(Place place);
    void modify(Place place, int seed);
    boolean isModificationCorrect(Place... place);
    int getLastPlaceHash();
}
