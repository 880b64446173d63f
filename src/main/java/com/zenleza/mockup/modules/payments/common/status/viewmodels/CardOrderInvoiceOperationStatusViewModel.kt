/*
 * Status screen logic for a card order invoice, built on CheckOperationStatusViewModel's polling.
 * finalStatus sends each final code to its own result: success, failure or waiting. On success,
 * the user sync and result screen are handed a callback that sends an order analytics event. That
 * event uses the invoice and currency read back from preferences. Errors and stopped polling both
 * end on the same waiting screen.
 */
package com.zenleza.mockup.modules.payments.common.status.viewmodels

import clientapp.swiftcom.org.R
import com.zenleza.mockup.contracts.LifecycleTracker
import com.zenleza.mockup.core.domain.model.common.InvoiceInfo
import com.zenleza.mockup.core.domain.model.common.InvoiceState
import com.zenleza.mockup.core.domain.model.common.OperationParams
import com.zenleza.mockup.core.domain.model.common.OperationRef
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.model.transfer.UploadStatus
import com.zenleza.mockup.modules.payments.common.status.invoicecheck.AsyncMapper
import com.zenleza.mockup.modules.payments.common.status.StatusUpdate.TitleUpdate
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.analytics2.AnalyticsEvent
import com.zenleza.mockup.analytics2.AnalyticsTracker
import com.zenleza.mockup.format.PreferencesHelper
import com.zenleza.mockup.analytics.BundleBuilder
import ru.terrakok.cicerone.Router

class CardOrderInvoiceOperationStatusViewModel constructor(statusInteractor: AsyncMapper<OperationRef, UploadStatus>, router: Router, operationConfig: OperationParams?,
                                                            scope: Scope, private val analytics: AnalyticsTracker, appLock: LifecycleTracker)
    : CheckOperationStatusViewModel(statusInteractor,
        router,
        scope,
        operationConfig,
        appLock) {
    /**
     * Success is the only result that opens through syncUserAndOpenResultScreen; the other results
     * go straight to storeStatusAndNavigate.
     */
    private fun showSuccess() {
        val invoiceState = PreferencesHelper.getString(ResourceUtils.appContext(), "card_order_invoice_state", null)?.let { GsonUtils.fromJson<InvoiceState>(it, InvoiceState::class.java) }
        invoiceState?.ordinal

        val status = UploadStatus(UploadStatus.UploadStatusCode.SUCCESS,
                R.string.content_card_order_success_title,
                R.string.content_card_order_success)
        // The analytics call is passed as a lambda; syncUserAndOpenResultScreen decides when it
        // runs.
        syncUserAndOpenResultScreen(status) { sendInvoiceAnalytics() }
    }

    private fun sendInvoiceAnalytics() {
        // If no invoice is stored under this key, the method returns without tracking anything.
        val invoiceInfo = PreferencesHelper.getString(ResourceUtils.appContext(), "card_order_invoice", null)?.let { GsonUtils.fromJson(it, InvoiceInfo::class.java) } ?: return
        // The event also needs the stored currency; if it is missing, nothing is sent.
        val currency = PreferencesHelper.getString(ResourceUtils.appContext(), "card_order_currency", null) ?: return
        analytics.trackWithBundle(AnalyticsEvent.CARD_ORDER, BundleBuilder.createInvoiceBundle(invoiceInfo, currency))
    }

    /**
     * The failure screen gets only a title, with no subtitle.
     */
    private fun showFailed() {
        val status = UploadStatus(UploadStatus.UploadStatusCode.FAILED,
                R.string.content_card_order_failed_title)

        storeStatusAndNavigate(status)
    }

    /**
     * Used for stopped polling and also for a final WAITING code, so both show the same
     * order-waiting texts.
     */
    override fun onPollingStopped() {
        val status = UploadStatus(UploadStatus.UploadStatusCode.WAITING,
                R.string.content_card_order_waiting_title,
                R.string.content_card_order_waiting_subtitle)

        storeStatusAndNavigate(status)
    }

    /**
     * While the invoice is still being processed, only the screen title is updated; no navigation
     * happens.
     */
    override fun showInProgress() {
        postViewUpdate(TitleUpdate(R.string.content_card_order_proccessing_title))
    }

    /**
     * Only SUCCESS, FAILED and WAITING lead anywhere; any other code, such as IN_PROCESS, is
     * ignored here.
     */
    override fun finalStatus(statusData: UploadStatus) {
        when (statusData.status) {
            UploadStatus.UploadStatusCode.SUCCESS -> showSuccess()
            UploadStatus.UploadStatusCode.FAILED -> showFailed()
            UploadStatus.UploadStatusCode.WAITING -> onPollingStopped()
            else -> {}
        }
    }

    /**
     * A request error is shown like a timeout: the waiting screen, not a failure, since the order
     * may still go through.
     */
    override fun onStatusError(e: Throwable?) {
        val status = UploadStatus(UploadStatus.UploadStatusCode.WAITING,
                R.string.content_card_order_waiting_title,
                R.string.content_card_order_waiting_subtitle)

        storeStatusAndNavigate(status)
    }
}
