/*
 * Implements BitmapConverter by forwarding each call unchanged to WebPUtils.bitmapToWebP or
 * WebPUtils.saveBitmapToWebP. It keeps no state of its own, and any exception those helpers throw
 * reaches the caller.
 */
package com.pelvenia.psa.dex.common.screenshot.bitmapconverter;

import android.graphics.Bitmap;

import com.pelvenia.psa.dex.common.utils.bitmap.WebPUtils;

import java.io.File;

public class WebPConverter implements BitmapConverter {

    @Override
    public byte[] convert(Bitmap bitmap) throws Exception {
        return WebPUtils.bitmapToWebP(bitmap);
    }

    @Override
    public void save(byte[] data, File parentDir, String filename) throws Exception {
        WebPUtils.saveBitmapToWebP(data, parentDir, filename);
    }
}
