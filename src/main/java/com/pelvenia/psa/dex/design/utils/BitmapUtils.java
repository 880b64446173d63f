/*
 * Static helpers for loading, cutting, pasting and perturbing bitmaps. loadBitmap sends a path
 * either to the app's assets or to the file system. getSegment copies a rectangle out of a bitmap,
 * and setSegment draws a segment's bitmap back at its position. generateNoise nudges the blue
 * channel of one pixel per grid cell using a seeded random sequence, so the same seed and the same
 * input give the same result.
 */
package com.pelvenia.psa.dex.design.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;

import com.pelvenia.psa.dex.design.data.Segment;
import com.pelvenia.pss.core.watermark.Place;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Drops as many leading characters as the prefix has; it does not check that the string really
     * starts with that prefix.
     */
    private static String stripPrefix(String string, String prefix) {
        return string.substring(prefix.length(), string.length());
    }

    /**
     * Walks cell indices from the place's X1/Y1 while each cell's pixel start stays below X2/Y2.
     * It picks one random pixel per cell and, where the amplitude fits, moves that pixel's blue
     * value by plus or minus the amplitude. E.g. with cell size 4, X1 0 and X2 10, the cells start
     * at 0, 4 and 8; in the last cell an offset of 3 gives 11, which is clamped to 9.
     */
    public static void generateNoise(final Bitmap bitmap, final Place place, final int seed, int noiseCellSize, int amplitude) {
        // Also guards nextInt, which throws for a non-positive bound.
        if (noiseCellSize <= 0 || amplitude == 0) {
            return;
        }

        final Random random = new Random(seed);

        final int segmentX1 = place.getX2();
        final int segmentY1 = place.getY2();
        for (int y = place.getY1(); y * noiseCellSize < segmentY1; y++) {
            final int ny = y * noiseCellSize;

            for (int x = place.getX1(); x * noiseCellSize < segmentX1; x++) {
                final int nx = x * noiseCellSize;

                int x1 = nx + random.nextInt(noiseCellSize);
                int y1 = ny + random.nextInt(noiseCellSize);
                int x2 = x1 < segmentX1 ? x1 : segmentX1 - 1;
                int y2 = y1 < segmentY1 ? y1 : segmentY1 - 1;

                int pixel = bitmap.getPixel(x2, y2);
                int b = Color.blue(pixel);
                // Pixels whose blue value lies within the amplitude of 0 or 255 are skipped, so
                // the sum never needs clamping; e.g. amplitude 3 skips blue 2 and blue 253. A
                // negative amplitude changes nothing.
                if (amplitude > 0 && (b - amplitude >= 0 && b + amplitude < 256)) {
                    final int a = Color.alpha(pixel);
                    final int r = Color.red(pixel);
                    final int g = Color.green(pixel);
                    // This sign draw happens only for changed pixels, so the rest of the random
                    // sequence depends on the pixel content.
                    b += (random.nextInt(2) == 0 ? -1 : 1) * amplitude;
                    int noisedPixel = Color.argb(a, r, g, b);
                    bitmap.setPixel(x2, y2, noisedPixel);
                }
            }
        }
    }

    /**
     * Returns null when the asset cannot be opened or decoded; the stream is closed in every case
     * and close errors are ignored.
     */
    public static Bitmap getBitmapFromAsset(Context context, String path) {
        Bitmap result = null;
        InputStream istr = null;
        try {
            istr = context.getAssets().open(path);
            result = BitmapFactory.decodeStream(istr);
        } catch (IOException e) {
        } finally {
            if (istr != null) {
                try {
                    istr.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }

    public static Bitmap getBitmapFromStorage(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap getSegment(Bitmap source, Segment segment) {
        // Bitmap.createBitmap throws IllegalArgumentException if the rectangle reaches outside the
        // source.
        return Bitmap.createBitmap(source, segment.getX(), segment.getY(),
                segment.getWidth(), segment.getHeight());
    }

    public static Bitmap loadBitmap(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        // Any path containing the asset URL marker is treated as an asset path; all other paths go
        // to BitmapFactory.decodeFile, which returns null for unreadable files.
        if (path.contains("file:///android_asset/")) {
            path = stripPrefix(path, "file:///android_asset/");
            return getBitmapFromAsset(context, path);
        } else {
            return getBitmapFromStorage(path);
        }
    }

    public static void setSegment(Bitmap source, Segment segment) {
        // Canvas requires a mutable bitmap, so source must be mutable; the segment is drawn over
        // it in place without scaling.
        Canvas canvas = new Canvas(source);
        canvas.drawBitmap(segment.getBitmap(), segment.getX(), segment.getY(), null);
    }
}
