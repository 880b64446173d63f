/*
 * Adapts an Android Bitmap to BitmapFacade, exposing its size and each pixel's channels as int
 * arrays in red, green, blue, alpha order.
 */
package com.pelvenia.psa.dex.common.utils.steganography;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.pelvenia.pss.core.watermark.BitmapFacade;

public class AndroidBitmap implements BitmapFacade {

    private Bitmap bitmap;

    public AndroidBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            throw new IllegalStateException("");
        }
        // Marks the caller's own bitmap as having alpha, and the change stays after construction.
        bitmap.setHasAlpha(true);
        this.bitmap = bitmap;
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    public int[] getPixel(int x, int y) {
        int pixel = bitmap.getPixel(x, y);
        return new int[]{
                Color.red(pixel), Color.green(pixel), Color.blue(pixel), Color.alpha(pixel),
        };
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public void setPixel(int x, int y, int[] rgba) {
        // Channels are reordered from rgba to ARGB, e.g. {10, 20, 30, 255} becomes argb(255, 10,
        // 20, 30); values outside 0 to 255 are not checked here.
        bitmap.setPixel(x, y, Color.argb(rgba[3], rgba[0], rgba[1], rgba[2]));
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }
}
