/*
 * Watermark modifier that also exposes the place it changed and can recheck that place without
 * arguments.
 */
package com.pelvenia.psa.dex.auth.core.ui.pages.core.background;

import com.pelvenia.pss.core.watermark.Place;

public interface BackgroundModifier extends WatermarkModifier {
    Place getModifiedPlace();

    boolean isModificationCorrect();
}
