/*
 * Logs the resume message when a waiting PanLockAwareRequest sees the unlock it was held for.
 */
package com.zenleza.mockup.card.presenter

import com.zenleza.mockup.logging.LogDispatcher
import io.reactivex.rxjava3.functions.Consumer

object PanUnlockedLogger : Consumer<Unit>{
    override fun accept(t: Unit) {
        LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.")
    }
}
