/*
 * Opens the OK-style auth screen and picks its variant from the PSA type in the entry-point
 * context. OKAY gets the AUTH_OKAY content with the two-button listener; every other type,
 * including an unresolved one, gets AUTH_OK with the id-based listener. Completion is reported as
 * "YES" through AUTH_RESULT_OK and maps to a RESULT_OK session artifact. The action also acts as
 * the payment-details listener and relays requests to the host activity.
 */
package com.pelvenia.psa.dex.auth.ok.actions;

import android.app.Activity;

import com.pelvenia.psa.dex.auth.core.AuthContext;
import com.pelvenia.psa.dex.auth.core.actions.OpenAuthUiAction;
import com.pelvenia.psa.dex.auth.core.ui.UserActionListener;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.content.AuthContentType;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.listeners.WidgetClickListener;
import com.pelvenia.psa.dex.auth.ok.OkAuthWidgetClickListener;
import com.pelvenia.psa.dex.auth.ok.OkayAuthWidgetClickListener;
import com.pelvenia.psa.dex.common.data.dto.gui_data.PaymentInfo;
import com.pelvenia.psa.dex.common.data.enums.PsaType;
import com.pelvenia.psa.dex.common.ui.PaymentDetailsActionListener;
import com.pelvenia.psa.dex.core.DependencyProvider;
import com.pelvenia.pss.dto.SessionArtifactType;

public class OkOpenAuthUiAction extends OpenAuthUiAction implements PaymentDetailsActionListener {

    public static final String AUTH_RESULT_OK = "YES";

    @Override
    protected AuthContentType getAuthContentType() {
        // resolvePsaType returns null when the provider or the context is missing; null never
        // equals OKAY, so that case falls back to AUTH_OK.
        return resolvePsaType() == PsaType.OKAY
                ? AuthContentType.AUTH_OKAY
                : AuthContentType.AUTH_OK;
    }

    @Override
    protected SessionArtifactType getSessionResultType() throws Exception {
        return SessionArtifactType.RESULT_OK;
    }

    @Override
    protected WidgetClickListener getWidgetClickListener(UserActionListener<String> listener) {
        if (resolvePsaType() == PsaType.OKAY) {
            return new OkayAuthWidgetClickListener(listener);
        } else {
            return new OkAuthWidgetClickListener(listener, this);
        }
    }

    @Override
    public void showPaymentDetails(PaymentInfo[] infos) {
        if (getDependencyProvider() == null)
            return;
        Activity activity = getDependencyProvider().getActivity();
        // Details are shown only if the host activity implements PaymentDetailsActionListener;
        // otherwise the request is dropped, as it is when the provider is missing.
        if (activity instanceof PaymentDetailsActionListener) {
            ((PaymentDetailsActionListener) activity).showPaymentDetails(infos);
        }
    }

    private PsaType resolvePsaType() {
        DependencyProvider<AuthContext> dependencyProvider = getDependencyProvider();
        if (dependencyProvider == null) {
            return null;
        }
        AuthContext entryPointContext = dependencyProvider.getEntryPointContext();
        if (entryPointContext == null) {
            return null;
        }
        return entryPointContext.getPsaData().getPsaType();
    }
}
