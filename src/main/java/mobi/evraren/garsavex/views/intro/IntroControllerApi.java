package mobi.evraren.garsavex.views.intro;

import com.garsavex.sdk.internal.StepConfig;

import java.util.List;

import mobi.evraren.garsavex.util.LanguageCountryLocale;

/**
 * The intro screen's controller, as IntroPresenter reports its calls' outcomes to it and the
 * screen (IntroActivity) hands it the user's actions.
 */
public interface IntroControllerApi {
    void onStart();

    void onRetry();

    void onBackPressed();

    void onPermissionsResult(boolean cameraGranted, boolean audioGranted);

    void onLanguageClicked();

    void onLanguageSelected(LanguageCountryLocale language);

    void onCountryClicked();

    void onPreviewClicked();

    void onSettingsClicked();

    void onContentShown();

    void onSessionCreated(String verificationId);

    void onSessionFailed();

    void onStatusStarted(List<StepConfig> steps);

    void onError(Throwable error);

    void onErrorWithSource(Throwable error, String source);
}
