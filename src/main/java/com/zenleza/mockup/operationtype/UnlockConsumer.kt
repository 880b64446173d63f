/*
 * Logs a resume message through LogDispatcher for each unlock emission it receives from doOnNext.
 */
package com.zenleza.mockup.operationtype

import com.zenleza.mockup.logging.LogDispatcher
import io.reactivex.rxjava3.functions.Consumer

internal object UnlockConsumer : Consumer<Unit> {
	override fun accept(t: Unit?) {
		LogDispatcher.instance.logThrowable(DEBUG_LOG_MESSAGE)
	}

	private const val DEBUG_LOG_MESSAGE: String = "App is unlocked. Resuming the request."
}
