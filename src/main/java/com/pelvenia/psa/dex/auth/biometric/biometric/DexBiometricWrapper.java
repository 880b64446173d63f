/*
 * Wraps androidx BiometricManager and BiometricPrompt behind the module's BiometricResponse
 * values. getDeviceBiometricStatus maps canAuthenticate to a response, and isBiometricAvailable
 * reuses that through a throwaway instance. startBiometricPrompt stores the caller's callback,
 * creates the prompt once, builds prompt info from BiometricPromtData and shows it. authCallback
 * then forwards success, errors and repeated failed matches to whichever callback was stored last,
 * and MainThreadExecutor runs those callbacks on the main thread.
 */
package com.pelvenia.psa.dex.auth.biometric.biometric;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.Executor;

public class DexBiometricWrapper {

    private final Activity activity;

    /**
     * Replaced on each startBiometricPrompt call, so only the latest caller receives results.
     */
    private OnBiometricResult callback;
    private BiometricPromtData promptData;

    private BiometricPrompt prompt;
    /**
     * Counts failed matches for the threshold in onAuthenticationFailed; it is only incremented,
     * so the count spans every prompt this instance shows.
     */
    private int failedAttempts = 0;

    private BiometricPrompt.AuthenticationCallback authCallback = new BiometricPrompt.AuthenticationCallback() {
        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {

            super.onAuthenticationError(errorCode, errString);

            // Errors are always forwarded, whatever the failed attempt count.
            if (callback != null) {
                // The library error code is translated through toBiometricResponse, and the
                // library's message is passed along as errMsg.
                callback.onBiometricResult(toBiometricResponse(errorCode), errString.toString());
            }
        }

        @Override
        public void onAuthenticationFailed() {

            super.onAuthenticationFailed();

            // The first four failures only raise the count, going 0 to 4. From the fifth failure
            // on, each one reports BIOMETRIC_ERROR_AUTH_FAILED with a null message.
            if (failedAttempts <= 3) {
                failedAttempts++;
            } else {
                if (callback != null) {
                    callback.onBiometricResult(BiometricResponse.BIOMETRIC_ERROR_AUTH_FAILED, null);
                }
            }
        }

        @Override
        public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {

            super.onAuthenticationSucceeded(result);

            if (callback != null) {
                callback.onBiometricResult(BiometricResponse.BIOMETRIC_SUCCESS, null);
            }

        }

    };

    /**
     * Prompt data is required here because startBiometricPrompt reads it.
     */
    public DexBiometricWrapper(Activity activity, BiometricPromtData promptData) {
        this(activity);
        this.promptData = promptData;
    }

    /**
     * Leaves promptData null; it is used by isBiometricAvailable, which only reads the device
     * status.
     */
    private DexBiometricWrapper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Provides biometric authentication availability
     *
     * @return true if biometric authentication is available on the device
     */
    public static boolean isBiometricAvailable(Activity activity) {

        DexBiometricWrapper wrapper = new DexBiometricWrapper(activity);

        BiometricResponse response = wrapper.getDeviceBiometricStatus();

        if (response != BiometricResponse.BIOMETRIC_SUCCESS) {
            return false;
        }

        return true;
    }

    /**
     * Check if hardware is available
     *
     * @return {@link BiometricResponse}
     */
    public BiometricResponse getDeviceBiometricStatus() {

        // Any canAuthenticate result other than the four listed becomes
        // BIOMETRIC_ERROR_OTHER_HARDWARE_ERROR.
        switch (BiometricManager.from(activity).canAuthenticate()) {

            case BiometricManager.BIOMETRIC_SUCCESS:
                return BiometricResponse.BIOMETRIC_SUCCESS;
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                return BiometricResponse.BIOMETRIC_ERROR_HW_UNAVAILABLE;
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                return BiometricResponse.BIOMETRIC_ERROR_NONE_ENROLLED;
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                return BiometricResponse.BIOMETRIC_ERROR_NO_HARDWARE;
            default:
                return BiometricResponse.BIOMETRIC_ERROR_OTHER_HARDWARE_ERROR;
        }
    }

    /**
     * Call this method to show BiometricPrompt dialog
     *
     * @param resultCallback - {@link OnBiometricResult}
     */
    public void startBiometricPrompt(OnBiometricResult resultCallback) {

        this.callback = resultCallback;

        // Built once and reused with authCallback, so later calls only rebuild the prompt info.
        if (prompt == null) {
            prompt = new BiometricPrompt((FragmentActivity) activity, new MainThreadExecutor(), authCallback);
        }

        BiometricPrompt.PromptInfo.Builder builder = new BiometricPrompt.PromptInfo.Builder();
        builder.setTitle(promptData.getTitle());
        builder.setSubtitle(promptData.getSubTitle());
        builder.setDescription(promptData.getDescription());
        // The androidx builder rejects a missing negative button text unless device credentials
        // are allowed, so cancelButtonText has to be set.
        builder.setNegativeButtonText(promptData.getCancelButtonText());
        BiometricPrompt.PromptInfo promptInfo = builder.build();

        prompt.authenticate(promptInfo);
    }


    /**
     * Codes 10 and 13 both map to USER_CANCELED, which the click listener treats as a cancel,
     * while 5 maps to CANCELED, which it retries on the next start. Codes 8 and 6 and any unlisted
     * code fall to AUTH_FAILED.
     */
    private BiometricResponse toBiometricResponse(int code) {
        switch (code) {
            case 1:
                return BiometricResponse.BIOMETRIC_ERROR_HW_UNAVAILABLE;
            case 2:
            case 4:
            case 9:
                return BiometricResponse.BIOMETRIC_ERROR_OTHER_HARDWARE_ERROR;
            case 3:
                return BiometricResponse.BIOMETRIC_ERROR_TIMEOUT;
            case 5:
                return BiometricResponse.BIOMETRIC_CANCELED;
            case 7:
                return BiometricResponse.BIOMETRIC_LOCKOUT;

            case 11:
                return BiometricResponse.BIOMETRIC_ERROR_NONE_ENROLLED;

            case 12:
                return BiometricResponse.BIOMETRIC_ERROR_NO_HARDWARE;

            case 10:
            case 13:
                return BiometricResponse.BIOMETRIC_USER_CANCELED;

            case 8:
            case 6:
            default:
                return BiometricResponse.BIOMETRIC_ERROR_AUTH_FAILED;
        }
    }

    /**
     * Posts each callback to the main looper, so results reach OnBiometricResult on the main
     * thread, where the click listener shows toasts and adds lifecycle observers.
     */
    private static class MainThreadExecutor implements Executor {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    }
}
