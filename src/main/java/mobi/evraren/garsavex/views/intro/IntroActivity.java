/*
 * Hosts the intro screen of a verification session. It builds an IntroPresenter from the session
 * data in its launch intent and wraps it in an IntroActivity2 controller. It then renders an
 * IntroScreenView whose button callbacks go to that controller. The controller drives the screen
 * back through the IntroActivityApi methods here: it shows or hides the preview, requests camera
 * and audio permissions, or hands off to the language, country, flow, resubmission or error
 * screens. Language and permission results come back through onActivityResult and
 * onRequestPermissionsResult and are passed on to the controller. Language selection is started
 * for a result and keeps the intro alive, while the country, flow, resubmission and error
 * hand-offs call finish.
 */
package mobi.evraren.garsavex.views.intro;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.garsavex.sdk.internal.BaseActivity;
import com.garsavex.sdk.internal.DecisionInfo;
import com.garsavex.sdk.internal.DeviceSetting;
import com.garsavex.sdk.internal.ExitSource;
import com.garsavex.sdk.internal.FeatureFlags;
import com.garsavex.sdk.internal.IntroItem;
import com.garsavex.sdk.internal.IntroScreenView;
import com.garsavex.sdk.internal.ResubmissionContent;
import com.garsavex.sdk.internal.ScreenType;
import com.garsavex.sdk.internal.SessionData;
import com.garsavex.sdk.internal.StepConfig;
import com.garsavex.sdk.internal.GarsavexResourcesProvider;
import com.garsavex.sdk.views.resubmission.ResubmissionActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import mobi.evraren.garsavex.data.SessionArguments;
import mobi.evraren.garsavex.util.Analytics;
import mobi.evraren.garsavex.util.Logger2;
import mobi.evraren.garsavex.views.camera.FlowActivity;
import mobi.evraren.garsavex.views.country.CountryActivity;
import mobi.evraren.garsavex.views.error.ErrorActivity;
import mobi.evraren.garsavex.views.language.LanguageActivity;

public class IntroActivity extends BaseActivity implements IntroActivityApi {

    private static final Logger2 LOG = Logger2.forClass(IntroActivity.class);

    /**
     * Intent extra key under which start stores the SessionData that initialize reads back, so
     * both sides must use this same key.
     */
    private static final String EXTRA_SESSION_DATA = "mobi.evraren.garsavex.views.intro.EXTRA_SESSION_DATA";

    /**
     * Request codes tell onActivityResult and onRequestPermissionsResult which request a callback
     * answers.
     */
    private static final int REQUEST_LANGUAGE = 8;
    private static final int REQUEST_PERMISSIONS = 243;
    /**
     * Controller that receives every user action and every permission or language result; it is
     * assigned in initialize, so it is null before that runs.
     */
    private IntroControllerApi presenter;
    /**
     * Created in initialize before showIntroContent, which passes it into the IntroScreenView
     * constructor.
     */
    private GarsavexResourcesProvider sessionRecorder;
    private IntroScreenView introView;
    /**
     * Checks the grant state at each call rather than caching it, so the controller sees
     * permissions granted or revoked while the screen is open.
     */
    private PermissionChecker permissionChecker = new PermissionChecker() {
        @Override
        public boolean hasCameraPermission() {
            return ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        }

        @Override
        public boolean hasAudioPermission() {
            return ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        }
    };

    private static boolean hasRecordAudioPermission(String[] permissions, int[] grantResults) {
        return isPermissionGranted(Manifest.permission.RECORD_AUDIO, permissions, grantResults);
    }

    private void retry() {
        presenter.onRetry();
    }

    @Override
    public void showError27() {
        startErrorActivity(27);
    }

    @Override
    public void showError22() {
        startErrorActivity(22);
    }

    @Override
    public void showError30() {
        startErrorActivity(30);
    }

    @Override
    public void showPreview() {
        introView.showPreview();
    }

    @Override
    public void hidePreview() {
        introView.hidePreview();
    }

    @Override
    public void resetPreview() {
        introView.resetPreview();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful language pick is passed on; a cancelled language screen, or any other
        // request code, is ignored.
        if (requestCode == REQUEST_LANGUAGE && resultCode == Activity.RESULT_OK) {
            presenter.onLanguageSelected(LocaleManager.getInstance().getSelectedLanguage());
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigation is left to the controller; super is not called, so the default finish
        // does not run.
        presenter.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LOG.debug(String.format(Locale.ENGLISH, "onRequestPermissionsResult(%d, permissions, grantResults)", requestCode));
        // An empty result array carries no decision, so the controller is not called at all.
        if (hasNoPermissionResults(grantResults)) {
            return;
        }
        if (requestCode == REQUEST_PERMISSIONS) {
            // Each flag is looked up by permission name, so the order in which permissions were
            // requested does not matter.
            boolean cameraAccepted = hasCameraPermission(permissions, grantResults);
            boolean audioAccepted = hasRecordAudioPermission(permissions, grantResults);
            presenter.onPermissionsResult(cameraAccepted, audioAccepted);
        }
    }

    private static boolean hasCameraPermission(String[] permissions, int[] grantResults) {
        return isPermissionGranted(Manifest.permission.CAMERA, permissions, grantResults);
    }

    /**
     * Returns true only when the permission appears in the request and its matching result is 0,
     * which is PackageManager.PERMISSION_GRANTED. Example: permissions [CAMERA, RECORD_AUDIO] with
     * results [0, -1] give true for CAMERA and false for RECORD_AUDIO. A permission that was not
     * requested gives false, because indexOf returns -1.
     */
    private static boolean isPermissionGranted(String permission, String[] permissions, int[] grantResults) {
        int index = Arrays.asList(permissions).indexOf(permission);
        return index != -1 && grantResults[index] == 0;
    }

    private boolean hasNoPermissionResults(int[] grantResults) {
        return grantResults.length == 0;
    }


    /**
     * Finishing after the start means Back from the error screen does not return to the intro.
     */
    private void startErrorActivity(int error) {
        startActivity(ErrorActivity.createIntent(this, error, getSessionArguments(), getSessionInfo(), getSettings(), null, null));
        finish();
    }

    @Override
    protected void initialize(boolean newlyCreated, Bundle savedState) {
        sessionRecorder = new GarsavexResourcesProvider(this, getSessionArguments().getBranding());

        // Read from the extra written by start, and dereferenced below, so the activity must be
        // launched through start.
        SessionData data = getIntent().getParcelableExtra(EXTRA_SESSION_DATA);
        DeviceSetting deviceInfo = DeviceSetting.Companion.create(this, getSettings());
        // This local presenter is the data-side IntroPresenter; the presenter field set below
        // holds the IntroActivity2 controller, which wraps it together with this activity as its
        // view.
        IntroPresenter presenter = new IntroPresenter(data, deviceInfo, getSessionArguments(), getBackendClient());
        // Id of the language selected at launch, handed to the controller.
        String invokeId = LocaleManager.getInstance().getSelectedLanguage().getId();
        this.presenter = new IntroActivity2(this, permissionChecker, presenter, getBackendClient().getEventTracker(), data, invokeId);

        // Uses the local IntroPresenter, because the field by this name now holds the controller.
        showIntroContent(presenter.getSessionData().getFeatureFlags(), presenter.getSessionId(), data.getIntroItems());
    }

    @Override
    public void showIntroContent(FeatureFlags flags, String lang, List<IntroItem> listSDK) {
        ResubmissionContent content = LocaleManager.getInstance().getContent();
        // begin and end bracket the view construction; the finally block runs end even if building
        // or binding the view throws.
        Analytics.INSTANCE.begin(getSessionArguments().getBranding(), content, flags);
        try {
            // Each listener callback passes straight to the controller, so the view holds no
            // decision logic.
            introView = new IntroScreenView(this, content, sessionRecorder, new IntroScreenView.Listener() {
                @Override
                public void onStartClicked() {
                    presenter.onStart();
                }

                @Override
                public void onLanguageClicked() {
                    presenter.onLanguageClicked();
                }

                @Override
                public void onCountryClicked() {
                    presenter.onCountryClicked();
                }

                @Override
                public void onPreviewClicked() {
                    presenter.onPreviewClicked();
                }

                @Override
                public void onSettingsClicked() {
                    presenter.onSettingsClicked();
                }
            }, listSDK, flags.getIntroConfig(), getBackendClient().getEventTracker());

            introView.bind(flags, lang);
            // Direction comes from the language manager, so it follows the selected language.
            introView.setLayoutDirection(LocaleManager.getInstance().getLayoutDirection());
            setContentView(introView);
        } finally {
            Analytics.INSTANCE.end();
        }

        // Reached only after the view is set; an exception above skips this notification.
        presenter.onContentShown();
    }

    @Override
    public void openLanguageSelection(FeatureFlags res) {
        Intent intent = LanguageActivity.createIntent(this, getSessionArguments(), getSessionInfo(), res);
        // Started for a result rather than finishing, so the intro stays and onActivityResult can
        // pass the choice on.
        startActivityForResult(intent, REQUEST_LANGUAGE);
    }

    @Override
    public void showIntroError(ExitSource source) {
        // retry is the action handed to the error handling, and it routes back to the controller's
        // onRetry.
        handleError(this::retry, ScreenType.intro, source, null);
    }

    @Override
    public void requestPermissions(String[] permissions) {
        // Results arrive in onRequestPermissionsResult under REQUEST_PERMISSIONS.
        ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
    }

    @Override
    public void openCountrySelection(FeatureFlags featureFlags, String sessionId, String sessionToken, String sessionUrl) {
        CountryActivity.Companion.start(this, getSessionArguments(), featureFlags, sessionId, sessionToken, sessionUrl);
        // Finishing hands the session over to the country screen, so Back does not return to the
        // intro.
        finish();
    }

    @Override
    public void openFlow(List<StepConfig> listSDK) {
        Intent flowActivityIntent = FlowActivity.createIntent(this, getSessionArguments(), getSessionInfo(), getSettings(), null, listSDK);
        startActivity(flowActivityIntent);
        finish();
    }

    @Override
    public void openResubmission(FeatureFlags res, String sessionId, String sessionToken, String sessionUrl, DecisionInfo.Verification.Decision decision) {
        ResubmissionActivity.Companion.start(this, getSessionArguments(), res, sessionId, sessionToken, sessionUrl, decision, false);
        finish();
    }

    @Override
    public void showError26() {
        startErrorActivity(26);
    }

    @Override
    public void setIntroState(boolean shieldAppIntent, int status) {
        // Ends the intro through BaseActivity's finishWithResult with no extra data.
        finishWithResult(shieldAppIntent, status, null);
    }

    @Override
    public void showMessage(String message) {
        introView.showMessage(message);
    }

    public static void start(Activity activity, SessionArguments userData, SessionData sessionData) {
        Intent intent = new Intent(activity, IntroActivity.class);
        // FLAG_ACTIVITY_FORWARD_RESULT passes the caller's result target to this activity, so a
        // result from setIntroState goes to whoever started the caller.
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);

        // Session arguments, token and flags go into the shared BaseActivity extras; the full
        // SessionData travels separately under EXTRA_SESSION_DATA.
        BaseActivity.addSessionExtras(intent, userData, sessionData.getSessionToken(), sessionData.getFeatureFlags());
        intent.putExtra(EXTRA_SESSION_DATA, sessionData);
        activity.startActivity(intent);
    }

    @Override
    public void showErrorWithCode(int error) {
        // Same as startErrorActivity, but for any code the controller supplies.
        startActivity(ErrorActivity.createIntent(this, error, getSessionArguments(), getSessionInfo(), getSettings(), null, null));
        finish();
    }
}
