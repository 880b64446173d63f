/*
 * Static helpers turn an Android Bitmap into raw pixel bytes or PNG bytes and write bytes or a
 * bitmap to disk. createFilePath builds each target path and creates the output directory if it is
 * absent. Each file-writing method opens a FileOutputStream and closes it in a finally block, even
 * when writing fails.
 */
package com.pelvenia.psa.dex.common.utils.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pelvenia.psa.dex.common.screenshot.ImageType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

public class BitmapUtils {
    private BitmapUtils() {
    }

    /**
     * Copies the pixels in the bitmap's own config with no header, so the length equals
     * getByteCount(); for example a 100x50 ARGB_8888 bitmap gives 20000 bytes, and array() returns
     * exactly those because the buffer is sized to fit.
     */
    static byte[] bitmapToRawBytes(Bitmap bitmap) {
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buffer);
        return buffer.array();
    }

    public static byte[] bitmapToPng(Bitmap bitmap) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value of 100 for this format.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    public static String createFilePath(File outputDir, String fileName, ImageType imgType) {
        if (!outputDir.exists()) {
            // mkdir creates one level only, so a missing parent directory makes it fail and the
            // method throws with the absolute path as the message.
            boolean res2 = outputDir.mkdir();
            if (!res2) {
                throw new IllegalStateException(String.format("%s", outputDir.getAbsoluteFile()));
            }
        }
        // The extension is the enum name in lower case, e.g. outputDir out, fileName shot and
        // ImageType.PNG give out/shot.png.
        return outputDir.toString() + "/" + fileName + "." + imgType.toString().toLowerCase();
    }

    public static void saveBytesToFile(String path, byte[] bytes) throws Exception {
        FileOutputStream out = null;
        try {
            // Opening the stream this way truncates any existing file at path before the bytes are
            // written.
            out = new FileOutputStream(path);
            out.write(bytes);
            out.flush();
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * Writes already encoded bytes unchanged; only the path gets the .png extension, and the bytes
     * are not checked.
     */
    public static void saveBitmapToPng(byte[] bitmap, File outputDir, String fileName)
            throws Exception {
        String path = createFilePath(outputDir, fileName, ImageType.PNG);
        saveBytesToFile(path, bitmap);
    }

    /**
     * Compresses straight into the file stream rather than building a byte array first.
     */
    public static void saveBitmapToPng(Bitmap bitmap, File outputDir, String fileName)
            throws Exception {
        FileOutputStream out = null;

        String path = createFilePath(outputDir, fileName, ImageType.PNG);

        try {
            out = new FileOutputStream(path);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * Writes to exactly the given path, with no extension added and no directory created.
     */
    public static void saveBitmapToRawFile(String path, Bitmap bitmap) throws Exception {
        saveBytesToFile(path, bitmapToRawBytes(bitmap));
    }

}
