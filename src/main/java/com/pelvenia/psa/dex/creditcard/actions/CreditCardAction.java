package com.pelvenia.psa.dex.creditcard.actions;

import android.app.Activity;

import com.pelvenia.psa.dex.auth.core.AuthContext;
import com.pelvenia.psa.dex.auth.core.actions.BaseUiAction;
import com.pelvenia.psa.dex.auth.core.ui.UserActionListener;
import com.pelvenia.psa.dex.auth.core.ui.pages.BaseDynamicPageFactory;
import com.pelvenia.psa.dex.auth.core.ui.pages.DynamicPageFactory;
import com.pelvenia.psa.dex.auth.core.ui.pages.auth.OverlayDetectorTouchListener;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.DynamicPage;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.listeners.WidgetClickListener;
import com.pelvenia.psa.dex.auth.core.ui.pages.creditcard.CreditCardPageContentFactory;
import com.pelvenia.psa.dex.auth.core.ui.pages.creditcard.mvp.CreditCardPage;
import com.pelvenia.psa.dex.common.data.dto.AuthUIParams;
import com.pelvenia.psa.dex.common.dynamiccode.data.DependenciesEntryPoint;
import com.pelvenia.psa.dex.common.ui.PageTheme;
import com.pelvenia.psa.dex.common.utils.logger.Logger;
import com.pelvenia.psa.dex.core.DependencyProvider;
import com.pelvenia.psa.dex.core.dto.CreditCard;
import com.pelvenia.psa.dex.design.widget.Widget;
import com.pelvenia.pss.dto.SessionArtifactType;

/**
 * Shows the card entry page and reports the entered card as the session result. It acts as its own
 * widget-click and user-action listener.
 */
public class CreditCardAction extends BaseUiAction<CreditCard> implements WidgetClickListener, UserActionListener<CreditCard> {

    /**
     * Returns null instead of throwing when a dependency, the entry point or the page factory
     * fails. Callers must handle a null page.
     */
    private CreditCardPage createCreditCardPage(OverlayDetectorTouchListener overlayDetectorTouchListener) {
        DependencyProvider<AuthContext> dependencyProvider = getDependencyProvider();
        AuthContext entryPointContext = getEntryPointContext();
        Logger logger = getLogger();
        if (dependencyProvider == null || entryPointContext == null || logger == null) {
            return null;
        }

        DependenciesEntryPoint dependenciesEntryPoint = dependencyProvider.getDependenciesEntryPoint();
        if (dependenciesEntryPoint == null) {
            return null;
        }

        Activity activity = dependencyProvider.getActivity();

        PageTheme pageTheme = dependenciesEntryPoint.getPsaData().getPageTheme();
        AuthUIParams authUIParams = entryPointContext.getAuthUIParams();
        CreditCardPageContentFactory creditCardPageContentFactory = new CreditCardPageContentFactory(activity, authUIParams, pageTheme);

        DynamicPageFactory dynamicPageFactory = new BaseDynamicPageFactory(
                dependencyProvider, entryPointContext, logger);

        try {
            // This action is passed for both listener parameters, so page callbacks arrive here.
            return dynamicPageFactory.createCreditCardPage(this, this, overlayDetectorTouchListener, creditCardPageContentFactory);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A null page is returned unattached. A missing dependency provider also leaves the page
     * unattached.
     */
    @Override
    protected DynamicPage createAndAddDynamicLayout(OverlayDetectorTouchListener overlayDetectorTouchListener,
                                                    WidgetClickListener widgetClickListener) throws Exception {
        DynamicPage dynamicPage = createCreditCardPage(overlayDetectorTouchListener);
        DependencyProvider<AuthContext> dependencyProvider = getDependencyProvider();
        if (dynamicPage != null && dependencyProvider != null) {
            dynamicPage.addToParent(dependencyProvider.getUiContainer());
        }

        return dynamicPage;
    }

    @Override
    protected SessionArtifactType getSessionResultType() throws Exception {
        return SessionArtifactType.RESULT_PAYMENT_CARD;
    }

    /**
     * Fields are joined by colons: number, expiry month, expiry year, security code, holder name.
     * A colon inside the holder name is not escaped.
     */
    @Override
    protected String responseToString(CreditCard response) {
        return String.format(
                        "%s:%s:%s:%s:%s",
                        response.getNumber(),
                        response.getExpireMonth(),
                        response.getExpireYear(),
                        response.getSecurityCode(),
                        response.getHolderName()
                );
    }

    @Override
    protected WidgetClickListener getWidgetClickListener() {
        return this;
    }

    /**
     * Always returns false; this action handles no widget click itself.
     */
    @Override
    public boolean onWidgetClicked(Widget widget) {
        return false;
    }
}
