/*
 * PIN flavour of the auth UI action. It selects the PIN page content and the PIN session result
 * type. Its click listener shows the configured invalid-PIN message as a toast and submits
 * automatically once the PIN is complete.
 */
package com.pelvenia.psa.dex.auth.core.actions;

import android.app.Activity;

import com.pelvenia.psa.dex.auth.core.AuthContext;
import com.pelvenia.psa.dex.auth.core.pin.PinAuthWidgetClickListenerProvider;
import com.pelvenia.psa.dex.auth.core.ui.UserActionListener;
import com.pelvenia.psa.dex.auth.core.ui.messager.ToastMessenger;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.content.AuthContentType;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.listeners.WidgetClickListener;
import com.pelvenia.psa.dex.common.data.dto.AuthUIParams;
import com.pelvenia.psa.dex.core.DependencyProvider;
import com.pelvenia.pss.dto.SessionArtifactType;

public class PinOpenAuthUiAction extends OpenAuthUiAction {
    @Override
    protected AuthContentType getAuthContentType() {
        return AuthContentType.AUTH_PIN;
    }

    @Override
    protected SessionArtifactType getSessionResultType() throws Exception {
        return SessionArtifactType.RESULT_PIN;
    }

    /**
     * Returns null when the dependency provider, its activity or the entry-point context is
     * missing. The auth UI params are assumed non-null. The toast uses the application context, so
     * it does not hold on to the activity.
     */
    @Override
    protected WidgetClickListener getWidgetClickListener(
            UserActionListener<String> userActionListener) {
        WidgetClickListener result = null;
        DependencyProvider<AuthContext> dependencyProvider = getDependencyProvider();
        if (dependencyProvider != null) {
            Activity activity = dependencyProvider.getActivity();
            if (activity != null) {
                AuthContext entryPointContext = getEntryPointContext();
                if (entryPointContext != null) {
                    ToastMessenger toastMessenger = new ToastMessenger(activity.getApplicationContext());
                    AuthUIParams authUIParams = entryPointContext.getAuthUIParams();
                    String messageInvalidPin = authUIParams.getMessageInvalidPin();
                    result = PinAuthWidgetClickListenerProvider.getInstance(toastMessenger,
                            messageInvalidPin, userActionListener);
                }
            }
        }
        return result;
    }
}
