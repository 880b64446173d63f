/*
 * Turns finished-screen actions into view calls: Done is logged, tracked with analytics and
 * finishes the flow; back asks for an exit dialog; a confirmed exit finishes with failure and code
 * 101. start does nothing.
 */
package com.garsavex.sdk.views.finished

import com.garsavex.sdk.internal.Analytics
import com.garsavex.sdk.internal.ExitSource
import com.garsavex.sdk.internal.FeatureFlags
import com.garsavex.sdk.internal.AnalyticsEvents
import mobi.evraren.garsavex.util.Logger2 as Logger

internal class FinishedPresenterImpl(
    private val view: FinishedView,
    private val analytics: Analytics,
    private val featureFlags: FeatureFlags
) : FinishedPresenter {
    private val logger: Logger = Logger.forTag(FinishedPresenterImpl::class.java.simpleName)

    override fun start() {}

    override fun onDoneClicked() {
        logger.d("onDoneClicked(), closing flow")
        // The event is tracked before the view is asked to finish the flow.
        analytics.track(AnalyticsEvents.doneClicked(featureFlags));
        view.finishFlow()
    }

    override fun onBackClicked() {
        view.showExitDialog(ExitSource.BACK_BUTTON)
    }

    override fun onExitConfirmed() {
        view.finishWithResult(false, 101)
    }
}
