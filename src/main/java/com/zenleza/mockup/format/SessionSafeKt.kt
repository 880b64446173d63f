/*
 * Subscribe helpers for Completable, Flowable, Observable and Single that send every error to
 * PurchaseFlow.showError. The caller's own error handler runs only inside the callback given to
 * showError, and only if the caller passed one. The default rethrowOnError is recognised by
 * comparing the reference and is then skipped. Success, next and completion callbacks go straight
 * to RxJava's subscribe.
 */
package com.zenleza.mockup.format

import com.zenleza.mockup.contracts.PurchaseFlow
import com.zenleza.mockup.di.DependencyLocator
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException
import io.reactivex.rxjava3.functions.Consumer

/**
 * Each default is one shared instance, which is what lets the error default be recognised by
 * reference below.
 */
private val emptyOnSuccess: () -> Unit = {}
private val emptyOnComplete: () -> Unit = {}
private val ignoreValue: (Any) -> Unit = {}

// Default error handler; also marks that the caller passed no handler of its own
private val rethrowOnError: (Throwable) -> Unit = { throw OnErrorNotImplementedException(it) }

fun io.reactivex.rxjava3.core.Completable.subscribeSessionSafe(
    onSuccess: () -> Unit = emptyOnSuccess,
    onError: (Throwable) -> Unit = rethrowOnError
): io.reactivex.rxjava3.disposables.Disposable = this.subscribe(
    onSuccess,
    Consumer<Throwable> {
        // PurchaseFlow is resolved when the error arrives, not at subscribe time.
        DependencyLocator.resolve<PurchaseFlow>(PurchaseFlow::class.java, null, null).showError(it) {
            // A reference comparison: when no handler was passed, the default would throw, so it
            // is never called here.
            if (onError != rethrowOnError) onError.invoke(it)
        }
    }
)

/**
 * Unlike the other overloads, all three callbacks must be given here.
 */
fun <T> io.reactivex.rxjava3.core.Flowable<T>.subscribeSessionSafe(
    onNext: (T) -> Unit,
    onError: (Throwable) -> Unit,
    onComplete: () -> Unit
) = subscribe(
    onNext,
    Consumer<Throwable> {
        DependencyLocator.resolve<PurchaseFlow>(PurchaseFlow::class.java, null, null).showError(it) {
            if (onError != rethrowOnError) onError.invoke(it)
        }
    },
    onComplete
)

fun <T : Any> io.reactivex.rxjava3.core.Observable<T>.subscribeSessionSafe(
    onSuccess: (T) -> Unit = ignoreValue,
    onError: (Throwable) -> Unit = rethrowOnError,
    onComplete: () -> Unit = emptyOnComplete
) = subscribe(
    onSuccess,
    Consumer<Throwable> {
        DependencyLocator.resolve<PurchaseFlow>(PurchaseFlow::class.java, null, null).showError(it) {
            if (onError != rethrowOnError) onError.invoke(it)
        }
    },
    onComplete
)

fun <T : Any> io.reactivex.rxjava3.core.Single<T>.subscribeSessionSafe(
    onSuccess: (T) -> Unit = ignoreValue,
    onError: (Throwable) -> Unit = rethrowOnError
) = subscribe(
    onSuccess,
    Consumer<Throwable> {
        DependencyLocator.resolve<PurchaseFlow>(PurchaseFlow::class.java, null, null).showError(it) {
            if (onError != rethrowOnError) onError.invoke(it)
        }
    }
)
