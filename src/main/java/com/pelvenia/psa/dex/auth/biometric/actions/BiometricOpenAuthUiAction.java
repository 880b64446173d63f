/*
 * Opens the biometric auth page by giving the base OpenAuthUiAction its content type, result
 * artifact type and widget click listener. Content and listener both depend on whether the device
 * can authenticate with biometrics right now; when it cannot, the PIN page and a PIN listener are
 * used instead.
 */
package com.pelvenia.psa.dex.auth.biometric.actions;

import android.app.Activity;

import com.pelvenia.psa.dex.auth.biometric.BiometricAuthWidgetClickListener;
import com.pelvenia.psa.dex.auth.biometric.biometric.DexBiometricWrapper;
import com.pelvenia.psa.dex.auth.core.AuthContext;
import com.pelvenia.psa.dex.auth.core.actions.OpenAuthUiAction;
import com.pelvenia.psa.dex.auth.core.pin.PinAuthWidgetClickListenerProvider;
import com.pelvenia.psa.dex.auth.core.ui.UserActionListener;
import com.pelvenia.psa.dex.auth.core.ui.messager.ToastMessenger;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.content.AuthContentType;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.listeners.WidgetClickListener;
import com.pelvenia.psa.dex.core.DependencyProvider;
import com.pelvenia.pss.dto.SessionArtifactType;

public class BiometricOpenAuthUiAction extends OpenAuthUiAction {

    /**
     * Evaluated on every call, so the device status at that moment picks between the biometric
     * page and the PIN fallback.
     */
    @Override
    protected AuthContentType getAuthContentType() {
        if (DexBiometricWrapper.isBiometricAvailable(getDependencyProvider().getActivity())) {
            return AuthContentType.AUTH_BIOMETRIC_OK;
        } else {
            return AuthContentType.AUTH_BIOMETRIC_FALLBACK_PIN;
        }
    }

    @Override
    protected SessionArtifactType getSessionResultType() {
        return SessionArtifactType.RESULT_BIOMETRIC_OK;
    }

    /**
     * Returns null when the dependency provider, its activity or the entry point context is
     * missing. Availability is checked again here, independently of getAuthContentType.
     */
    @Override
    protected WidgetClickListener getWidgetClickListener(UserActionListener<String> listener) {
        DependencyProvider<AuthContext> dependencyProvider = getDependencyProvider();
        if (dependencyProvider == null) {
            return null;
        }

        Activity activity = dependencyProvider.getActivity();
        if (activity == null) {
            return null;
        }
        AuthContext context = getEntryPointContext();
        if (context == null) {
            return null;
        }

        if (DexBiometricWrapper.isBiometricAvailable(getDependencyProvider().getActivity())) {
            return new BiometricAuthWidgetClickListener(listener, context.getAuthUIParams(), dependencyProvider.getActivity());
        } else {
            // The PIN listener shows messages as toasts on the application context and uses the
            // invalid-PIN text from the UI params.
            return PinAuthWidgetClickListenerProvider.getInstance(new ToastMessenger(activity.getApplicationContext()), context.getAuthUIParams().getMessageInvalidPin(), listener);
        }
    }

}
