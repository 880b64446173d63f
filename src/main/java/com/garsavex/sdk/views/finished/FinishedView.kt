/*
 * Callbacks the finished-screen presenter uses to drive its host screen.
 */
package com.garsavex.sdk.views.finished

import com.garsavex.sdk.internal.ExitSource

internal interface FinishedView {
    fun showExitDialog(source: ExitSource)
    fun finishWithResult(success: Boolean, resultCode: Int)
    fun finishFlow()
}
