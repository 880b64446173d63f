/*
 * Builds the authentication page for a subclass-chosen content type and then starts a session
 * countdown on the UI. `createAndAddDynamicLayout` creates a `BaseDynamicPageFactory`, builds the
 * page with this action as its progress view controller, and adds the page to the UI container.
 * `performCreateDynamicLayout` runs the base step first and only then sends the remaining session
 * time. That time comes from the config properties "sessionStarted" and "sessionTimeout".
 * Subclasses supply the content type and a click listener that reports back to this action as a
 * `UserActionListener`; string responses are passed through unchanged.
 */
package com.pelvenia.psa.dex.auth.core.actions;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.pelvenia.psa.dex.auth.core.AuthContext;
import com.pelvenia.psa.dex.auth.core.ui.UserActionListener;
import com.pelvenia.psa.dex.auth.core.ui.pages.BaseDynamicPageFactory;
import com.pelvenia.psa.dex.auth.core.ui.pages.DynamicPageFactory;
import com.pelvenia.psa.dex.auth.core.ui.pages.auth.OverlayDetectorTouchListener;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.DynamicPage;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.content.AuthContentType;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.listeners.WidgetClickListener;
import com.pelvenia.psa.dex.common.data.enums.DexMessage;
import com.pelvenia.psa.dex.common.utils.FormatUtils;
import com.pelvenia.psa.dex.common.utils.logger.Logger;
import com.pelvenia.psa.dex.core.ConfigWrapper;
import com.pelvenia.psa.dex.core.DependencyProvider;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public abstract class OpenAuthUiAction extends BaseUiAction<String> implements UserActionListener<String> {
    public static final String TAG_TIMER = "timer";

    /**
     * Returns null when there is no dependency provider; a provider is expected to always return a
     * non-null config wrapper.
     */
    private String getConfigProperty(String name) {
        String response = null;
        DependencyProvider<AuthContext> dependencyProvider = getDependencyProvider();
        if (dependencyProvider != null) {
            ConfigWrapper configWrapper = dependencyProvider.getConfigWrapper();
            response = configWrapper.getProperty(name);
        }return response;
    }

    /**
     * Remaining time is the timeout in milliseconds minus the time elapsed since the session
     * started. For example, a 300 s timeout with a start 120000 ms ago gives 300000 - 120000 =
     * 180000. The result is negative once the timeout has passed, and 0 when either value is
     * missing or unparsable.
     */
    private long getRemainingSessionMillis() {
        long result = 0;
        Date sessionStartedDate = getSessionStartedDate();
        Long sessionTimeoutSeconds = getSessionTimeout();
        if (sessionStartedDate != null && sessionTimeoutSeconds != null) {
            long sessionTimeoutMillis = TimeUnit.SECONDS.toMillis(sessionTimeoutSeconds);
            Date currentDate = new Date();
            long usedTime = currentDate.getTime() - sessionStartedDate.getTime();
            result = sessionTimeoutMillis - usedTime;
       }
        return result;
    }

    /**
     * Parses "sessionStarted" with the shared session date format; an empty, missing or malformed
     * value yields null instead of an exception.
     */
    @SuppressLint("SimpleDateFormat")
    private Date getSessionStartedDate() {
        Date result = null;
        String sessionStartedDateString = getConfigProperty("sessionStarted");
        DateFormat dateFormat = FormatUtils.getSessionStartedDateFormat();
        try {
            if(!TextUtils.isEmpty(sessionStartedDateString)){
                result = dateFormat.parse(sessionStartedDateString);
           }
        } catch (ParseException ignored) {
        }
        return result;
    }

    /**
     * Reads "sessionTimeout" as whole seconds; an empty, missing or non-numeric value yields null,
     * which makes the remaining time 0.
     */
    private Long getSessionTimeout() {
        Long result = null;
        String sessionTimeoutString = getConfigProperty("sessionTimeout");
        try {
            if(!TextUtils.isEmpty(sessionTimeoutString)){
                result = Long.parseLong(sessionTimeoutString);
          }
        } catch (NumberFormatException ignored) {
        }
        return result;
    }

    /**
     * The value is sent as computed, so the timer can receive zero or a negative count.
     */
    private void startSessionTimer() {
        long millis = getRemainingSessionMillis();
        sendCommand(DexMessage.COMMAND_UI_START_SESSION_TIMER, millis);
    }

    /**
     * Returns null without building anything if the provider, entry-point context or logger is
     * missing. Passing `this` makes the action the page's progress view controller and its user
     * action listener.
     */
    @Override
    protected DynamicPage createAndAddDynamicLayout(OverlayDetectorTouchListener touchListener,
            WidgetClickListener widgetClickListener) throws Exception {
        DynamicPage dynamicPage = null;
        Logger logger = getLogger();
        DependencyProvider<AuthContext> dependencyProvider = getDependencyProvider();
        AuthContext entryPointContext = getEntryPointContext();
        if (dependencyProvider != null && entryPointContext != null && logger != null) {
            long startTime = System.currentTimeMillis();
            DynamicPageFactory factory = new BaseDynamicPageFactory(dependencyProvider, entryPointContext, logger);
            AuthContentType authContentType = getAuthContentType();
            dynamicPage = factory.createAuthDynamicLayout(authContentType, this, touchListener, widgetClickListener);
            dynamicPage.addToParent(dependencyProvider.getUiContainer());
        }
        return dynamicPage;
    }

    protected abstract AuthContentType getAuthContentType();

    protected abstract WidgetClickListener getWidgetClickListener(UserActionListener<String> userActionListener);

    @Override
    protected String responseToString(String response) {
        return response;
    }

    /**
     * Hands this action to the subclass hook, so the listener it builds delivers completed or
     * cancelled input back here.
     */
    @Override
    protected WidgetClickListener getWidgetClickListener() {
        return getWidgetClickListener(this);
    }

    @Override
    protected void performCreateDynamicLayout() throws Exception {
        // The base creation step must finish before the timer command is sent, so the timer is
        // only started after page creation has run.
        super.performCreateDynamicLayout();
        startSessionTimer();
    }
}
