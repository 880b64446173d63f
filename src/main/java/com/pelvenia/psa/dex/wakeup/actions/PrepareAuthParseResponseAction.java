/*
 * Handles the prepare-auth response, the last action of this chain. It publishes the auth
 * parameters as sticky data and registers the received code block's id with a digest of its body.
 * It then hands the block to the code block manager with itself as listener. A false return from
 * executeCodeBlock, or a call to onCodeBlockFailed, ends the chain through completeChain with the
 * given message.
 */
package com.pelvenia.psa.dex.wakeup.actions;

import com.pelvenia.psa.dex.common.data.dto.CodeBlockParams;
import com.pelvenia.psa.dex.common.data.enums.DexMessage;
import com.pelvenia.psa.dex.common.dynamiccode.codeblockmanager.CodeBlockManagerListener;
import com.pelvenia.psa.dex.common.dynamiccode.data.DependenciesEntryPoint;
import com.pelvenia.psa.dex.common.utils.CryptUtils;
import com.pelvenia.psa.dex.core.AuthParams;
import com.pelvenia.psa.dex.core.DependencyProvider;
import com.pelvenia.psa.dex.core.action.ActionBase;
import com.pelvenia.psa.dex.core.action.ParseResponseAction;
import com.pelvenia.psa.dex.wakeup.WakeUpContext;
import com.pelvenia.pss.dto.ClientActionCodeBlock;
import com.pelvenia.pss.dto.auth.ClientPrepareAuthResponse;

public class PrepareAuthParseResponseAction extends ParseResponseAction<
        WakeUpContext,
        ClientPrepareAuthResponse> implements CodeBlockManagerListener {

    @Override
    protected Class<ClientPrepareAuthResponse> getClassResultResponse() {
        return ClientPrepareAuthResponse.class;
    }

    @Override
    protected void onParseBody(ClientPrepareAuthResponse response) throws Exception {
        ClientActionCodeBlock actionCodeBlock = response.getActionCodeBlock();

        // Sticky auth data is set before the code block is requested, whether or not execution
        // succeeds.
        storeAuthParams();

        DependenciesEntryPoint dependenciesEntryPoint =
                getDependencyProvider().getDependenciesEntryPoint();

        // The id and digest are added to the entry point before execution is requested.
        CodeBlockParams codeBlockParams = buildCodeBlockParams(actionCodeBlock);
        dependenciesEntryPoint.addCodeBlockParams(codeBlockParams);
        boolean success =
                dependenciesEntryPoint.getCodeBlockManagerInterface().executeCodeBlock(actionCodeBlock,
                        dependenciesEntryPoint,
                        this);
        // A refused execution goes through the same failure path as a listener callback, using
        // FAILED_DEX_EXECUTOR_EXECUTION.
        if (!success) {
            onCodeBlockFailed(DexMessage.FAILED_DEX_EXECUTOR_EXECUTION);
        }
    }

    private void storeAuthParams() {
        WakeUpContext wakeUpContext = getEntryPointContext();
        // Pairs getPubSps with getSkSession, the session key stored by step 1 parsing, rather than
        // getSkPss.
        AuthParams authParams = new AuthParams(wakeUpContext.getPubSps(),
                wakeUpContext.getSkSession());
        DependencyProvider.setStickyData(authParams);
    }

    private CodeBlockParams buildCodeBlockParams(ClientActionCodeBlock clientActionCodeBlock) throws Exception {
        // The hash is a Base64 string of a 256-bit digest over the code block body.
        String hash = CryptUtils.digest256Base64(clientActionCodeBlock.getBody());
        return new CodeBlockParams(clientActionCodeBlock.getId(), hash);
    }

    @Override
    public void onCodeBlockFailed(DexMessage dexMessage) {
        completeChain(dexMessage);
    }

    @Override
    protected Class<? extends ActionBase<WakeUpContext>> getNextActionClass() {
        // No next action class, so this action is the end of the wake-up chain.
        return null;
    }
}
