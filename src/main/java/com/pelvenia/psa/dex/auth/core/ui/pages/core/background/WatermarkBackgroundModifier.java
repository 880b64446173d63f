/*
 * Narrows the watermark area to an inset of the bitmap and remembers it, so the place can be read
 * back and rechecked after modify() or modify(int) has chosen it. The insets scale with width. A
 * bitmap as tall as the screen on a device with a navigation bar also keeps clear of the status
 * and navigation bars.
 */
package com.pelvenia.psa.dex.auth.core.ui.pages.core.background;

import android.content.Context;
import android.graphics.Bitmap;

import com.pelvenia.psa.dex.auth.core.watermark.WatermarkParams;
import com.pelvenia.psa.dex.common.utils.SizeUtils;
import com.pelvenia.psa.dex.common.utils.UiUtils;
import com.pelvenia.pss.core.watermark.Place;

public class WatermarkBackgroundModifier extends BaseWatermarkModifier implements BackgroundModifier {

    private Place modifiedPlace;

    private Context context;
    private SizeUtils sizeUtils;

    public WatermarkBackgroundModifier(Context context, SizeUtils sizeUtils, Bitmap sourceBitmap, WatermarkParams params) {
        super(sourceBitmap, params);
        this.context = context;
        this.sizeUtils = sizeUtils;
    }

    // 5 pixels per full 320 pixels of width, at least 5
    private int calculateMargin(int width) {
        return Math.max(width / 320 * 5, 5);
    }

    /**
     * This method uses context and sizeUtils, which are set after super(). That works because the
     * base constructor never calls this method.
     */
    @Override
    protected Place createWatermarkPlace(Bitmap sourceBitmap) {
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        // Example: a width of 1080 gives 1080/320 = 3, times 5 = 15 pixels. A width of 300 gives
        // 0, which is raised to 5.
        int minimalNoiseMargin = calculateMargin(width);
        int betweenSize = UiUtils.dpToPixel(context, 15);

        // A bitmap narrower or shorter than the margin gets the whole area. In that case
        // modifiedPlace keeps its earlier value, which is null if it was never set.
        if (width < minimalNoiseMargin || height < minimalNoiseMargin) {
            return new Place(0, 0, width, height);
        }

        // The top inset is the larger of the side margin and 15dp.
        int maxNoiseMargin = Math.max(minimalNoiseMargin, betweenSize);
        int bottomMargin = minimalNoiseMargin;
        if (sizeUtils.hasNavigationBar()) {
            //bitmap covers the whole screen height, so keep clear of the system bars
            if (height == sizeUtils.getScreenSize().getHeight()) {
                maxNoiseMargin += sizeUtils.getStatusBarHeight();
                bottomMargin = sizeUtils.getNavigationBarHeight();
            }
        }

        Place watermarkPlace = new Place(minimalNoiseMargin,
                maxNoiseMargin,
                width - minimalNoiseMargin,
                height - bottomMargin);


        modifiedPlace = watermarkPlace;
        return modifiedPlace;
    }

    @Override
    public Place getModifiedPlace() {
        return modifiedPlace;
    }

    @Override
    public boolean isModificationCorrect() {
        return isModificationCorrect(modifiedPlace);
    }
}
