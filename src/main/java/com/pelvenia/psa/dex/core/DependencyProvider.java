/*
 * Per-chain service locator. The constructor builds or receives every collaborator an action uses:
 * HTTP action sender, reflective config wrapper, motion detector, cryptographer, secure storages
 * and cancel handler. Actions reach them through the getters. createAction hands this provider,
 * the entry-point context and the chain listener to ActionFactory, so all actions of a chain share
 * one set of services. release() clears several references, after which the getters that depend on
 * them return null, so it must be called last.
 */
package com.pelvenia.psa.dex.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.pelvenia.psa.dex.common.HandlerPsa;
import com.pelvenia.psa.dex.common.data.json.PsaGsonFactory;
import com.pelvenia.psa.dex.common.dynamiccode.data.DependenciesEntryPoint;
import com.pelvenia.psa.dex.common.okhttp.HttpClient;
import com.pelvenia.psa.dex.common.protocol.actionsender.ActionSender;
import com.pelvenia.psa.dex.common.protocol.response.responsedata.ResponseDataManager;
import com.pelvenia.psa.dex.common.screenshot.ImageType;
import com.pelvenia.psa.dex.common.screenshot.ScreenshotManager;
import com.pelvenia.psa.dex.common.screenshot.bitmapconverter.BitmapConverter;
import com.pelvenia.psa.dex.common.storage.SecureStorage;
import com.pelvenia.psa.dex.common.utils.logger.Logger;
import com.pelvenia.psa.dex.core.action.ActionBase;
import com.pelvenia.psa.dex.core.context.ContextAction;
import com.pelvenia.psa.dex.core.converters.JsonByteObjectConverter;
import com.pelvenia.psa.dex.core.detectors.motion.MotionDetector;
import com.pelvenia.psa.dex.core.detectors.motion.SensualDetectionStrategy;
import com.pelvenia.psa.dex.core.detectors.motion.SensualMotionDetector;
import com.pelvenia.psa.dex.core.factory.ActionFactory;
import com.pelvenia.psa.dex.core.factory.BitmapConverterFactory;
import com.pelvenia.psa.dex.core.utils.DexSecureStorage;
import com.pelvenia.psa.dex.core.utils.deviceindentifier.BaseAppInstanceIdentifier;

public class DependencyProvider<CA extends ContextAction> {

    /**
     * Static, so a value set through one provider stays visible to every later provider until
     * removeStickyData is called.
     */
    private static Object stickyData;
    private ActionSender actionSender;
    private CA entryPointContext;
    private String appInstanceId;
    private ChainListener chainListener;
    private ArtifactFactory artifactFactory = new ArtifactFactory();
    private ActionFactory actionFactory = new ActionFactory();
    private BitmapConverterFactory bitmapConverterFactory = new BitmapConverterFactory();
    private DependenciesEntryPoint dependenciesEntryPoint;
    private ConfigWrapper configWrapper;
    private MotionDetector motionDetector;
    private CodeBlockHandler codeBlockHandler;
    private ResponseDataManager responseDataManager = new ResponseDataManager();
    private Cryptographer cryptographer;
    private DexSecureStorage dexSecureStorage;
    private SecureStorage secureStorage;

    public DependencyProvider(CA entryPointContext, ChainListener chainListener,
                              HttpClient client, DependenciesEntryPoint dependenciesEntryPoint,
                              Object configurationObject, CodeBlockHandler codeBlockHandler) throws Exception {

        Context applicationContext;
        // Uses the activity's application context when an activity is present, otherwise the entry
        // point's own application context, so the provider also works without UI.
        if (dependenciesEntryPoint.getActivity() != null) {
            applicationContext = dependenciesEntryPoint.getActivity().getApplicationContext();
        } else {
            applicationContext = dependenciesEntryPoint.getApplicationContext();
        }

        this.entryPointContext = entryPointContext;
        this.chainListener = chainListener;
        this.actionSender = new ActionSender(client, dependenciesEntryPoint.getLogger());
        this.dependenciesEntryPoint = dependenciesEntryPoint;
        this.configWrapper = new ConfigWrapper(configurationObject);
        // The detector is built here and stopped in release().
        this.motionDetector = new SensualMotionDetector(applicationContext, new SensualDetectionStrategy(0.35F), null);
        this.codeBlockHandler = codeBlockHandler;
        BaseAppInstanceIdentifier identifier = new BaseAppInstanceIdentifier(applicationContext);
        // Must be computed before the Cryptographer is built, because that object puts this id
        // into SensitiveData it builds from config.
        appInstanceId = identifier.generateIdentifier();

        // getLogger() already returns a logger here because dependenciesEntryPoint was assigned
        // earlier in this constructor.
        cryptographer = new Cryptographer(appInstanceId, new JsonByteObjectConverter(new PsaGsonFactory()), getLogger());
        dexSecureStorage = new DexSecureStorage(applicationContext, "com.pelvenia.psa.dex.storage", new JsonByteObjectConverter(new PsaGsonFactory()), getLogger());

        secureStorage = SecureStorage.getInstance();
    }

    public static Object getStickyData() {
        return stickyData;
    }

    public static void removeStickyData() {
        stickyData = null;
    }

    public static void setStickyData(Object stickyData) {
        DependencyProvider.stickyData = stickyData;
    }

    /**
     * The action gets this provider as its dependency source, along with the entry-point context
     * and the current chain listener.
     */
    public ActionBase createAction(Class<? extends ActionBase<CA>> action) throws Exception {
        return actionFactory.createAction(action, entryPointContext, chainListener, this);
    }

    public BitmapConverter createBitmapConverter() {
        // Returns null after release() clears the entry point; otherwise the converter matches the
        // screenshot image type found in the entry point's PSA data.
        if (dependenciesEntryPoint != null) {
            ImageType imageType = dependenciesEntryPoint.getPsaData().getScreenshotImageType();
            return bitmapConverterFactory.createBitmapConverter(imageType);
        }
        return null;
    }

    public ActionSender getActionSender() {
        return actionSender;
    }

    public CA getEntryPointContext() {
        return entryPointContext;
    }

    /**
     * Replaces the listener that later createAction calls pass on; actions created earlier keep
     * whatever they were given.
     */
    public void setChainListener(ChainListener chainListener) {
        this.chainListener = chainListener;
    }

    public String getAppInstanceId() {
        return appInstanceId;
    }

    public ArtifactFactory getArtifactFactory() {
        return artifactFactory;
    }

    public Activity getActivity() {
        return dependenciesEntryPoint != null ? dependenciesEntryPoint.getActivity() : null;
    }

    public Logger getLogger() {
        return dependenciesEntryPoint != null ? dependenciesEntryPoint.getLogger() : null;
    }

    public HandlerPsa getPsaDexListener() {
        // The cast throws ClassCastException if the entry point's handler is not a HandlerPsa.
        return dependenciesEntryPoint != null ? (HandlerPsa) dependenciesEntryPoint.getHandlerPsa() : null;
    }

    public ViewGroup getUiContainer() {
        return dependenciesEntryPoint != null ? dependenciesEntryPoint.getUiContainer() : null;
    }

    public Handler getHandlerDex() {
        return dependenciesEntryPoint != null ? dependenciesEntryPoint.getHandlerDex() : null;
    }

    public DependenciesEntryPoint getDependenciesEntryPoint() {
        return dependenciesEntryPoint;
    }

    public MotionDetector getMotionDetector() {
        return motionDetector;
    }

    public ConfigWrapper getConfigWrapper() {
        return configWrapper;
    }

    public CodeBlockHandler getCodeBlockHandler() {
        return codeBlockHandler;
    }

    public ResponseDataManager getResponseDataManager() {
        return responseDataManager;
    }

    public Cryptographer getCryptographer() {
        return cryptographer;
    }

    public DexSecureStorage getDexSecureStorage() {
        return dexSecureStorage;
    }

    public ScreenshotManager getScreenshotManager() {
        // Not held in a field: each call returns the shared singleton.
        return ScreenshotManager.getInstance();
    }

    public SecureStorage getSecureStorage() {
        return secureStorage;
    }

    /**
     * Releases the action sender and cancel handler, stops motion detection and drops references.
     * configWrapper, cryptographer, both storages and chainListener are kept, so their getters
     * still return objects after release.
     */
    public void release() {
        if (actionSender != null) {
            actionSender.release();
        }
        // motionDetector is never set to null, so this call needs no null check.
        motionDetector.stop();
        if (codeBlockHandler != null) {
            // With the listener detached, a cancel message that is still queued is ignored.
            codeBlockHandler.release();
        }
        codeBlockHandler = null;
        actionSender = null;
        entryPointContext = null;
        dependenciesEntryPoint = null;
        appInstanceId = null;
    }
}
