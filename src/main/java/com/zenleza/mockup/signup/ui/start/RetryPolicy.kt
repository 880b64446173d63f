/*
 * Serves as the handler for RxJava retryWhen. For each upstream error it emits either a timer tick
 * after delaySeconds, which makes the source resubscribe, or an error that ends the chain. The
 * attempts counter is created inside apply, so each subscription gets its own budget of
 * maxRetries.
 */
package com.zenleza.mockup.signup.ui.start

import com.zenleza.mockup.base.StringResources
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.passport.PassportException
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import org.reactivestreams.Publisher
import java.util.concurrent.TimeUnit

class RetryPolicy(private val maxRetries: Int, private val delaySeconds: Int) : Function<Flowable<Throwable>, Publisher<*>> {
    override fun apply(errors: Flowable<Throwable>): Publisher<*> {
        var attempts = 0
        return errors.flatMap(Function { throwable: Throwable ->
            val isRetryable = throwable !is PassportException || !throwable.retryable
            if (isRetryable) {
                // With maxRetries 10, errors one to ten each wait before a retry. The eleventh
                // error falls through to the error branch.
                if (++attempts <= maxRetries) {
                    // When this Flowable emits, the original
                    // Completable will be retried (i.e. re-subscribed).
                    return@Function Flowable.timer(delaySeconds.toLong(), TimeUnit.SECONDS)
                }
            }

            // An error with a null or empty message is replaced by the common unknown-error
            // string, so the final Exception always carries text.
            val reason = if (throwable.message.isNullOrEmpty())
                ResourceUtils.getString(StringResources.error_common_unknown)
            else
                throwable.message!!

            Flowable.error<Long>(Exception(reason))
        })
    }
}
