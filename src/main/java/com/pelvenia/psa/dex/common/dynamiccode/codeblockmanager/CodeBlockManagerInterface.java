package com.pelvenia.psa.dex.common.dynamiccode.codeblockmanager;

import android.os.Handler;

import com.pelvenia.psa.dex.common.dynamiccode.data.DependenciesEntryPoint;
import com.pelvenia.pss.dto.ClientActionCodeBlock;

/**
 * Loads a downloaded code block and runs its controller on the manager's own thread.
 */
public interface CodeBlockManagerInterface {

    /**
     * Returns false when the block's controller could not be created; nothing runs then.
     */
    boolean executeCodeBlock(ClientActionCodeBlock codeBlock, DependenciesEntryPoint data,
                             CodeBlockManagerListener listener);

    Class findClass(String name);

    Handler getHandler();

    void loadClasses(String blockPath);

    void onUserCancel();

    void release();
}
