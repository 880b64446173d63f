/*
 * Hosts the capture steps of a verification session. It reads the FlowSession and MRZ data from
 * saved state or the intent, builds the capture model and presenter, and the presenter then drives
 * which step is shown through this class's view callbacks. Pages live in two PageContainers: the
 * flow container holds the current capture flow, and the overlay container holds preview and
 * instruction pages. While the overlay is active the flow container is made inert. Lifecycle
 * events are forwarded to both containers, and session plus MRZ state are saved so a recreated
 * activity resumes the same session.
 */
package mobi.evraren.garsavex.views.camera;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.garsavex.sdk.internal.AppServices;
import com.garsavex.sdk.internal.BaseActivity;
import com.garsavex.sdk.internal.BarcodeFlow;
import com.garsavex.sdk.internal.CaptureResult;
import com.garsavex.sdk.internal.ExitSource;
import com.garsavex.sdk.internal.FeatureFlags;
import com.garsavex.sdk.internal.FlowFactory;
import com.garsavex.sdk.internal.FlowListener;
import com.garsavex.sdk.internal.FlowSession;
import com.garsavex.sdk.internal.InstructionsFlow;
import com.garsavex.sdk.internal.MrzFlow;
import com.garsavex.sdk.internal.MrzInfo;
import com.garsavex.sdk.internal.PageContainer;
import com.garsavex.sdk.internal.PreviewFlow;
import com.garsavex.sdk.internal.ProgressTracker;
import com.garsavex.sdk.internal.ScreenType;
import com.garsavex.sdk.internal.StateHolder;
import com.garsavex.sdk.internal.StateHolderImpl;
import com.garsavex.sdk.internal.StepConfig;
import com.garsavex.sdk.internal.GarsavexResourcesProvider;
import com.garsavex.sdk.views.upload.UploadActivity;

import java.io.File;
import java.util.List;
import java.util.UUID;

import kotlin.jvm.functions.Function0;

import mobi.evraren.garsavex.data.AuthenticationFlow;
import mobi.evraren.garsavex.data.FlowStep;
import mobi.evraren.garsavex.data.SessionArguments;
import mobi.evraren.garsavex.util.Analytics;
import mobi.evraren.garsavex.util.SystemClock;
import mobi.evraren.garsavex.views.error.ErrorActivity;

import org.jetbrains.annotations.NotNull;

public class FlowActivity extends BaseActivity implements CameraView2, FlowListener {
    /**
     * Assigned in onCreated; every callback forwarding to it relies on onCreated having run.
     */
    private CapturePresenter presenter;
    /**
     * Owns the FlowSession and MRZ info that are saved on state loss and handed to the upload,
     * error and exit paths.
     */
    private CaptureModel sessionState;
    private StateHolder stateHolder;
    private ProgressTracker progressTracker;
    private String documentType;
    private PageContainer flowContainer;
    private PageContainer overlayContainer;
    /**
     * The flow last pushed by startFlow; it is replaced only when a step's capture action is not
     * supported by it.
     */
    private CaptureFlow currentFlow;
    /**
     * Locale-bound resources shared by the preview page, preview flow and instruction pages.
     */
    private GarsavexResourcesProvider sessionTracker;

    public static Intent createIntent(Context context,
                                      SessionArguments configuration,
                                      String token,
                                      FeatureFlags featureFlags,
                                      String documentType,
                                      List<StepConfig> steps) {
        Intent intent = new Intent(context, FlowActivity.class);
        // FLAG_ACTIVITY_FORWARD_RESULT passes the caller's pending result on to whatever this
        // activity starts next.
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        BaseActivity.putSessionExtras(intent, configuration, token, featureFlags);
        intent.putExtra("mobi.evraren.garsavex.views.camera.EXTRA_DOCUMENT_TYPE", documentType);
        // A fresh session with a random UUID is created on each call, so two intents for the same
        // token never share a session id.
        intent.putExtra("mobi.evraren.garsavex.views.camera.EXTRA_SESSION", createSession(token, steps));
        return intent;
    }

    @Override
    public void openStep(@NotNull FlowStep step) {
        // startFlow may keep the existing flow, so bind targets whichever flow is current
        // afterwards.
        startFlow(step);
        currentFlow.bind(step);
    }

    @Override
    public void onRetake() {
        presenter.retake();
    }

    @Override
    public void onProceed() {
        presenter.proceed();
    }

    @Override
    public void onStepCompleted() {
        presenter.proceed();
    }

    @Override
    public void onSkip() {
        presenter.skip();
    }

    @Override
    public void onReset() {
        presenter.reset();
    }

    @Override
    public void onResumeCapture() {
        currentFlow.resumeCapture();
    }

    @Override
    public void finishVerification(boolean success, int resultCode) {
        finishSession(success, resultCode, sessionState.getSession());
    }

    @Override
    public void openPreviewPage() {
        // Pages are built inside an analytics scope carrying locale, session id and flags; finally
        // closes the scope even if building or pushing throws.
        Analytics.Companion.startScope(getSessionArguments().getLocale(),
                verificationContext.getSessionInfo().getId(), getFeatureFlags());
        try {
            overlayContainer.push(new PreviewPage(this, sessionTracker));
            // The capture flow is popped only after the preview page has been pushed onto the
            // overlay.
            flowContainer.pop();
        } finally {
            Analytics.Companion.endScope();
        }
    }

    @Override
    public void openUpload() {
        // Hands the current session and document type on, then finishes so back does not return to
        // this screen.
        startActivity(UploadActivity.createIntent(this, getSessionArguments(), getSessionToken(), getFeatureFlags(),
                sessionState.getSession(), documentType));
        finish();
    }

    @Override
    public void closeOverlay() {
        overlayContainer.pop();
    }

    @Override
    public void showError(int errorCode) {
        // Unlike createIntent, this reopen intent keeps the existing session and the MRZ info read
        // so far. It uses addFlags instead of setFlags.
        Intent intent = new Intent(this, FlowActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                .putExtra("mobi.evraren.garsavex.views.camera.EXTRA_DOCUMENT_TYPE", documentType)
                .putExtra("mobi.evraren.garsavex.views.camera.EXTRA_SESSION", sessionState.getSession())
                .putExtra("mobi.evraren.garsavex.views.camera.EXTRA_MRZ_INFO", sessionState.getMrzInfo());
        BaseActivity.putSessionExtras(intent, sessionArguments, getSessionToken(), getFeatureFlags());
        // ErrorActivity receives the error code together with the reopen intent, and this activity
        // finishes.
        startActivity(ErrorActivity.createIntent(this, errorCode, sessionArguments, getSessionToken(), getFeatureFlags(),
                sessionState.getSession(), intent));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Ask for exit confirmation on the topmost container that still shows a page
        if (!overlayContainer.isEmpty()) {
            // Only the topmost non-empty container's page gets the confirmation.
            // super.onBackPressed is never called, so back alone never closes the activity, and
            // with both containers empty it does nothing.
            showStep(overlayContainer.getPage(), ExitSource.BACK_BUTTON);
        } else if (!flowContainer.isEmpty()) {
            showStep(flowContainer.getPage(), ExitSource.BACK_BUTTON);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        flowContainer.destroy();
        overlayContainer.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        flowContainer.pause();
        overlayContainer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        flowContainer.resume();
        overlayContainer.resume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreated when savedInstanceState is non-null; the document type is not
        // saved because it is always read from the intent.
        outState.putParcelable("mobi.evraren.garsavex.views.camera.STATE_SESSION", sessionState.getSession());
        outState.putParcelable("mobi.evraren.garsavex.views.camera.STATE_MRZ_INFO", sessionState.getMrzInfo());
    }

    @Override
    protected void onStart() {
        super.onStart();
        flowContainer.start();
        overlayContainer.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        flowContainer.stop();
        overlayContainer.stop();
    }

    @Override
    protected void onCreated(boolean wasNull, Bundle savedInstanceState) {
        FlowSession session;
        MrzInfo mrzInfo;
        // Saved state takes priority over intent extras. Only on the intent path does a missing
        // MRZ value fall back to MrzInfo.empty(); intents from createIntent carry none.
        if (savedInstanceState != null) {
            session = savedInstanceState.getParcelable("mobi.evraren.garsavex.views.camera.STATE_SESSION");
            mrzInfo = savedInstanceState.getParcelable("mobi.evraren.garsavex.views.camera.STATE_MRZ_INFO");
        } else {
            session = getIntent().getParcelableExtra("mobi.evraren.garsavex.views.camera.EXTRA_SESSION");
            mrzInfo = getIntent().getParcelableExtra("mobi.evraren.garsavex.views.camera.EXTRA_MRZ_INFO");
            if (mrzInfo == null) {
                mrzInfo = MrzInfo.Companion.empty();
            }
        }
        this.sessionTracker = new GarsavexResourcesProvider(this, sessionArguments.getLocale());
        documentType = getIntent().getStringExtra("mobi.evraren.garsavex.views.camera.EXTRA_DOCUMENT_TYPE");
        Gender captureView = new Gender(this);
        setContentView(captureView);
        flowContainer = new PageContainer(captureView.getFlowContainer());
        flowContainer.create();
        overlayContainer = new PageContainer(captureView.getOverlayContainer());
        overlayContainer.create();
        // While the overlay shows a page, the flow container underneath is set inert; onInactive
        // makes it interactive again.
        overlayContainer.setListener(new PageContainer.Listener() {
            @Override
            public void onActive() {
                captureView.getFlowContainer().setInert(true);
            }

            @Override
            public void onInactive() {
                captureView.getFlowContainer().setInert(false);
            }
        });
        // Keyed by session id and shared with ProgressTracker, the recording camera factory and
        // the MRZ flow.
        StateHolderImpl stateHolderImpl = new StateHolderImpl(this, getSessionArguments().getSessionId());
        stateHolder = stateHolderImpl;
        progressTracker = new ProgressTracker(stateHolderImpl, getDependencies().getEventTracker());
        sessionState = new CaptureModelImpl(getFeatureFlags(), session, mrzInfo, documentType,
                verificationContext.getSessionInfo().getDocumentSettings());
        presenter = new CapturePresenterImpl(this, sessionState, getDependencies().getEventTracker(), getFeatureFlags());
        // start runs last because presenter callbacks such as openStep use the containers,
        // sessionState and progressTracker assigned above.
        presenter.start();
    }

    private CaptureFlow createPhotoFlow() {
        CameraController cameraController = new CameraController(getFeatureFlags());
        ClientsType cameraCallbacks = new ClientsType(this, cameraController, getFeatureFlags(),
                sessionState.isRecordingEnabled(), sessionState.getSession(), documentType,
                verificationContext.getSessionInfo().getCameraSettings().getResolution());
        // A separate resource provider from sessionTracker, built with the same locale.
        GarsavexResourcesProvider tracker = new GarsavexResourcesProvider(this, getSessionArguments().getLocale());
        boolean audioGranted = PackageManager.PERMISSION_GRANTED == androidx.core.content.ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO);
        CameraFactory factory = CameraFactory.HOLDER.get();
        // A factory already in CameraFactory.HOLDER is used as is. Otherwise recording sessions
        // get a RecordingCameraFactory and other sessions a SessionCameraFactory that receives the
        // current audio-permission result.
        if (factory == null) {
            if (sessionState.isRecordingEnabled()) {
                Function0<NoFlow> fallback = FlowActivity::createNoFlow;
                // With video disabled the provider factory is createNoFlow, which yields null.
                Function0<NoFlow> providerFactory = cameraCallbacks.isVideoEnabled()
                        ? cameraCallbacks::createVideoSource : fallback;
                factory = new CameraFactory.RecordingCameraFactory(this,
                        new SystemClock(),
                        verificationContext,
                        stateHolder,
                        getFeatureFlags(),
                        AppServices.mainScheduler(),
                        AppServices.backgroundScheduler(),
                        AppServices.uploadScheduler(),
                        AppServices.encodingScheduler(),
                        providerFactory);
            } else {
                factory = new CameraFactory.SessionCameraFactory(this,
                        cameraCallbacks.isVideoEnabled(),
                        audioGranted,
                        sessionArguments,
                        verificationContext,
                        getFeatureFlags(),
                        getSessionToken());
            }
        }
        CaptureFlow f = new PartnerLinkViewHolder(this,
                this,
                cameraCallbacks,
                AppServices.backgroundScheduler(),
                verificationContext,
                getFeatureFlags(),
                progressTracker,
                tracker,
                factory);
        return f;
    }

    @NotNull
    private CaptureFlow createFlow(FlowStep current) {
        // MRTD NFC and barcode actions get their own flows, while PHOTO and PHOTO_SELFIE share the
        // camera flow. Any other action reaches the IllegalStateException below, which openStep
        // does not catch.
        switch (current.getStep().getCapture().getAction()) {
            case SCAN_MRTD_NFC:
                return createMrzFlow();
            case SCAN_BARCODE:
                return createBarcodeFlow();
            case PHOTO:
            case PHOTO_SELFIE:
                return createPhotoFlow();
        }
        throw new IllegalStateException("Unknown action " + current.getStep().getCapture().getAction());
    }

    private void startFlow(FlowStep step) {
        // The current flow already handles this action
        if (currentFlow != null && currentFlow.supports(step.getStep().getCapture().getAction())) {
            return;
        }
        // If createFlow throws, currentFlow keeps its old value and nothing is pushed. Otherwise
        // the new flow is pushed over the previous one without popping it here.
        Analytics.Companion.startScope(getSessionArguments().getLocale(),
                verificationContext.getSessionInfo().getId(), getFeatureFlags());
        try {
            currentFlow = createFlow(step);
            flowContainer.push(currentFlow);
        } finally {
            Analytics.Companion.endScope();
        }
    }

    private CaptureFlow createBarcodeFlow() {
        return new BarcodeFlow(this, this,
                new SystemClock(), getDependencies().getEventTracker(), getFeatureFlags(), sessionState.getSession(),
                getDependencies().getDispatcher(),
                getSessionArguments().getLocale(), progressTracker,
                getDependencies().getErrorReporter(), AppServices.ioScheduler(), AppServices.computationScheduler(),
                AppServices.mainScheduler(), AppServices.backgroundScheduler()
        );
    }

    private CaptureFlow createMrzFlow() {
        return new MrzFlow(this, this, this, verificationContext.getStorage(),
                verificationContext.getSessionInfo(), getSessionArguments().getLocale(),
                getFeatureFlags(), sessionState.getSession(),
                stateHolder, FlowFactory.Companion.create(this, getFeatureFlags()),
                sessionState.getMrzInfo()
        );
    }

    /**
     * Used as the video source supplier when video capture is off.
     */
    private static NoFlow createNoFlow() {
        return null;
    }

    @Override
    public void showPreview(@NotNull File file, long duration, boolean mirrored, String mime) {
        Analytics.Companion.startScope(getSessionArguments().getLocale(),
                verificationContext.getSessionInfo().getId(), getFeatureFlags());
        try {
            // The preview receives the negation of the capture's mirrored flag and the session's
            // current step.
            overlayContainer.push(new PreviewFlow(this, this,
                    getSessionToken(), file, !mirrored, duration, sessionState.getSession().getFlow().getCurrentStep(),
                    mime, getSessionArguments().getConfiguration(), getFeatureFlags(),
                    getDependencies().getEventTracker(),
                    verificationContext.getSessionInfo(), getDependencies().getErrorReporter(),
                    verificationContext.getUploader(), sessionTracker, new SystemClock()));
        } finally {
            Analytics.Companion.endScope();
        }
    }

    @Override
    public void showStepInstructions(StepConfig config) {
        Analytics.Companion.startScope(getSessionArguments().getLocale(),
                verificationContext.getSessionInfo().getId(), getFeatureFlags());
        try {
            overlayContainer.push(new InstructionsFlow(this,
                    this, verificationContext.getSessionInfo(), config, getFeatureFlags(),
                    getDependencies().getEventTracker(), sessionTracker));
        } finally {
            Analytics.Companion.endScope();
        }
    }

    @Override
    public void showStep(ScreenType step, ExitSource exitSource) {
        // A confirmed exit ends the session as unsuccessful with result code 101 through
        // finishVerification.
        confirmExit(new BaseActivity.BaseActivityListener() {
            @Override
            public void exitConfirmed() {
                finishVerification(false, 101);
            }
        }, step, exitSource, sessionState.getSession());
    }

    @Override
    public void onCaptureResult(CaptureResult result) {
        // The top overlay page is popped before the presenter handles the result.
        overlayContainer.pop();
        presenter.onCaptureResult(result);
    }

    @Override
    public void onMrzInfoRead(@NotNull MrzInfo info) {
        presenter.onMrzInfoRead(info);
    }

    @Override
    public void onVideoCaptured(@NotNull File file, long duration, @NotNull String mime) {
        presenter.onVideoCaptured(file, duration, mime);
    }

    @Override
    public void onFileCaptured(File file) {
        presenter.onFileCaptured(file);
    }

    @Override
    public void onCancel() {
        presenter.cancel();
    }

    @NotNull
    private static FlowSession createSession(String token, List<StepConfig> steps) {
        return new FlowSession(UUID.randomUUID().toString(),
                token, new AuthenticationFlow(steps));
    }
}
