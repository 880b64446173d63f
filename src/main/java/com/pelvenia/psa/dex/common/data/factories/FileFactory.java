/*
 * Builds files and paths in the app's external files area. Logs go under the Downloads directory
 * in logs, and screenshots go under the Pictures directory in secure_screenshots.
 */
package com.pelvenia.psa.dex.common.data.factories;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileFactory {

    /**
     * Creates the folder if it is missing but not the file itself, and ignores the result of
     * mkdirs.
     */
    public static File createFileInLogsDirectory(
            Context context,
            String fileName
    ) {
        File folder = new File(getDirectoryLogsPath(context) + "/");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, fileName);
    }

    public static File createFileInScreenshotDirectory(Context context, String fileName) {
        File folder = new File(getDirectoryScreenshotPath(context) + "/");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, fileName);
    }

    /**
     * Unlike createFileInScreenshotDirectory, this only builds the path string and never creates
     * the folder.
     */
    public static String createFilePathInScreenshotDirectory(Context context, String fileName) {
        return getDirectoryScreenshotPath(context) + "/" + fileName;
    }

    public static String getDirectoryLogsPath(Context context) {
        // If getExternalFilesDir returns null, string concatenation gives a relative path starting
        // with the text null.
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/logs";
    }

    public static String getDirectoryScreenshotPath(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/secure_screenshots";
    }

    /**
     * Checks only the screenshot directory, never the logs directory.
     */
    public static boolean isFileExists(Context context, String fileName) {
        File file = new File(getDirectoryScreenshotPath(context) + "/" + fileName);
        return file.exists();
    }
}
