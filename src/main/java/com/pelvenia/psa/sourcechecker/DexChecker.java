package com.pelvenia.psa.sourcechecker;

import android.content.Context;
import android.os.Build;

import com.pelvenia.psa.dex.common.dynamiccode.storage.BaseCodeStorageManager;
import com.pelvenia.psa.dex.common.dynamiccode.storage.CodeStorageManager;
import com.pelvenia.psa.dex.common.dynamiccode.storage.PrivateSourceCodeStorage;
import com.pelvenia.psa.dex.common.storage.SecureStorage;
import com.pelvenia.psa.services.SourceUpdateService;
import com.pelvenia.pss.dto.ClientActionCodeBlock;

import java.io.File;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Decides whether stored code blocks should be fetched again, based on enrollment, SDK level, last
 * update time and block lifetimes.
 */
public class DexChecker implements SourcesChecker {

    private CodeStorageManager codeStorageManager;

    private SecureStorage secureStorage;

    public DexChecker(CodeStorageManager codeStorageManager,SecureStorage secureStorage){
        this.codeStorageManager = codeStorageManager;
        this.secureStorage = secureStorage;
    }
    private static CodeStorageManager createCodeStorageManager(Context context){
        // This is the same directory SourceUpdateService writes to.
        File file = new File(context.getFilesDir(), SourceUpdateService.DEX_STORAGE_DIRECTORY_NAME);
        PrivateSourceCodeStorage sourceCodeStorage = new PrivateSourceCodeStorage(file);
        return new BaseCodeStorageManager(sourceCodeStorage);
    }

    private boolean isSdkSupported() {
        return (Build.VERSION.SDK_INT >= 21);
    }

    private boolean isUpdateTimeExpired() {
        // Counts whole days, truncated: 47 hours gives 1 and 23 hours gives 0. A stored time of 0
        // yields a very large count, so it counts as expired.
        return daysSince(secureStorage.getCodeBlocksUpdateTime()) >= 1;
    }
    public static DexChecker createFromContext(Context context, SecureStorage secureStorage){
        return new DexChecker(createCodeStorageManager(context),secureStorage);
    }
    private boolean shouldRefreshCodeBlocks() {
        // This is true only when blocks are stored, no update is running and none has expired.
        return !codeStorageManager.getAllCodeBlocks().isEmpty()
                && !secureStorage.isCodeBlocksUpdating()
                && !hasExpiredCodeBlock();
    }


    @Override
    public boolean isSourcesShouldUpdate() {
        // Requires enrolled or downloading. On API 21 and above the day check is skipped. Any
        // empty store, running update or expired block allows the update.
        return (secureStorage.isEnrolled() || secureStorage.isDownloadingCodeBlocks())
                && (isSdkSupported() || isUpdateTimeExpired()) && !shouldRefreshCodeBlocks();
    }


    private long daysSince(long updateTimeMillis) {
        long daysDiff = Calendar.getInstance().getTimeInMillis() - updateTimeMillis;
        // A timestamp in the future gives a negative or zero count.
        return TimeUnit.DAYS.convert(daysDiff, TimeUnit.MILLISECONDS);
    }

    private long daysSinceModification(ClientActionCodeBlock codeBlock) {
        long modificationTime = codeStorageManager.getCodeBlockModificationDateMillis(codeBlock.getId());
        return daysSince(modificationTime);
    }

    private boolean hasExpiredCodeBlock() {
        for (ClientActionCodeBlock codeBlock : codeStorageManager.getAllCodeBlocks()) {
            // Lifetime is compared in days and strictly: a block with lifetime 3 counts as expired
            // only from day 4.
            if (daysSinceModification(codeBlock) > codeBlock.getLifeTime()) {
                return true;
            }
        }
        return false;
    }

}
