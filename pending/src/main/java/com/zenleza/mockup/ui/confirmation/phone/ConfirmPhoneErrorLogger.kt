package com.zenleza.mockup.ui.confirmation.phone

import com.zenleza.mockup.logging.LogDispatcher
import m.c.a.e.f_2

/**
 * Countdown error handler; every throwable is only logged through LogDispatcher.
 */
internal object ConfirmPhoneErrorLogger : f_2<Throwable> {
	override fun accept(throwable: Throwable) {
		LogDispatcher.instance.logMessage(throwable)
	}
}
