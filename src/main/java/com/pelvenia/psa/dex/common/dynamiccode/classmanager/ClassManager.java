package com.pelvenia.psa.dex.common.dynamiccode.classmanager;

import org.json.JSONObject;

import java.io.File;

/**
 * Loads the classes of a code block and finds classes among them.
 */
public interface ClassManager {

    Class findClass(ClassFinder classFinder);

    void initGenerator(JSONObject codeBlock);

    void loadClasses(File dexFolder);

    void release();

    ClassLoader getParentClassLoader();
}
