package com.zenleza.mockup.ui.photo.camera.crop

import com.zenleza.mockup.logging.LogDispatcher
import m.c.a.e.f_2

/**
 * Holds no state, so one instance serves every deletion.
 */
object LogErrorConsumer : f_2<Throwable> {

    override fun accept(e: Throwable) {
        LogDispatcher.logMessage(e)
    }

}
