/*
 * The screen shown at the end of a flow. It builds a presenter and a FinishedScreenView, sends
 * Done and back presses to the presenter, and the presenter calls back through FinishedView to
 * show the exit dialog or end the session. The flow session comes from the intent extra written by
 * newIntent and is handed to every exit path.
 */
package com.garsavex.sdk.views.finished

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.garsavex.sdk.internal.BaseActivity
import com.garsavex.sdk.internal.BaseActivity.BaseActivityListener
import com.garsavex.sdk.internal.ExitSource
import com.garsavex.sdk.internal.FeatureFlags
import com.garsavex.sdk.internal.FinishedScreenView
import com.garsavex.sdk.internal.FinishedScreenView.FinishedViewListener
import com.garsavex.sdk.internal.FlowSession
import com.garsavex.sdk.internal.ScreenType
import com.garsavex.sdk.internal.GarsavexResourcesProvider
import mobi.evraren.garsavex.data.SessionArguments
import mobi.evraren.garsavex.util.GarsavexMetrics

class FinishedActivity : BaseActivity(), FinishedView {
    private lateinit var presenter: FinishedPresenter

    private lateinit var garsavexResourcesProvider: GarsavexResourcesProvider
    private var flowSession: FlowSession? = null
    /**
     * Reads presenter only when clicked, so it must run after onCreateContent has assigned the
     * lateinit presenter.
     */
    private val finishedListener = object : FinishedViewListener {
        override fun onDone() {
            presenter.onDoneClicked()
        }
    }

    /**
     * Back does not finish directly; the presenter decides, which currently means asking for
     * confirmation.
     */
    override fun onBackPressed() {
        presenter.onBackClicked()
    }

    override fun onCreateContent(success: Boolean, savedState: Bundle?) {
        // The key must match newIntent's; a missing extra leaves flowSession null, which is passed
        // along as is to every exit path.
        flowSession = intent.getParcelableExtra("EXTRA_FLOW_SESSION")
        // Paired with finish in the finally block, so metrics are closed even if building the
        // presenter or view throws.
        GarsavexMetrics.initialize(sdkServices.resourcesConfig, sessionServices.sessionConfig.uiConfig, featureFlags)

        try {
            presenter = FinishedPresenterImpl(
                this,
                sessionServices.analytics,
                featureFlags
            )

            garsavexResourcesProvider = GarsavexResourcesProvider(this, sdkServices.resourcesConfig)
            setContentView(
                FinishedScreenView(
                    this,
                    featureFlags,
                    sessionServices.sessionConfig.uiConfig,
                    garsavexResourcesProvider,
                    finishedListener
                )
            )

            presenter.start()
        } finally {
            GarsavexMetrics.finish()
        }
    }

    override fun showExitDialog(source: ExitSource) {
        confirmExit(
            object : BaseActivityListener {
                override fun exitConfirmed() {
                    presenter.onExitConfirmed()
                }
            },
            ScreenType.finished,
            source,
            flowSession
        )
    }

    override fun finishWithResult(success: Boolean, resultCode: Int) {
        finishSession(success, resultCode, flowSession)
    }

    /**
     * The Done path ends the session as a success with code 100, unlike a confirmed exit, which
     * the presenter sends as failure with 101.
     */
    override fun finishFlow() {
        finishSession(true, 100, flowSession)
    }

    companion object {
        @JvmStatic
        fun newIntent(
            context: Context,
            sessionArguments: SessionArguments,
            sessionUuid: String,
            featureFlags: FeatureFlags,
            flowSession: FlowSession?
        ): Intent {
            // FLAG_ACTIVITY_FORWARD_RESULT passes the caller's result target on to this activity,
            // so the result set when it finishes reaches the original requester.
            return Intent(context, FinishedActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                .also { putSessionExtras(it, sessionArguments, sessionUuid, featureFlags) }
                .putExtra(
                    "EXTRA_FLOW_SESSION",
                    flowSession
                )
        }
    }
}
