/*
 * Turns clicks on auth page widgets into biometric prompts and reports the outcome to a
 * UserActionListener. A TwoButtons click with id 10 or any AuthorizationButton click calls
 * authenticate. That method lazily builds one DexBiometricWrapper from the AuthUIParams prompt
 * texts, then either shows the prompt or passes the non-success device status straight to the
 * result callback. The callback maps success to onUserCompleted, lockout to a toast,
 * BIOMETRIC_CANCELED to a retry 1.5 seconds after the activity next starts, and everything else to
 * onUserCanceled. The activity has to be a FragmentActivity, because both the lifecycle code and
 * the prompt cast it.
 */
package com.pelvenia.psa.dex.auth.biometric;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.pelvenia.psa.dex.auth.biometric.biometric.BiometricPromtData;
import com.pelvenia.psa.dex.auth.biometric.biometric.BiometricResponse;
import com.pelvenia.psa.dex.auth.biometric.biometric.BiometricType;
import com.pelvenia.psa.dex.auth.biometric.biometric.DexBiometricWrapper;
import com.pelvenia.psa.dex.auth.biometric.biometric.OnBiometricResult;
import com.pelvenia.psa.dex.auth.core.ui.UserActionListener;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.listeners.WidgetClickListener;
import com.pelvenia.psa.dex.common.data.dto.AuthUIParams;
import com.pelvenia.psa.dex.design.widget.AuthorizationButton;
import com.pelvenia.psa.dex.design.widget.HeaderWidget;
import com.pelvenia.psa.dex.design.widget.Widget;
import com.pelvenia.psa.dex.design.widget.twobuttons.TwoButtons;

public class BiometricAuthWidgetClickListener implements WidgetClickListener {

    private Activity activity;
    private DexBiometricWrapper wrapper;
    private AuthUIParams uiParams;
    private UserActionListener<String> listener;
    /**
     * Remembers the last TwoButtons clicked so the result callback can clear its click id; it
     * stays null if only an AuthorizationButton was used.
     */
    private TwoButtons twoButtons;

    public BiometricAuthWidgetClickListener(UserActionListener<String> listener, AuthUIParams uiParams, Activity activity) {
        this.listener = listener;
        this.uiParams = uiParams;
        this.activity = activity;
    }

    @Override
    public boolean onWidgetClicked(Widget widget) {
        return handleWidget(widget);
    }

    /**
     * Registers a one-shot observer: on the activity's next ON_START it schedules authenticate
     * with the same callback after 1500 ms, then unregisters itself so later starts do not trigger
     * another prompt.
     */
    private void observeResultOnStart(final OnBiometricResult result) {
        ((FragmentActivity) activity).getLifecycle().addObserver(
                new LifecycleObserver() {
                    @OnLifecycleEvent(Lifecycle.Event.ON_START)
                    void onStart() {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                authenticate(result);
                            }
                        }, 1500);
                        // Removal happens right after posting, so the delayed run still fires
                        // exactly once for this start.
                        removeLifecycleObserver(this);
                    }
                });
    }

    /**
     * A HeaderWidget click counts as a cancel, and unrecognised widgets are reported as handled;
     * only handleTwoButtons can return false.
     */
    private boolean handleWidget(Widget widget) {
        if (widget instanceof TwoButtons) {
            twoButtons = (TwoButtons) widget;
            return handleTwoButtons(twoButtons);
        } else if (widget instanceof AuthorizationButton) {
            return handleAuthorizationButton((AuthorizationButton) widget);
        } else if (widget instanceof HeaderWidget) {
            listener.onUserCanceled();
            return true;
        } else {
            return true;
        }
    }

    private boolean handleTwoButtons(TwoButtons widget) {

        // Id 20 cancels and clears the stored id at once, while id 10 leaves the id for the result
        // callback to clear. Any other id returns false.
        switch (widget.getLastClickId()) {
            case 20:
                listener.onUserCanceled();
                widget.resetLastClickId();
                return true;

            case 10:
                Context context = widget.getContext();
                authenticate(createResultCallback(context));
                return true;

            default:
                return false;
        }
    }

    private boolean handleAuthorizationButton(AuthorizationButton widget) {
        Context context = widget.getContext();
        authenticate(createResultCallback(context));
        return true;
    }

    /**
     * The context is captured only for the lockout toast.
     */
    private OnBiometricResult createResultCallback(Context context){
        return new OnBiometricResult() {

            @Override
            public void onBiometricResult(BiometricResponse response, String errMsg) {
                switch (response) {

                    case BIOMETRIC_SUCCESS:
                        listener.onUserCompleted(BiometricType.UNKNOWN.name());
                        break;

                    case BIOMETRIC_CANCELED:
                        // Passing this makes the retried prompt report through the same mapping
                        // again.
                        observeResultOnStart(this);
                        break;

                    case BIOMETRIC_LOCKOUT:
                        Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
                        break;

                    // Reached for BIOMETRIC_USER_CANCELED, prompt errors and any non-success
                    // device status passed on by authenticate, e.g. NONE_ENROLLED.
                    default:
                        listener.onUserCanceled();

                }
                // Runs after every outcome, including success, so a stale id 10 cannot restart
                // authentication on a later click.
                if (twoButtons != null) {
                    twoButtons.resetLastClickId();
                }
            }
        };
    }

    private void removeLifecycleObserver(LifecycleObserver observer) {
        ((FragmentActivity) activity).getLifecycle().removeObserver(observer);
    }


    /**
     * The wrapper is created once and reused, so prompt texts are read from uiParams only on the
     * first call. If the device status is not success, the callback gets that status with a null
     * message instead of a prompt.
     */
    private void authenticate(OnBiometricResult result) {
        if (wrapper == null) {
            wrapper = new DexBiometricWrapper(activity, new BiometricPromtData()
                    .setTitle(uiParams.getBiometricPromtTitle())
                    .setSubTitle(uiParams.getBiometricPromtSubTitle())
                    .setDescription(uiParams.getBiometricPromtDescription())
                    .setCancelButtonText(uiParams.getBiometricPromtCancelButton()));
        }
        BiometricResponse response = wrapper.getDeviceBiometricStatus();
        if (response == BiometricResponse.BIOMETRIC_SUCCESS) {
            wrapper.startBiometricPrompt(result);
        } else {
            result.onBiometricResult(response, null);
        }
    }
}
