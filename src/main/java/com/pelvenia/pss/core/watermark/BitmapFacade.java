/*
 * Gives the watermark code the dimensions and pixel channel arrays of an underlying bitmap.
 */
package com.pelvenia.pss.core.watermark;

public interface BitmapFacade {

    int[] getPixel(int x, int y);

    void setPixel(int x, int y, int[] pixel);

    int getWidth();

    int getHeight();

    Object getBitmap();
}
