package mobi.evraren.garsavex.views.intro;

import com.garsavex.sdk.internal.FeatureFlags;
import com.garsavex.sdk.internal.StepConfig;

import java.util.List;

import mobi.evraren.garsavex.util.LanguageCountryLocale;

/** The intro screen's session state and backend calls, as IntroPresenter gives them. */
public interface IntroPresenterApi {
    boolean isCameraAllowed();

    boolean isAudioAllowed();

    boolean isSettingEnabled();

    boolean isSettingActive();

    boolean hasPendingDocument();

    boolean isFaceRequired();

    String getSessionId();

    String getSessionToken();

    String getSessionUrl();

    String getSessionStatus();

    FeatureFlags getVerification();

    /** Creates the session's verification in the chosen language; the outcome goes to the attached controller. */
    void submitSession(LanguageCountryLocale selectedLanguage);

    void attachView(IntroControllerApi controller);

    /** Sets the session to started; the outcome goes to the attached controller. */
    void changeStatusToStarted2(List<StepConfig> config);

    boolean isRetry();
}
