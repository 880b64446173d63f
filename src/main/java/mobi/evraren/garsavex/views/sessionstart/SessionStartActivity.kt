/*
 * Hosts the session start screen. It shows a camera preview as the loading view, builds a
 * SessionStartPresenter over a SessionStartModel, and implements the navigator callbacks the
 * presenter uses to move to the finished, intro, resubmission or error screens. Each of those
 * screen switches finishes this activity so that back does not return here. The companion opens
 * the screen either fresh through createIntent or as a relaunch marked by an intent extra.
 */
package mobi.evraren.garsavex.views.sessionstart

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.garsavex.sdk.internal.CameraPreview
import com.garsavex.sdk.internal.DecisionInfo
import com.garsavex.sdk.internal.ExitSource
import com.garsavex.sdk.internal.FeatureFlags
import com.garsavex.sdk.internal.Schedulers
import com.garsavex.sdk.internal.ScreenType
import com.garsavex.sdk.internal.SessionActivity
import com.garsavex.sdk.internal.SessionData
import com.garsavex.sdk.internal.SessionLifecycle
import com.garsavex.sdk.internal.GarsavexResourcesProvider
import com.garsavex.sdk.views.finished.FinishedActivity
import com.garsavex.sdk.views.resubmission.ResubmissionActivity
import mobi.evraren.garsavex.data.SessionArguments
import mobi.evraren.garsavex.util.Analytics
import mobi.evraren.garsavex.views.error.ErrorActivity
import mobi.evraren.garsavex.views.intro.IntroActivity
import kotlin.jvm.JvmStatic

class SessionStartActivity : SessionActivity(), SessionStartNavigator {

    private lateinit var sessionPresenter: SessionStartPresenter
    private lateinit var garsavexResourcesProvider: GarsavexResourcesProvider
    private lateinit var loadingView: CameraPreview

    override fun showFinished(data: SessionData) {
        startActivity(FinishedActivity.newIntent(this, sessionArguments, data.sessionToken, data.featureFlags, null))
        finish()
    }

    public override fun onReloadRequested() {
        super.onReloadRequested()
        // The base class handles the reload first, then the presenter restarts its own flow.
        sessionPresenter.onReloadRequested()
    }

    public override fun onBackPressed() {
        // Back is handed entirely to the presenter and super is not called, so the default back
        // handling never finishes the activity by itself.
        sessionPresenter.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only a fresh start (extra absent, so the default false applies) resets and restarts the
        // session lifecycle; a relaunch from Launcher.start keeps the existing one.
        val isRelaunched = intent.getBooleanExtra(relaunchExtra, false)
        if (!isRelaunched) {
            SessionLifecycle.reset()
            SessionLifecycle.start(this, sessionArguments)
        }

        garsavexResourcesProvider = GarsavexResourcesProvider(this, sessionArguments.branding)
        // Analytics runs only while the preview is being built; the finally block stops it even if
        // the CameraPreview constructor throws, and that exception still propagates out of
        // onCreate.
        Analytics.start(sessionArguments.branding,
                sessionServices.sessionRepository.state,
                null)

        loadingView = try {
            CameraPreview(this, garsavexResourcesProvider)
        } finally {
            Analytics.stop()
        }

        this.setContentView(loadingView)

        // sessionPresenter is lateinit and is assigned only here, so onBackPressed or
        // onReloadRequested arriving before this point would throw
        // UninitializedPropertyAccessException. The presenter receives this activity as its
        // navigator and a model that runs on the network IO scheduler.
        sessionPresenter = SessionStartPresenter(this,
            SessionStartModel(this,
                sessionArguments,
                sessionServices,
                Schedulers.networkIO()),
            sessionServices.analytics,
            isRelaunched,
            lifecycleScope)
        sessionPresenter.start()
    }

    override fun showErrorDialog(visible: Boolean, code: Int) {
        showErrorDialog(visible, code, null)
    }

    override fun showErrorCode(code: Int) {
        // With no session data available, the error screen receives an empty token and default
        // FeatureFlags.
        startErrorScreen("", FeatureFlags(), code)
    }

    override fun showSessionError(sessionData: SessionData, code: Int) {
        startErrorScreen(sessionData.sessionToken, sessionData.featureFlags, code)
    }

    /**
     * Shared by both error paths; it passes null for the last two ErrorActivity arguments and
     * finishes this activity.
     */
    private fun startErrorScreen(token: String,
                                 flags: FeatureFlags,
                                 code: Int) {
        startActivity(ErrorActivity.newIntent(this, code, sessionArguments, token, flags,
            null, null))
        finish()
    }

    override fun showIntro(data: SessionData) {
        IntroActivity.start(this, sessionArguments, data)
        finish()
    }

    override fun showResubmission(
        data: SessionData,
        resubmittedSession: DecisionInfo.Resubmission.Submitted,
        uuid: String
    ) {
        ResubmissionActivity.start(
                this, sessionArguments, data.featureFlags,
                uuid, data.vendorName, data.sessionStatus,
                resubmittedSession, true)
        finish()
    }

    /**
     * Shows the intro-type exit dialog; confirming it calls presenter.onExitConfirmed through
     * ExitListener, and the presenter is told the dialog was shown right after it is requested.
     */
    override fun showScreen(backButton: ExitSource) {
        showExitDialog(
                ExitListener(callback = sessionPresenter::onExitConfirmed),
                ScreenType.intro, backButton,
                null
        )
        sessionPresenter.onExitDialogShown()
    }

    companion object Launcher {
        /**
         * The key is built from the class simple name, which gives
         * "SessionStartActivity.IS_RELAUNCH".
         */
        val relaunchExtra = SessionStartActivity::class.java.simpleName + ".IS_RELAUNCH"

        @JvmStatic
        fun start(activity: Activity, sessionArguments: SessionArguments) {
            val intent = createIntent(activity, sessionArguments)
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
            SessionActivity.putSessionArguments(intent, sessionArguments)
            intent.putExtra(relaunchExtra, true)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun createIntent(activity: Activity, sessionArguments: SessionArguments): Intent {
            val intent = Intent(
                activity,
                SessionStartActivity::class.java
            )
            SessionActivity.putSessionArguments(intent, sessionArguments)
            return intent
        }
    }
}
