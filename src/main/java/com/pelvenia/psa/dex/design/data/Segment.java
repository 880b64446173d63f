/*
 * Pairs a bitmap with an x and y position, and reports -1 for size or position whenever the bitmap
 * is null, recycled or has no positive size.
 */
package com.pelvenia.psa.dex.design.data;

import android.graphics.Bitmap;

public class Segment {
    private Bitmap bitmap = null;
    private int posX = -1;
    private int posY = -1;

    public Segment(Bitmap bitmap, int posX, int posY) {
        this.bitmap = bitmap;
        this.posX = posX;
        this.posY = posY;
    }

    private boolean isBitmapUsable() {
        return this.bitmap != null && !this.bitmap.isRecycled();
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public int getHeight() {
        if (isBitmapUsable() && this.bitmap.getHeight() > 0) {
            return this.bitmap.getHeight();
        }
        return -1;
    }

    public int getWidth() {
        if (isBitmapUsable() && this.bitmap.getWidth() > 0) {
            return this.bitmap.getWidth();
        }
        return -1;
    }

    /**
     * The position is guarded by the size check. For example, a segment at (10, 5) whose bitmap
     * has been recycled reports x = -1 and y = -1, even though posX still holds 10.
     */
    public int getX() {
        if (getWidth() > 0) {
            return this.posX;
        }
        return -1;
    }

    public int getY() {
        if (getHeight() > 0) {
            return this.posY;
        }
        return -1;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
