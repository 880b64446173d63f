/*
 * Logs the resume message once per delayed PaymentStatusDelayed request, when the first lock-state
 * item arrives.
 */
package com.zenleza.mockup.modules.payments.common.status.invoicecheck

import com.zenleza.mockup.logging.LogDispatcher
import io.reactivex.rxjava3.functions.Consumer

object PaymentStatusUnlockLogger : Consumer<Unit> {
    override fun accept(item: Unit) {
        LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.")
    }
}
