/*
 * Implements BitmapConverter by forwarding each call unchanged to BitmapUtils.bitmapToPng or
 * BitmapUtils.saveBitmapToPng. It keeps no state of its own, and any exception those helpers throw
 * reaches the caller.
 */
package com.pelvenia.psa.dex.common.screenshot.bitmapconverter;

import android.graphics.Bitmap;

import com.pelvenia.psa.dex.common.utils.bitmap.BitmapUtils;

import java.io.File;

public class PngConverter implements BitmapConverter {

    @Override
    public byte[] convert(Bitmap bitmap) throws Exception {
        return BitmapUtils.bitmapToPng(bitmap);
    }

    @Override
    public void save(byte[] data, File parentDir, String filename) throws Exception {
        BitmapUtils.saveBitmapToPng(data, parentDir, filename);
    }
}
