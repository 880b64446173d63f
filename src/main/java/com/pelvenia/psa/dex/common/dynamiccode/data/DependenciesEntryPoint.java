package com.pelvenia.psa.dex.common.dynamiccode.data;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.pelvenia.psa.dex.common.data.dto.CodeBlockParams;
import com.pelvenia.psa.dex.common.data.dto.PsaData;
import com.pelvenia.psa.dex.common.dynamiccode.codeblockmanager.CodeBlockManagerInterface;
import com.pelvenia.psa.dex.common.ui.ResourceProvider;
import com.pelvenia.psa.dex.common.utils.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the SDK hands to a code block: contexts, SDK data, threads, the UI container, the manager
 * that runs it, the params of every block run so far and extra named params.
 */
public class DependenciesEntryPoint {

    private final Context applicationContext;
    private final Activity activity;
    private final PsaData psaData;
    private final Logger logger;
    private final Handler handlerPsa;
    private final ViewGroup uiContainer;
    private final Handler handlerDex;
    private final CodeBlockManagerInterface codeBlockManagerInterface;
    private final ResourceProvider resourceProvider;
    private final List<CodeBlockParams> codeBlockParams = new ArrayList<>();
    private final Map<String, Object> params = new HashMap<>();

    public DependenciesEntryPoint(Context applicationContext, Activity activity, PsaData psaData,
                                  Logger logger, Handler handlerPsa, ViewGroup uiContainer,
                                  Handler handlerDex,
                                  CodeBlockManagerInterface codeBlockManagerInterface,
                                  ResourceProvider resourceProvider) {
        this.applicationContext = applicationContext;
        this.activity = activity;
        this.psaData = psaData;
        this.logger = logger;
        this.handlerPsa = handlerPsa;
        this.uiContainer = uiContainer;
        this.handlerDex = handlerDex;
        this.codeBlockManagerInterface = codeBlockManagerInterface;
        this.resourceProvider = resourceProvider;
    }

    public void addCodeBlockParams(CodeBlockParams blockParams) {
        codeBlockParams.add(blockParams);
    }

    public List<CodeBlockParams> getCodeBlockParams() {
        return codeBlockParams;
    }

    /**
     * The params of the block added last, or null before any was added.
     */
    public CodeBlockParams getLastCodeBlockParams() {
        return codeBlockParams.isEmpty() ? null : codeBlockParams.get(codeBlockParams.size() - 1);
    }

    public void appendParams(Map<String, Object> extraParams) {
        params.putAll(extraParams);
    }

    public Object getParam(String key) {
        return params.get(key);
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public Activity getActivity() {
        return activity;
    }

    public PsaData getPsaData() {
        return psaData;
    }

    public Logger getLogger() {
        return logger;
    }

    public Handler getHandlerPsa() {
        return handlerPsa;
    }

    public ViewGroup getUiContainer() {
        return uiContainer;
    }

    public Handler getHandlerDex() {
        return handlerDex;
    }

    public CodeBlockManagerInterface getCodeBlockManagerInterface() {
        return codeBlockManagerInterface;
    }

    public ResourceProvider getResourceProvider() {
        return resourceProvider;
    }
}
