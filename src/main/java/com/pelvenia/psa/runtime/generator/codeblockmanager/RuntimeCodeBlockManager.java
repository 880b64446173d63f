package com.pelvenia.psa.runtime.generator.codeblockmanager;

import android.os.Handler;
import android.os.HandlerThread;

import com.pelvenia.psa.dex.common.data.enums.DexMessage;
import com.pelvenia.psa.dex.common.dynamiccode.BaseCodeBlockControllerWrapper;
import com.pelvenia.psa.dex.common.dynamiccode.CodeBlockControllerWrapper;
import com.pelvenia.psa.dex.common.dynamiccode.classmanager.ClassManager;
import com.pelvenia.psa.dex.common.dynamiccode.codeblockmanager.CodeBlockManagerInterface;
import com.pelvenia.psa.dex.common.dynamiccode.codeblockmanager.CodeBlockManagerListener;
import com.pelvenia.psa.dex.common.dynamiccode.codeblockmanager.FindClassByFullName;
import com.pelvenia.psa.dex.common.dynamiccode.data.DependenciesEntryPoint;
import com.pelvenia.psa.runtime.generator.initializer.RuntimeInitializerWrapper;
import com.pelvenia.pss.dto.ClientActionCodeBlock;

import org.json.JSONObject;

public class RuntimeCodeBlockManager implements CodeBlockManagerInterface {

    private final RuntimeInitializerWrapper initializerWrapper = new RuntimeInitializerWrapper();
    private final CodeBlockControllerWrapper controllerWrapper = new BaseCodeBlockControllerWrapper();
    private ClassManager classManager;
    private HandlerThread handlerThread;
    private Handler handler;
    private Object controller;

    public RuntimeCodeBlockManager(ClassManager classManager) {
        this.classManager = classManager;
        handler = startHandler();
    }

    @Override
    public boolean executeCodeBlock(
            ClientActionCodeBlock requestBody,
            final DependenciesEntryPoint data,
            final CodeBlockManagerListener listener) {
        if (tryCreateController(requestBody)) {
            postExecution(data, listener);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Class findClass(String name) {
        try {
            Class aClass = classManager.findClass(new FindClassByFullName(name));

            if (aClass == null) {
                aClass = Class.forName(name);
            }

            return aClass;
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
        classManager.loadClasses(null);
    }

    @Override
    public void onUserCancel() {
        if (controller != null) {
            try {
                controllerWrapper.callOnUserCancel(controller);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void release() {
        if (handlerThread != null) {
            handlerThread.quit();
        }
        classManager.release();
        handler.removeCallbacksAndMessages(null);
    }

    private Handler startHandler() {
        handlerThread = new HandlerThread(RuntimeCodeBlockManager.class.getSimpleName());
        handlerThread.start();
        return new Handler(handlerThread.getLooper());
    }

    private void runController(DependenciesEntryPoint data, CodeBlockManagerListener listener) {
        try {
            controllerWrapper.callExecute(controller, data);
        } catch (Exception e) {
            if (listener != null) {
                listener.onCodeBlockFailed(DexMessage.FAILED_DEX_EXECUTOR_EXECUTION);
            }
        }
    }

    private void postExecution(
            final DependenciesEntryPoint data,
            final CodeBlockManagerListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                runController(data, listener);
            }
        });
    }

    private boolean tryCreateController(ClientActionCodeBlock requestBody) {
        Object controller;
        try {
            controller = loadController(requestBody);

            if (controller != null) {
                this.controller = initializerWrapper.callNewController(controller, this);

                if (this.controller != null) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    private Object loadController(ClientActionCodeBlock requestBody) {
        try {
            classManager.initGenerator(new JSONObject(new String(requestBody.getBody())));
            classManager.loadClasses(null);
            return initializerWrapper.create(classManager);
        } catch (Exception e) {
            return null;
        }
    }

}
