package com.pelvenia.psa.dex.common.dynamiccode.codeblockmanager;

import com.pelvenia.psa.dex.common.data.enums.DexMessage;

/**
 * Told when a code block could not be run to its end.
 */
public interface CodeBlockManagerListener {

    void onCodeBlockFailed(DexMessage dexMessage);
}
