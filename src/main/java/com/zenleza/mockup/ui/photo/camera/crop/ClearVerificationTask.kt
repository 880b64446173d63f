/*
 * A Runnable that clears the verification directory and logs any Throwable, so failures do not
 * escape the worker thread.
 */
package com.zenleza.mockup.ui.photo.camera.crop

import com.zenleza.mockup.logging.LogDispatcher

object ClearVerificationTask : Runnable {

    override fun run() {
        try {
            PhotoFileManager.clearVerificationDir()
        } catch (e: Throwable) {
            LogDispatcher.logMessage(e)
        }
    }

}
