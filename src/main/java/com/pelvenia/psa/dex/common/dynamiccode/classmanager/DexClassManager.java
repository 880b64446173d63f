package com.pelvenia.psa.dex.common.dynamiccode.classmanager;

import com.pelvenia.psa.dex.common.dynamiccode.storage.SourceCodeStorage;
import com.pelvenia.psa.dex.common.utils.logger.Logger;

import org.json.JSONObject;

import java.io.File;

import dalvik.system.DexClassLoader;

/**
 * Class manager for code blocks that arrive as compiled dex/jar files: loads every file of the
 * folder under the parent class loader.
 */
public class DexClassManager implements ClassManager {

    private final SourceCodeStorage storage;
    private final ClassLoader parentClassLoader;
    private final String optimizedDirectory;
    private final Logger logger;
    private ClassLoader classLoader;

    public DexClassManager(SourceCodeStorage storage, ClassLoader parentClassLoader,
                           String optimizedDirectory, Logger logger) {
        this.storage = storage;
        this.parentClassLoader = parentClassLoader;
        this.optimizedDirectory = optimizedDirectory;
        this.logger = logger.copy(DexClassManager.class);
    }

    @Override
    public Class findClass(ClassFinder classFinder) {
        if (classLoader == null) {
            return null;
        }
        try {
            Class aClass = classLoader.loadClass(classFinder.getName());
            return classFinder.isValid(aClass) ? aClass : null;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * Dex code blocks come compiled; there is nothing to generate.
     */
    @Override
    public void initGenerator(JSONObject codeBlock) {
    }

    @Override
    public void loadClasses(File dexFolder) {
        File[] files = dexFolder != null ? dexFolder.listFiles() : null;
        if (files == null || files.length == 0) {
            throw new IllegalStateException("Code blocks cannot be null");
        }
        StringBuilder path = new StringBuilder();
        for (File file : files) {
            if (file.isFile()) {
                if (path.length() > 0) {
                    path.append(File.pathSeparator);
                }
                path.append(file.getAbsolutePath());
            }
        }
        classLoader = new DexClassLoader(path.toString(), optimizedDirectory, null, parentClassLoader);
    }

    @Override
    public void release() {
        classLoader = null;
    }

    @Override
    public ClassLoader getParentClassLoader() {
        return parentClassLoader;
    }
}
