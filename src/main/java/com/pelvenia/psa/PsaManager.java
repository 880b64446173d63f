/*
 * Process-wide entry point of the library. init builds a single PsaManager kept in a static field,
 * and getInstance returns it afterwards, or throws if init has not run. Building it sets up the
 * logger first and then the screenshot, secure storage, data storage and resource singletons,
 * which later calls rely on. The instance holds settings that enrollment and its HTTP client read:
 * server address, screenshot options, debug options, push receiver and resource provider. It also
 * starts the authorization and enrollment activities through intents and answers enrollment state
 * from SecureStorage.
 */
package com.pelvenia.psa;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pelvenia.psa.api.PsaConstants;
import com.pelvenia.psa.api.converters.PsaIntentUtils;
import com.pelvenia.psa.api.entities.PsaDecryptedDataWrapper;
import com.pelvenia.psa.api.entities.PsaEncryptedDataWrapper;
import com.pelvenia.psa.api.entities.SpaAuthorizationData;
import com.pelvenia.psa.api.entities.SpaEnrollData;
import com.pelvenia.psa.dex.common.PsaDebugOptions;
import com.pelvenia.psa.dex.common.data.factories.FileFactory;
import com.pelvenia.psa.dex.common.okhttp.OkHttpClient;
import com.pelvenia.psa.dex.common.push.PushReceiver;
import com.pelvenia.psa.dex.common.screenshot.ImageType;
import com.pelvenia.psa.dex.common.screenshot.ScreenshotManager;
import com.pelvenia.psa.dex.common.storage.SecureStorage;
import com.pelvenia.psa.dex.common.ui.ResourceProvider;
import com.pelvenia.psa.dex.common.utils.logger.ExceptionLogger;
import com.pelvenia.psa.dex.common.utils.logger.Logger;
import com.pelvenia.psa.dex.common.utils.logger.PsaLogger;
import com.pelvenia.psa.dex.common.utils.logger.StackEvents;
import com.pelvenia.psa.resourses.ResourceFactory;
import com.pelvenia.psa.scenarios.enroll.EnrollResultListener;
import com.pelvenia.psa.scenarios.enroll.Enroller;
import com.pelvenia.psa.services.ServicesRouter;
import com.pelvenia.psa.storage.DataStorage;
import com.pelvenia.psa.storage.storageeraser.CodeBlockStorageCleaner;
import com.pelvenia.psa.utils.crypt.DataDecryptor;
import com.pelvenia.psa.utils.logger.JsonLogExporter;

import handler.ActionFactory2;
import app.linking.LinkTenantCallback;
import app.unlinking.UnlinkTenantCallback;
import app.identity.AppIdProvider;
import app.network.ClientActionClient;

import java.io.File;
import java.util.List;

import okhttp3.Interceptor;

public class PsaManager implements EnrollChecker {

    //** Singleton pattern **//
    private static PsaManager instance;

    private Context context;
    private Logger logger;
    private ExceptionLogger exceptionLogger;
    /**
     * Screenshots start enabled; because this is a Boolean, setScreenshotEnabled(null) makes
     * isScreenShotEnabled return null.
     */
    private Boolean screenshotEnabled = true;
    /**
     * Base server address; it must be set through setPssAddress before getPssServerUrl or
     * startBackgroundEnroll is used.
     */
    private String pssAddress;
    private ResourceProvider resourceProvider;
    private PsaDebugOptions debugOptions;
    private PushReceiver pushReceiver;
    private ImageType screenshotImageType;

    /**
     * The same object is given to ScreenshotManager at init; setIdlingResource swaps both
     * references.
     */
    private EmptyPsaIdlingResource idlingResource;

    private PsaManager(Context context, ExceptionLogger exceptionLogger) {
        this.context = context;

        // These fields must exist before initComponents runs, because ScreenshotManager.init
        // receives the idling resource.
        this.debugOptions = new PsaDebugOptions();
        this.screenshotImageType = ImageType.PNG;
        this.idlingResource = new EmptyPsaIdlingResource();
        this.exceptionLogger = exceptionLogger;
        initComponents();
    }

    public static String[] getRequiredPermissions() {
        return new String[]{
                permission.ACCESS_WIFI_STATE,
                permission.ACCESS_NETWORK_STATE};
    }

    //** Public API **//
    public static PsaManager init(Context context, ExceptionLogger exceptionLogger) {
        // Only the first call creates the instance; later calls ignore their context and
        // exceptionLogger and return the existing one.
        if (instance == null) {
            if (context instanceof Activity) {
                // An Activity context is swapped for the application context, so the long-lived
                // singleton does not keep the activity alive.
                context = context.getApplicationContext();
                instance = new PsaManager(context, exceptionLogger);
            } else {
                instance = new PsaManager(context, exceptionLogger);
            }
        }
        return instance;
    }

    public static PsaManager init(Context context, ExceptionLogger exceptionLogger,
                                  ResourceProvider resourceProvider) {
        // The provider is applied on every call, so it replaces any earlier provider even when the
        // instance already existed.
        init(context, exceptionLogger);
        instance.setResourceProvider(resourceProvider);
        return instance;
    }

    public static PsaManager getInstance() {
        if (instance == null) {
            // Thrown when no init call has created the instance yet.
            throw new IllegalStateException();//Call PsaManager.init() first
        }
        return instance;
    }

    public static void startAuthorizationActivity(Activity activity, SpaAuthorizationData authorizationData) {
        Intent intent = PsaIntentUtils.createAuthorizationIntent(activity, authorizationData);
        // The result comes back to the activity's onActivityResult under the authorization request
        // code.
        activity.startActivityForResult(intent, PsaConstants.ACTIVITY_REQUEST_CODE_PSA_AUTHORIZATION);
    }

    public static void startAuthorizationActivity(Context context, SpaAuthorizationData authorizationData) {
        Intent intent = PsaIntentUtils.createAuthorizationIntent(context, authorizationData);
        // NEW_TASK is needed because a context that is not an Activity cannot start an activity
        // inside an existing task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startEnrollmentActivity(Activity activity, SpaEnrollData enrollData) {
        Intent intent = PsaIntentUtils.createEnrollIntent(activity, enrollData);
        activity.startActivityForResult(intent, PsaConstants.ACTIVITY_REQUEST_CODE_PSA_ENROLL);
    }

    public PsaDecryptedDataWrapper decryptVerificationData(PsaEncryptedDataWrapper data) {
        return new DataDecryptor().decryptVerificationData(data);
    }

    public void enableLocalScreenshotCopyDebugOption(boolean flag) {
        debugOptions.setEnableLocalScreenshotCopy(flag);
    }

    public PsaDebugOptions getDebugOptions() {
        return debugOptions;
    }

    public void setUnsafeHttpClientDebugOption(Boolean useUnsafeHttpClient) {
        debugOptions.setUseUnsafeHttpClient(useUnsafeHttpClient);
    }

    public EmptyPsaIdlingResource getIdlingResource() {
        return idlingResource;
    }

    public void setIdlingResource(EmptyPsaIdlingResource idlingResource) {
        this.idlingResource = idlingResource;
        // Also passed to ScreenshotManager, so screenshot work is counted on the same resource.
        ScreenshotManager.setIdlingResource(idlingResource);
    }

    public Logger getLogger() {
        return logger;
    }

    public String getPssServerUrl() {
        // A base address of X gives X/pss-service/rest/actions; the path is appended with no check
        // for a trailing slash.
        return pssAddress + "/pss-service/rest/actions";
    }

    public PushReceiver getPushReceiver() {
        return pushReceiver;
    }


    public ResourceProvider getResourceProvider() {
        return resourceProvider;
    }

    public ImageType getScreenshotImageType() {
        return screenshotImageType;
    }

    public Boolean isScreenShotEnabled() {
        return screenshotEnabled;
    }

    public void linkTenant(String certificateBase64, AppIdProvider appIdProvider, LinkTenantCallback linkTenantCallback) {
        // A new factory is made on each call, bound to the given app ID provider, and the outcome
        // arrives through the callback.
        ActionFactory2 actionFactory = new ActionFactory2(context, appIdProvider);
        actionFactory.createActionHandler(new ClientActionClient()).linkTenant(certificateBase64, linkTenantCallback);
    }

    public void addHttpInterceptors(List<Interceptor> interceptors) {
        // Interceptors are stored in the debug options and read only when startBackgroundEnroll
        // builds a client, so they affect clients built after this call.
        this.debugOptions.setHttpInterceptors(interceptors);
    }

    public void unlinkTenant(long id, AppIdProvider appIdProvider, UnlinkTenantCallback unlinkTenantCallback) {
        ActionFactory2 actionFactory = new ActionFactory2(context, appIdProvider);
        actionFactory.createTenantHandler(new ClientActionClient()).unlinkTenant(id, unlinkTenantCallback);
    }

    public void performClearDebugCash(String logFile) {
        // Starts two separate clearing services, one for the screenshot directory and one for the
        // given log file path.
        ServicesRouter.startClearCashService(context, FileFactory.getDirectoryScreenshotPath(context));
        ServicesRouter.startClearCashService(context, logFile);
    }

    public void resetEnroll() {
        // Secure storage is cleared first, then the stored code blocks.
        clearSecureStorage();
        clearCodeBlockStorage();
    }

    public void setPssAddress(String pssAddress) {
        this.pssAddress = pssAddress;
    }

    public void setPushReceiver(PushReceiver pushReceiver) {
        this.pushReceiver = pushReceiver;
    }

    public void setResourceProvider(ResourceProvider resourceProvider) {
        this.resourceProvider = resourceProvider;
        // Also forwarded to ScreenshotManager's static provider, so screenshots use the same
        // resources.
        ScreenshotManager.setResourceProvider(resourceProvider);
    }

    public void setScreenshotEnabled(Boolean screenshotEnabled) {
        this.screenshotEnabled = screenshotEnabled;
    }

    public void setScreenshotImageType(ImageType screenshotImageType) {
        this.screenshotImageType = screenshotImageType;
    }

    public void setUserIdentificator(String userId) {
        // Relies on the exceptionLogger passed to init being non-null.
        this.exceptionLogger.setUserIdentificator(userId);
    }

    public void startBackgroundEnroll(SpaEnrollData enrollData,
                                      EnrollResultListener enrollResultListener, Context context) {
        // Each call builds a new Enroller and HTTP client from the current server URL and debug
        // options, so settings changed before the call take effect. It uses the context passed in
        // here rather than the stored one, and starts the enrollment at once.
        new Enroller<>(enrollData, enrollResultListener, logger,
                SecureStorage.getInstance(),
                new OkHttpClient(getPssServerUrl(), getLogger(), getDebugOptions().isUseUnsafeHttpClient(), getDebugOptions().getHttpInterceptors()), context).performEnroll();
    }

    /**
     * Clear code block storage
     */
    private void clearCodeBlockStorage() {
        new CodeBlockStorageCleaner().clean(context);
    }

    /**
     * Clear secure storage
     */
    private void clearSecureStorage() {
        SecureStorage.getInstance().clear();
    }

    private File getScreenshotDirectory() {
        // The directory is created when it is missing, before it is handed to ScreenshotManager.
        File file = new File(FileFactory.getDirectoryScreenshotPath(context));
        if (!file.exists()) {
            file.mkdir();
        }
        return file;
    }

    private void initComponents() {
        // The logger comes first because ScreenshotManager.init takes it as an argument.
        initLogger();
        ScreenshotManager.init(getScreenshotDirectory(), idlingResource, logger);
        SecureStorage.init(context);
        DataStorage.init(context);
        ResourceFactory.init(context);
    }

    private void initLogger() {
        // Log events are exported as JSON into logs.json in the logs directory, through
        // StackEvents.
        File directory = FileFactory.createFileInLogsDirectory(context, "logs.json");

        JsonLogExporter jsonLogExporter = new JsonLogExporter(directory);
        StackEvents stackEvents = new StackEvents(jsonLogExporter);

        // Tagged "PSA" at the DEV level, with exceptions also forwarded to the exceptionLogger.
        logger = new PsaLogger("PSA", PsaManager.class, stackEvents, StackEvents.Level.DEV,
                exceptionLogger);
    }

    private boolean isDownloadingCodeBlocks() {
        return SecureStorage.getInstance().isDownloadingCodeBlocks();
    }

    @Override
    public boolean isEnrolled() {
        return SecureStorage.getInstance().isEnrolled();
    }

    @Override
    public boolean isEnrolled(String appPns) {
        SecureStorage secureStorage = SecureStorage.getInstance();
        // True only when storage reports enrolled and the stored appPNS equals the given one; a
        // null appPns argument throws NullPointerException.
        return secureStorage.isEnrolled() && appPns.equals(secureStorage.getAppPNS());
    }

    @Override
    public boolean isReadyForAuthorization() {
        // Ready when enrolled or while code blocks are still downloading, so authorization can
        // start before the download finishes.
        return isEnrolled() || isDownloadingCodeBlocks();
    }
}
