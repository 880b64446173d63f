/*
 * Themes the authorization screen and shows its session timer overlay. The theme given to the
 * constructor is applied once dependencies are injected; it colours the root, the timer view and
 * the inherited progress view. When the presenter schedules a timeout, the timer view is made
 * visible on the UI thread, raised above its siblings and started with the presenter.
 */
package com.pelvenia.psa.ui.activities.authorization;

import android.os.Build;
import android.view.View;

import com.pelvenia.cmvp.core.container.AbstractActivityContainer;
import com.pelvenia.cmvp.core.viewhelper.AbstractViewHelper;
import com.pelvenia.psa.R;
import com.pelvenia.psa.dex.common.ui.PageTheme;
import com.pelvenia.psa.ui.view.SessionTimerView;

import java.util.concurrent.TimeUnit;

public class AuthorizationView extends AbstractViewHelper<AuthorizationPresenter> {

    private SessionTimerView sessionTimerView;
    private PageTheme pageTheme;

    /**
     * Package-private, and applyTheme reads the theme without a null check, so a non-null theme is
     * expected.
     */
    AuthorizationView(PageTheme pageTheme) {
        this.pageTheme = pageTheme;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.authorization;
    }

    @Override
    protected void onInflated() {
        sessionTimerView = (SessionTimerView) findViewById(R.id.sessionTimerView);
    }

    @Override
    public void injectDependencies(AbstractActivityContainer container, AuthorizationPresenter presenter) {
        super.injectDependencies(container, presenter);
        // Runs after the base injection, and it needs sessionTimerView from onInflated and the
        // base class's screenProgress to exist already.
        applyTheme();
    }

    private void applyTheme() {
        getRoot().setBackgroundColor(pageTheme.getScreenBackgroundColor());
        sessionTimerView.setProgressBarColor(pageTheme.getSessionTimerProgressColor());
        sessionTimerView.setTextColor(pageTheme.getSessionTimerTextColor());
        screenProgress.setMessageTextColor(pageTheme.getProgressMessageTextColor());
        screenProgress.setProgressColor(pageTheme.getProgressColor());
    }

    private void showSessionTimerView(long timeout, TimeUnit unit) {
        sessionTimerView.setVisibility(View.VISIBLE);
        sessionTimerView.bringToFront();
        // setZ exists only from API 21, so older versions rely on bringToFront alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            sessionTimerView.setZ(100f);
        }
        sessionTimerView.setSessionTimeout(timeout, unit);
        // The presenter is passed because it implements the timer-finish callback.
        sessionTimerView.startTimer(getPresenter());
    }

    void scheduleSessionTimer(long timeout, TimeUnit unit) {
        // Posts the work to the UI thread, so the view changes happen there whichever thread the
        // presenter calls from.
        getActivityContainer().runOnUiThread(() -> showSessionTimerView(timeout, unit));
    }

}
