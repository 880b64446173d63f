package com.garsavex.sdk.internal

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Stand-in for the verification SDK's upload views (the SDK's internals can't be had): a status
 * line with the buttons the upload screen offers, each handed to the listener.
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
    val retry = button(context, "Retry") { listener.onRetryClicked() }
    val finish = button(context, "Finish") { listener.onFinishClicked() }

    init {
        layout.addView(status)
        layout.addView(retry)
        layout.addView(finish)
    }

    protected fun button(context: Context, text: String, onClick: () -> Unit) = Button(context).apply {
        this.text = text
        setOnClickListener { onClick() }
    }

    protected fun add(view: View) = layout.addView(view)

    /** Shows the state by name and the buttons that fit it. */
    protected open fun show(state: String, vararg buttons: View) {
        status.text = state
        for (i in 1 until layout.childCount) layout.getChildAt(i).visibility = if (layout.getChildAt(i) in buttons) View.VISIBLE else View.GONE
    }

    fun getView(): View = layout

    fun showUploading() = show("uploading")

    fun showRetry() = show("retry", retry)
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
    val checkStatus = button(context, "Check status") { listener.onCheckStatusClicked() }
    val restart = button(context, "Restart") { listener.onRestartClicked() }

    init {
        add(checkStatus)
        add(restart)
        show("uploading")
    }

    override fun show(state: String, vararg buttons: View) {
        statusCheckTimer.cancel()
        super.show(state, *buttons)
    }

    fun showDecisionPending() {
        show("waiting for decision")
        statusCheckTimer.start { show("waiting for decision", checkStatus) }
    }

    fun showDecisionReady() = show("decision", finish)

    fun showResubmissionRequested() = show("resubmission", restart)
}
