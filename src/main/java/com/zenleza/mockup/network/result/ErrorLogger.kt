/*
 * Shared RxJava error consumer that passes each throwable to the app's error log.
 */
package com.zenleza.mockup.network.result

import com.zenleza.mockup.logging.LogDispatcher
import io.reactivex.rxjava3.functions.Consumer

internal object ErrorLogger : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        LogDispatcher.instance.logError(e)
    }
}
