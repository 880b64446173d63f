package com.pelvenia.psa.dex.common.dynamiccode.storage;

import com.pelvenia.pss.dto.ClientActionCodeBlock;

import java.io.File;
import java.util.List;

/**
 * Code blocks are addressed by id; lifetime is kept in the stored name, not passed separately.
 */
public interface CodeStorageManager {
    void deleteAllCodeBlocks();

    void deleteCodeBlock(String id);

    List<ClientActionCodeBlock> getAllCodeBlocks();

    long getCodeBlockModificationDateMillis(String id);

    File getCodePath(String id);

    void saveCodeBlock(ClientActionCodeBlock codeBlock);
}
