/*
 * Builds auth form pages and credit-card pages from the dependency provider and auth context. The
 * constructor caches the page theme, font family and resource provider from the dependencies entry
 * point, then the config wrapper, activity, application context and auth UI params. Each page
 * creation builds fresh watermark params: a Base64 message built from session data and creditor
 * config values, plus a seed generated from that string. Auth pages also get a widget factory
 * carrying authorization and TAN info. Config lookups here fall back to empty strings rather than
 * null.
 */
package com.pelvenia.psa.dex.auth.core.ui.pages;

import android.app.Activity;
import android.content.Context;

import com.pelvenia.psa.dex.auth.core.AuthContext;
import com.pelvenia.psa.dex.auth.core.AuthorizationInfoFactory;
import com.pelvenia.psa.dex.auth.core.LocaleUtils;
import com.pelvenia.psa.dex.auth.core.ui.UserActionListener;
import com.pelvenia.psa.dex.auth.core.ui.pages.auth.AuthDynamicPage;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.AbstractFormDynamicPage;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.DynamicPage;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.content.AuthContentType;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.content.AuthPageContentFactory;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.listeners.LayoutTouchListener;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.listeners.WidgetClickListener;
import com.pelvenia.psa.dex.auth.core.ui.pages.creditcard.CreditCardPageContentFactory;
import com.pelvenia.psa.dex.auth.core.ui.pages.creditcard.mvp.CreditCardPage;
import com.pelvenia.psa.dex.auth.core.ui.pages.creditcard.mvp.CreditCardPresenter;
import com.pelvenia.psa.dex.auth.core.watermark.WatermarkParams;
import com.pelvenia.psa.dex.common.data.dto.AuthUIParams;
import com.pelvenia.psa.dex.common.data.dto.PsaData;
import com.pelvenia.psa.dex.common.dynamiccode.data.DependenciesEntryPoint;
import com.pelvenia.psa.dex.common.ui.FontFamily;
import com.pelvenia.psa.dex.common.ui.PageTheme;
import com.pelvenia.psa.dex.common.ui.ResourceProvider;
import com.pelvenia.psa.dex.common.utils.CryptUtils;
import com.pelvenia.psa.dex.common.utils.SizeUtils;
import com.pelvenia.psa.dex.common.utils.logger.Logger;
import com.pelvenia.psa.dex.core.ConfigWrapper;
import com.pelvenia.psa.dex.core.DependencyProvider;
import com.pelvenia.psa.dex.core.ProgressViewController;
import com.pelvenia.psa.dex.core.dto.CreditCard;
import com.pelvenia.psa.dex.design.data.AuthorizationInfo;
import com.pelvenia.psa.dex.design.data.TanInfo;
import com.pelvenia.psa.dex.design.widget.FlavorWidgetFactory;
import com.pelvenia.psa.dex.design.widget.WidgetFactory;
import com.pelvenia.pss.core.watermark.WatermarkMessageServiceImpl;
import com.pelvenia.pss.core.watermark.WatermarkSeedServiceImpl;

import java.security.NoSuchAlgorithmException;

public class BaseDynamicPageFactory implements DynamicPageFactory {

    private DependencyProvider dependencyProvider;

    private Activity activity;

    private Context appContext;

    private AuthContext authContext;

    private AuthUIParams authUIParams;

    private PageTheme pageTheme;

    private ConfigWrapper configWrapper;

    private FontFamily fontFamily;

    private ResourceProvider resourceProvider;

    /**
     * The dependency provider and auth context must be non-null. With no entry point, the theme,
     * font and resource provider stay null and are passed on as null. With an entry point,
     * `getPsaData()` is expected to be non-null.
     */
    public BaseDynamicPageFactory(DependencyProvider dependencyProvider, AuthContext authContext, Logger logger) {
        this.dependencyProvider = dependencyProvider;
        this.authContext = authContext;
        DependenciesEntryPoint dependenciesEntryPoint = dependencyProvider.getDependenciesEntryPoint();
        if (dependenciesEntryPoint != null) {
            pageTheme = dependenciesEntryPoint.getPsaData().getPageTheme();
            fontFamily = dependenciesEntryPoint.getPsaData().getFontFamily();
            resourceProvider = dependenciesEntryPoint.getResourceProvider();
        }
        initFromDependencies();
    }

    /**
     * The amount text is formatted by `LocaleUtils` from the whole config. A missing creditor bank
     * becomes an empty string.
     */
    private TanInfo createTanInfo() {
        String amountInfo = LocaleUtils.createAmountInfo(configWrapper);
        String creditorBank = getConfigValue("argCreditorBank");
        return new TanInfo(amountInfo, creditorBank);
    }

    /**
     * Without an entry point, the enrollment id falls back to "" and the session id to 0. Missing
     * config values come in as "". The seed is generated from the Base64 string, not the raw
     * bytes, so changing the encoding changes the seed. May throw `NoSuchAlgorithmException`.
     */
    private WatermarkParams createWatermarkParams() throws NoSuchAlgorithmException {
        PsaData psaData = null;

        DependenciesEntryPoint dependenciesEntryPoint = dependencyProvider.getDependenciesEntryPoint();
        if (dependenciesEntryPoint != null) {
            psaData = dependenciesEntryPoint.getPsaData();
        }

        WatermarkMessageServiceImpl watermarkMessageServiceImpl = new WatermarkMessageServiceImpl();
        String enrollmentId = psaData != null ? psaData.getEnrollmentId() : "";
        long sessionId = psaData != null ? psaData.getSessionId() : 0;
        String amount = getConfigValue("argAmount");
        String account = getConfigValue("argCreditorAccount");
        String bank = getConfigValue("argCreditorBank");

        byte[] messageBytes = watermarkMessageServiceImpl.build(enrollmentId, sessionId, amount, account, bank);
        String message = CryptUtils.B64.encodeToString(messageBytes);


        WatermarkSeedServiceImpl watermarkSeedServiceImpl = new WatermarkSeedServiceImpl();
        int seed = watermarkSeedServiceImpl.generateSeed(message);

        return new WatermarkParams(message, seed);
    }

    /**
     * Authorization info and TAN info are rebuilt on every call, so they reflect the config at
     * page-creation time.
     */
    private WidgetFactory createWidgetFactory() {
        AuthorizationInfo[] authorizationInfo = new AuthorizationInfoFactory(authUIParams,
                configWrapper).create();
        TanInfo tanInfo = createTanInfo();
        return new FlavorWidgetFactory(appContext, pageTheme, authUIParams, fontFamily, authorizationInfo, tanInfo, resourceProvider);
    }

    /**
     * Runs after the entry-point fields are set. The application context is null when the provider
     * has no activity.
     */
    private void initFromDependencies() {
        configWrapper = dependencyProvider.getConfigWrapper();
        activity = dependencyProvider.getActivity();
        appContext = activity != null ? activity.getApplicationContext() : null;
        authUIParams = authContext.getAuthUIParams();
    }

    /**
     * Watermark params are built first, so a failure there throws before any widgets or page
     * exist. The content factory gets the activity freshly from the provider, while the page uses
     * the cached application context and activity. The click listener is attached after
     * construction.
     */
    @Override
    public DynamicPage createAuthDynamicLayout(AuthContentType authContentType, ProgressViewController progressViewController, LayoutTouchListener layoutTouchListener,
                                               WidgetClickListener widgetClickListener) throws Exception {
        WatermarkParams watermarkParams = createWatermarkParams();
        WidgetFactory widgetFactory = createWidgetFactory();
        AuthPageContentFactory contentFactory = new AuthPageContentFactory(dependencyProvider.getActivity(),
                widgetFactory, authContentType, pageTheme );
        AbstractFormDynamicPage authDynamicPage = new AuthDynamicPage(appContext, contentFactory,
                new SizeUtils(activity), watermarkParams, progressViewController,
                dependencyProvider.getPsaDexListener(), layoutTouchListener);
        authDynamicPage.setWidgetClickListener(widgetClickListener);
        return authDynamicPage;
    }

    /**
     * The presenter wraps the caller's listener, so the credit-card page reports results through
     * it. Unlike auth pages, no widget factory is built here, the fourth page argument is null,
     * and the page receives the cached activity.
     */
    @Override
    public CreditCardPage createCreditCardPage(ProgressViewController progressViewController, UserActionListener<CreditCard> userActionListener, LayoutTouchListener layoutTouchListener, CreditCardPageContentFactory pageContentFactory) throws Exception {

        CreditCardPresenter creditCardPresenter = new CreditCardPresenter(userActionListener);

        return new CreditCardPage(activity,
                pageContentFactory,
                progressViewController, null, creditCardPresenter,
                layoutTouchListener, createWatermarkParams(), new SizeUtils(activity));
    }

    /**
     * Never returns null: "" when the config wrapper or the property is missing.
     */
    private String getConfigValue(String name) {
        String response = "";
        if (configWrapper != null) {
            String value = configWrapper.getProperty(name);
            if (value != null) {
                response = value;
            }
        }return response;
    }
}
