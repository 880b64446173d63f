package mobi.evraren.garsavex.views.intro;

import com.garsavex.sdk.internal.DecisionInfo;
import com.garsavex.sdk.internal.ExitSource;
import com.garsavex.sdk.internal.FeatureFlags;
import com.garsavex.sdk.internal.IntroItem;
import com.garsavex.sdk.internal.StepConfig;

import java.util.List;

/** The intro screen, as its controller (IntroActivity2) drives it. */
public interface IntroActivityApi {
    /** The session's verification could not be made. */
    void showError22();

    /** The session could not be set to started. */
    void showError26();

    /** The camera was refused. */
    void showError27();

    /** The microphone was refused. */
    void showError30();

    void showErrorWithCode(int error);

    void showPreview();

    void hidePreview();

    void resetPreview();

    void showIntroContent(FeatureFlags flags, String lang, List<IntroItem> items);

    void openLanguageSelection(FeatureFlags flags);

    void showIntroError(ExitSource source);

    void requestPermissions(String[] permissions);

    void openCountrySelection(FeatureFlags featureFlags, String sessionId, String preselectedCountry, String preselectedDocument);

    void openFlow(List<StepConfig> steps);

    void openResubmission(FeatureFlags flags, String sessionId, String sessionToken, String sessionUrl, DecisionInfo.Verification.Decision decision);

    /** Leaves the flow with the given result for the host. */
    void setIntroState(boolean success, int status);

    void showMessage(String message);
}
