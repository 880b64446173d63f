/*
 * Error consumer for the countdown subscription that forwards any throwable to LogDispatcher's
 * shared instance.
 */
package com.zenleza.mockup.ui.confirmation.phone

import com.zenleza.mockup.logging.LogDispatcher
import io.reactivex.rxjava3.functions.Consumer

internal object ConfirmPhoneErrorLogger : Consumer<Throwable> {
	override fun accept(throwable: Throwable) {
		LogDispatcher.instance.logMessage(throwable)
	}
}
