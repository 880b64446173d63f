package com.luciad.imageio.webp;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Stand-in for the webp-imageio encoder (not served on Maven Central): encodes with Android's own
 * WebP support.
 */
public final class a {

    private a() {
    }

    public static byte[] c(Bitmap bitmap, WebPEncoderOptions options) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!bitmap.compress(Bitmap.CompressFormat.WEBP, options.isLossless() ? 100 : 80, out)) {
            throw new IOException("WebP encoding failed");
        }
        return out.toByteArray();
    }
}
