package com.pelvenia.psa.dex.common.dynamiccode.codeblockmanager;

import android.os.Handler;
import android.os.HandlerThread;

import com.pelvenia.psa.dex.common.data.enums.DexMessage;
import com.pelvenia.psa.dex.common.dynamiccode.BaseCodeBlockControllerWrapper;
import com.pelvenia.psa.dex.common.dynamiccode.CodeBlockControllerWrapper;
import com.pelvenia.psa.dex.common.dynamiccode.classmanager.ClassManager;
import com.pelvenia.psa.dex.common.dynamiccode.data.DependenciesEntryPoint;
import com.pelvenia.psa.dex.common.dynamiccode.storage.CodeStorageManager;
import com.pelvenia.psa.dex.common.dynamiccode.storage.SourceCodeStorage;
import com.pelvenia.psa.dex.common.utils.logger.Logger;
import com.pelvenia.psa.runtime.generator.initializer.RuntimeInitializerWrapper;
import com.pelvenia.pss.dto.ClientActionCodeBlock;

import java.io.File;

/**
 * Runs code blocks that arrive as dex: stores the block, loads its folder through the class
 * manager, builds the controller through the block's Initializer and executes it on its own
 * thread.
 */
public class CodeBlockManager implements CodeBlockManagerInterface {

    private final RuntimeInitializerWrapper initializerWrapper = new RuntimeInitializerWrapper();
    private final CodeBlockControllerWrapper controllerWrapper = new BaseCodeBlockControllerWrapper();
    private final SourceCodeStorage sourceCodeStorage;
    private final ClassManager classManager;
    private final CodeStorageManager codeStorageManager;
    private final Logger logger;
    private final HandlerThread handlerThread;
    private final Handler handler;
    private Object controller;

    public CodeBlockManager(SourceCodeStorage sourceCodeStorage, ClassManager classManager,
                            CodeStorageManager codeStorageManager, Logger logger) {
        this.sourceCodeStorage = sourceCodeStorage;
        this.classManager = classManager;
        this.codeStorageManager = codeStorageManager;
        this.logger = logger.copy(CodeBlockManager.class);
        handlerThread = new HandlerThread(CodeBlockManager.class.getSimpleName());
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    @Override
    public boolean executeCodeBlock(ClientActionCodeBlock codeBlock, final DependenciesEntryPoint data,
                                    final CodeBlockManagerListener listener) {
        try {
            codeStorageManager.saveCodeBlock(codeBlock);
            File codePath = codeStorageManager.getCodePath(codeBlock.getId());
            if (codePath == null) {
                return false;
            }
            loadClasses(codePath.getParent());
            Object initializer = initializerWrapper.create(classManager);
            controller = initializer != null ? initializerWrapper.callNewController(initializer, this) : null;
        } catch (Exception e) {
            logger.exception("code block load failed", e);
            return false;
        }
        if (controller == null) {
            return false;
        }
        handler.post(() -> {
            try {
                controllerWrapper.callExecute(controller, data);
            } catch (Exception e) {
                if (listener != null) {
                    listener.onCodeBlockFailed(DexMessage.FAILED_DEX_EXECUTOR_EXECUTION);
                }
            }
        });
        return true;
    }

    @Override
    public Class findClass(String name) {
        Class aClass = classManager.findClass(new FindClassByFullName(name));
        if (aClass != null) {
            return aClass;
        }
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void loadClasses(String blockPath) {
        classManager.loadClasses(new File(blockPath));
    }

    @Override
    public void onUserCancel() {
        if (controller != null) {
            try {
                controllerWrapper.callOnUserCancel(controller);
            } catch (Exception e) {
                logger.exception("onUserCancel failed", e);
            }
        }
    }

    @Override
    public void release() {
        handlerThread.quit();
        handler.removeCallbacksAndMessages(null);
        classManager.release();
        controller = null;
    }
}
