package mobi.evraren.garsavex.views.intro;

import com.garsavex.sdk.internal.StepConfig;

import java.util.List;

/** The intro screen's controller, as IntroPresenter reports its calls' outcomes to it. */
public interface IntroControllerApi {
    void onSessionCreated(String verificationId);

    void onSessionFailed();

    void onStatusStarted(List<StepConfig> steps);

    void onError(Throwable error);

    void onErrorWithSource(Throwable error, String source);
}
