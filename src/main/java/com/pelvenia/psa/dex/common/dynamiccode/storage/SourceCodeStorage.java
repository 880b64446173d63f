package com.pelvenia.psa.dex.common.dynamiccode.storage;

import java.io.File;
import java.util.List;

/**
 * Names given here are mapped to files by the implementation; absent entries give null or false.
 */
public interface SourceCodeStorage {
    List<String> audit();

    boolean delete(String id);

    boolean deleteAllDex();

    byte[] getCodeBlock(String id);

    File getCodePath(String id);

    File save(String id, byte[] byteBuffer);
}
