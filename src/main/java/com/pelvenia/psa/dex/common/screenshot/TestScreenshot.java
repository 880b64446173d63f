/*
 * Compares two raw captures stored side by side, dir/name.raw and dir/name.background.raw, and
 * counts the byte positions where they differ.
 */
package com.pelvenia.psa.dex.common.screenshot;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class TestScreenshot {

    private TestScreenshot() {
    }

    private static byte[] readFileBytes(final String filePath) {
        byte[] buf = null;
        FileInputStream fs = null;
        try {
            File file = new File(filePath);
            // Buffer sized to the file's length; a missing file has length 0, so the open then
            // fails and an empty array comes back.
            buf = new byte[(int) file.length()];
            fs = new FileInputStream(file);
            fs.read(buf);
        } catch (IOException e) {
            // a read error leaves the buffer as far as it was filled
        } finally {
            try {
                if (fs != null) {
                    fs.close();
                }
            } catch (IOException e1) {
            }
        }
        return buf;
    }

    public static int checkBytes(File dir, String fileName) {
        String ext = ImageType.RAW.toString().toLowerCase();
        final String rawScreenPath = dir.toString() + "/" + fileName + "." + ext;
        final String rawBackgroundPath = dir.toString() + "/" + fileName + ".background." + ext;
        byte[] screenBytes = readFileBytes(rawScreenPath);
        byte[] backBytes = readFileBytes(rawBackgroundPath);
        // Returns -1 when either file is empty or missing, or the lengths differ.
        if (screenBytes != null && backBytes != null && screenBytes.length != 0 && backBytes.length != 0
                && screenBytes.length == backBytes.length) {
            int res = 0;
            // Example: files of equal length differing at three bytes return 3; identical files
            // return 0.
            for (int i = 0; i < screenBytes.length; i++) {
                if (screenBytes[i] != backBytes[i]) {
                    res++;
                }
            }
            return res;
        }
        return -1;
    }
}
