/*
 * Abstracts turning a Bitmap into bytes and writing those bytes to a named file under a directory.
 */
package com.pelvenia.psa.dex.common.screenshot.bitmapconverter;

import android.graphics.Bitmap;

import java.io.File;

public interface BitmapConverter {

    byte[] convert(Bitmap bitmap) throws Exception;

    void save(byte[] data, File parentDir, String filename) throws Exception;
}
