package com.zenleza.mockup.format

import com.zenleza.mockup.contracts.PurchaseFlow
import com.zenleza.mockup.di.DependencyLocator
import m.c.a.d.d
import m.c.a.e.f_2

private val emptyOnSuccess: () -> Unit = {}
private val emptyOnComplete: () -> Unit = {}
private val ignoreValue: (Any) -> Unit = {}

// Default error handler; also marks that the caller passed no handler of its own
private val rethrowOnError: (Throwable) -> Unit = { throw d(it) }

fun m.c.a.b.b.subscribeSessionSafe(
    onSuccess: () -> Unit = emptyOnSuccess,
    onError: (Throwable) -> Unit = rethrowOnError
): m.c.a.c.c = this.D(
    onSuccess,
    f_2<Throwable> {
        // The error goes to PurchaseFlow first; the caller's handler runs only from the callback
        // given to showError.
        DependencyLocator.resolve(PurchaseFlow::class.java, null, null).showError(it) {
            // Compared by reference with the default, so a caller without its own handler gets
            // only the shown error, and the default handler is never run here.
            if (onError != rethrowOnError) onError.invoke(it)
        }
    }
)

/**
 * No defaults here, so callers must pass all three handlers.
 */
fun <T> m.c.a.b.f_2<T>.subscribeSessionSafe(
    onNext: (T) -> Unit,
    onError: (Throwable) -> Unit,
    onComplete: () -> Unit
) = C(
    onNext,
    f_2<Throwable> {
        DependencyLocator.resolve(PurchaseFlow::class.java, null, null).showError(it) {
            if (onError != rethrowOnError) onError.invoke(it)
        }
    },
    onComplete
)

fun <T : Any> m.c.a.b.k_2<T>.subscribeSessionSafe(
    onSuccess: (T) -> Unit = ignoreValue,
    onError: (Throwable) -> Unit = rethrowOnError,
    onComplete: () -> Unit = emptyOnComplete
) = i0(
    onSuccess,
    f_2<Throwable> {
        DependencyLocator.resolve(PurchaseFlow::class.java, null, null).showError(it) {
            if (onError != rethrowOnError) onError.invoke(it)
        }
    },
    onComplete
)

fun <T : Any> m.c.a.b.q_2<T>.subscribeSessionSafe(
    onSuccess: (T) -> Unit = ignoreValue,
    onError: (Throwable) -> Unit = rethrowOnError
) = M(
    onSuccess,
    f_2<Throwable> {
        DependencyLocator.resolve(PurchaseFlow::class.java, null, null).showError(it) {
            if (onError != rethrowOnError) onError.invoke(it)
        }
    }
)
