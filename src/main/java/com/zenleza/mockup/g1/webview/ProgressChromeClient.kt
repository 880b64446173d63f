/*
 * Forwards each WebView loading-progress update to a replaceable listener. Setting the listener to
 * null silences the updates while the client stays attached.
 */
package com.zenleza.mockup.g1.webview

import android.webkit.WebChromeClient
import android.webkit.WebView

class ProgressChromeClient(
        var listener: ProgressListener?
) : WebChromeClient() {

    override fun onProgressChanged(view: WebView, progress: Int) {
        listener?.onProgress(view, progress)
    }

    interface ProgressListener {
        fun onProgress(view: WebView, progress: Int)
    }
}
