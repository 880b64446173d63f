/*
 * Builds the root view of an authentication page. The content type is translated one-to-one into a
 * design scenario, and a DesignProvider built from the context and widget factory creates the page
 * for that scenario in the given theme. The factory is fixed to one content type and one theme at
 * construction, so every createContent call produces the same kind of page.
 */
package com.pelvenia.psa.dex.auth.core.ui.pages.core.content;

import android.content.Context;
import android.view.View;

import com.pelvenia.psa.dex.auth.core.ui.pages.core.form.controllers.InteractionController;
import com.pelvenia.psa.dex.auth.core.ui.pages.creditcard.widgets.ContentFactory;
import com.pelvenia.psa.dex.common.ui.PageTheme;
import com.pelvenia.psa.dex.design.DesignProvider;
import com.pelvenia.psa.dex.design.ScenarioType;
import com.pelvenia.psa.dex.design.widget.WidgetFactory;

public class AuthPageContentFactory implements ContentFactory {

    public static final int ID_PAYMENT_DETAILS_BUTTON = 1400;
    public static final int ID_PIN_PAD_BLOCK = 1300;
    public static final int ID_HEADER = 1100;
    public static final int ID_AUTHORIZATION_BUTTON = 1500;
    public static final int ID_TWO_BUTTONS = 1600;

    private PageTheme pageTheme;
    private AuthContentType contentType;
    private DesignProvider designProvider;

    public AuthPageContentFactory(Context context,
                                  WidgetFactory myWidgetFactory,
                                  AuthContentType contentType,
                                  PageTheme pageTheme) {
        this.contentType = contentType;
        this.pageTheme = pageTheme;
        // The context is kept only inside the DesignProvider, which does the actual building.
        designProvider = new DesignProvider(context, myWidgetFactory);
    }

    @Override
    public View createContent(InteractionController interactionController) {
        ScenarioType scenarioType;
        // Each of the six AuthContentType constants has its own case, so the null default is
        // reached only by a constant that has no case. A null contentType throws
        // NullPointerException at the switch.
        switch (contentType) {
            case AUTH_OK: {
                scenarioType = ScenarioType.OK;
                break;
            }
            case AUTH_OKAY: {
                scenarioType = ScenarioType.OKAY;
                break;
            }
            case AUTH_PIN: {
                scenarioType = ScenarioType.PIN;
                break;
            }
            case INFO_TAN: {
                scenarioType = ScenarioType.TAN;
                break;
            }
            case AUTH_BIOMETRIC_OK: {
                scenarioType = ScenarioType.BIOMETRIC_OK;
                break;
            }
            case AUTH_BIOMETRIC_FALLBACK_PIN: {
                scenarioType = ScenarioType.BIOMETRIC_FALLBACK_PIN;
                break;
            }
            default:
                return null;
        }
        return designProvider.createPageRoot(scenarioType, pageTheme);
    }
}
