/*
 * Logs that a delayed delete request is resuming, run by DelayedDelete via doOnNext when unlock
 * arrives.
 */
package com.zenleza.mockup.transfer.common.template

import com.zenleza.mockup.logging.LogDispatcher
import io.reactivex.rxjava3.functions.Consumer

internal object DeleteUnlockConsumer : Consumer<Unit> {

    override fun accept(t: Unit) {
        LogDispatcher.logThrowable("App is unlocked. Resuming the request.")
    }
}
