package com.pelvenia.psa.services;

import android.content.Intent;

public class ServiceIntentMapper {
    /**
     * Both put and get use this key, so callers must go through this class. getDirectoryPath
     * returns null when the extra is absent.
     */
    private static final String fieldDirectoryPath = "fieldDirectoryPath";

    public static class ClearCacheService {

        public static Intent putDirectoryPath(final Intent intent, final String directory) {
            return intent.putExtra(fieldDirectoryPath, directory);
        }

        public static String getDirectoryPath(final Intent intent) {
            return intent.getStringExtra(fieldDirectoryPath);
        }
    }
}
