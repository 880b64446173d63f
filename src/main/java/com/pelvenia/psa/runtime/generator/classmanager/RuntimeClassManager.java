package com.pelvenia.psa.runtime.generator.classmanager;

import android.content.Context;

import com.pelvenia.psa.dex.common.dynamiccode.classmanager.ClassFinder;
import com.pelvenia.psa.dex.common.dynamiccode.classmanager.ClassManager;
import com.pelvenia.psa.dex.common.dynamiccode.storage.SourceCodeStorage;
import com.pelvenia.psa.dex.common.utils.logger.Logger;
import com.pelvenia.psa.runtime.generator.CodeBlockGenerator;
import com.pelvenia.psa.runtime.generator.CodeBlockGeneratorImpl;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class RuntimeClassManager implements ClassManager {
    private String codeBlockType;
    private ClassLoader classLoader;
    private Context context;
    private CodeBlockGenerator generator;
    private SourceCodeStorage storage;
    private JSONObject config;
    private String generatorTag;

    public RuntimeClassManager(Context context,
                               SourceCodeStorage storage,
                               String generatorTag,
                               Logger logger) {
        this.context = context;
        this.classLoader = context.getClassLoader();
        this.storage = storage;
        this.generatorTag = generatorTag;
        logger.copy(RuntimeClassManager.class);
    }

    private void generateCode(JSONObject config) {
        if (codeBlockType != null) {
            generator.generateConfig(config);
            generator.generateInitializer(codeBlockType);
            generator.storeDex();
        } else {
            throw new IllegalStateException("Controller Error");
        }
    }

    @Override
    public Class findClass(ClassFinder classFinder) {
        Class aClass = generator.loadClass(classFinder.getName());

        if (aClass != null && classFinder.isValid(aClass)) {
            return aClass;
        } else {
            return null;
        }
    }

    @Override
    public void initGenerator(JSONObject codeBlock) {
        try {
            codeBlockType = codeBlock.getString("codeBlockType");
        } catch (JSONException e) {
            e.printStackTrace();
            throw new IllegalStateException("Invalid Controller");
        }
        this.config = codeBlock;

        generator = new CodeBlockGeneratorImpl(
                storage, classLoader, context, generatorTag
        );
    }

    @Override
    public void loadClasses(File dexFolder) {
        if (config != null) {
            generateCode(config);
        } else {
            throw new IllegalStateException("Code blocks cannot be null");
        }
    }

    @Override
    public void release() {
        generator.cleanUpGeneratedFiles();
    }

    @Override
    public ClassLoader getParentClassLoader() {
        return null;
    }
}
