/*
 * Hands a Bitmap with lossless WebPEncoderOptions to a.c and returns its bytes, and saves given
 * bytes under a .webp path built by BitmapUtils.
 */
package com.pelvenia.psa.dex.common.utils.bitmap;

import android.graphics.Bitmap;

import com.luciad.imageio.webp.WebPEncoderOptions;
import com.luciad.imageio.webp.a;
import com.pelvenia.psa.dex.common.screenshot.ImageType;

import java.io.File;
import java.io.IOException;

public class WebPUtils {
    private WebPUtils() {
    }
    
    public static byte[] bitmapToWebP(Bitmap bitmap) throws IOException {
        WebPEncoderOptions options = new WebPEncoderOptions();

        options.setLossless(true);
        // Clears the alpha flag on the caller's own bitmap, so it stays cleared after this method
        // returns.
        bitmap.setHasAlpha(false);

        return a.c(bitmap, options);
    }

    public static void saveBitmapToWebP(byte[] bitmap, File outputDir, String fileName)
            throws Exception {
        String path = BitmapUtils.createFilePath(outputDir, fileName, ImageType.WEBP);
        BitmapUtils.saveBytesToFile(path, bitmap);
    }

}
