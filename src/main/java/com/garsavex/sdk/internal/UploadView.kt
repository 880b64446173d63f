package com.garsavex.sdk.internal

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import mobi.evraren.garsavex.R

/**
 * The verification SDK's upload views: a status line with the buttons the upload screen offers,
 * each handed to the listener.
 */
abstract class UploadView(context: Context, val language: String, val resourcesProvider: GarsavexResourcesProvider, protected val listener: Callbacks.Listener) {

    interface Callbacks {
        interface Listener {
            fun onFinishClicked()
            fun onRetryClicked()
            fun onCheckStatusClicked()
            fun onRestartClicked()
        }
    }

    private val layout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    val status = TextView(context)
    val retry = button(context, R.string.vrff_retry) { listener.onRetryClicked() }
    val finish = button(context, R.string.vrff_done) { listener.onFinishClicked() }

    init {
        layout.addView(status)
        layout.addView(retry)
        layout.addView(finish)
    }

    protected fun button(context: Context, @StringRes text: Int, onClick: () -> Unit) = Button(context).apply {
        setText(text)
        setOnClickListener { onClick() }
    }

    protected fun add(view: View) = layout.addView(view)

    /** Shows the state's text and the buttons that fit it. */
    protected open fun show(@StringRes state: Int, vararg buttons: View) {
        status.setText(state)
        for (i in 1 until layout.childCount) layout.getChildAt(i).visibility = if (layout.getChildAt(i) in buttons) View.VISIBLE else View.GONE
    }

    fun getView(): View = layout

    fun showUploading() = show(R.string.vrff_upload_uploading)

    fun showRetry() = show(R.string.vrff_upload_failed, retry)
}

/** The plain upload view: uploading, then retry where an upload failed. */
class SimpleUploadView(context: Context, language: String, resourcesProvider: GarsavexResourcesProvider, listener: Callbacks.Listener) :
    UploadView(context, language, resourcesProvider, listener) {
    init {
        showUploading()
    }
}

/**
 * The upload view that waits for the decision: while it waits, a status check is offered once the
 * status-check timeout passes; a decision offers finish, a resubmission a restart of the flow.
 */
class AdaptiveUploadView(
    context: Context,
    language: String,
    resourcesProvider: GarsavexResourcesProvider,
    val branding: BrandingConfig,
    listener: Callbacks.Listener,
    private val analytics: Analytics,
    private val statusCheckTimer: TimeoutTimer,
    private val stepTimer: TimeoutTimer
) : UploadView(context, language, resourcesProvider, listener) {
    val checkStatus = button(context, R.string.vrff_upload_check_status) { listener.onCheckStatusClicked() }
    val restart = button(context, R.string.vrff_upload_restart) { listener.onRestartClicked() }

    init {
        add(checkStatus)
        add(restart)
        showUploading()
    }

    override fun show(@StringRes state: Int, vararg buttons: View) {
        statusCheckTimer.cancel()
        super.show(state, *buttons)
    }

    fun showDecisionPending() {
        show(R.string.vrff_upload_waiting)
        statusCheckTimer.start { show(R.string.vrff_upload_waiting, checkStatus) }
    }

    fun showDecisionReady() = show(R.string.vrff_upload_decision, finish)

    fun showResubmissionRequested() = show(R.string.vrff_resubmission_title, restart)
}
