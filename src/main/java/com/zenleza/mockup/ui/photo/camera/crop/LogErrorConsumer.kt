/*
 * An Rx error consumer that passes each Throwable to LogDispatcher for logging and does not
 * rethrow it.
 */
package com.zenleza.mockup.ui.photo.camera.crop

import com.zenleza.mockup.logging.LogDispatcher
import io.reactivex.rxjava3.functions.Consumer

object LogErrorConsumer : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        LogDispatcher.logMessage(e)
    }

}
