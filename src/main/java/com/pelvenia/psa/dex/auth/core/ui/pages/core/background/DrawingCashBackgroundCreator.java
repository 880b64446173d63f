/*
 * Renders a view through its drawing cache into a mutable bitmap in the configured bitmap format.
 * The copy is taken before the cache is switched off again.
 */
package com.pelvenia.psa.dex.auth.core.ui.pages.core.background;

import android.graphics.Bitmap;
import android.view.View;

import com.pelvenia.psa.dex.common.PsaDexConstants;

public class DrawingCashBackgroundCreator implements BackgroundCreator {
    @Override
    public Bitmap makeBackgroundFromLayout(View layout) {
        layout.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(layout.getDrawingCache()).copy(PsaDexConstants.BITMAP_CONFIG, true);
        layout.setDrawingCacheEnabled(false);
        return bitmap;
    }
}
