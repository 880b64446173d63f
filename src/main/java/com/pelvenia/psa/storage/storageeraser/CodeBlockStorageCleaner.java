package com.pelvenia.psa.storage.storageeraser;

import android.content.Context;

import com.pelvenia.psa.dex.common.dynamiccode.storage.PrivateSourceCodeStorage;

import java.io.File;

/**
 * Deletes the stored code blocks: those at the root of the files directory and those in its
 * "dex_storage" folder (the two places CodeBlockManagerFactory keeps them).
 */
public class CodeBlockStorageCleaner {

    public void clean(Context context) {
        File filesDir = context.getFilesDir();
        new PrivateSourceCodeStorage(filesDir).deleteAllDex();
        new PrivateSourceCodeStorage(new File(filesDir, "dex_storage")).deleteAllDex();
    }
}
