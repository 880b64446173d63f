package com.zenleza.mockup.format

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException
import io.reactivex.rxjava3.plugins.RxJavaPlugins

// Subscribes with plain Kotlin handlers. A caller that passes no error handler gets the default of
// RxJava's own subscribe(): the error goes to RxJavaPlugins.
private val ignoreItem: (Any?) -> Unit = {}
private val ignoreComplete: () -> Unit = {}
private val errorNotHandled: (Throwable) -> Unit = { RxJavaPlugins.onError(OnErrorNotImplementedException(it)) }

fun <T : Any> Single<T>.subscribeMaybe(
    onSuccess: (T) -> Unit = ignoreItem,
    onError: (Throwable) -> Unit = errorNotHandled
): Disposable = subscribe({ onSuccess(it) }, { onError(it) })

fun <T : Any> Maybe<T>.subscribeMaybe(
    onSuccess: (T) -> Unit = ignoreItem,
    onError: (Throwable) -> Unit = errorNotHandled,
    onComplete: () -> Unit = ignoreComplete
): Disposable = subscribe({ onSuccess(it) }, { onError(it) }, { onComplete() })

fun <T : Any> Observable<T>.subscribeMaybe(
    onNext: (T) -> Unit = ignoreItem,
    onError: (Throwable) -> Unit = errorNotHandled,
    onComplete: () -> Unit = ignoreComplete
): Disposable = subscribe({ onNext(it) }, { onError(it) }, { onComplete() })

fun <T : Any> Flowable<T>.subscribeMaybe(
    onNext: (T) -> Unit = ignoreItem,
    onError: (Throwable) -> Unit = errorNotHandled,
    onComplete: () -> Unit = ignoreComplete
): Disposable = subscribe({ onNext(it) }, { onError(it) }, { onComplete() })

/** The same, under the name the address editor calls it by. */
fun <T : Any> Flowable<T>.subscribeObservable(
    onNext: (T) -> Unit = ignoreItem,
    onError: (Throwable) -> Unit = errorNotHandled,
    onComplete: () -> Unit = ignoreComplete
): Disposable = subscribeMaybe(onNext, onError, onComplete)

fun Completable.subscribeCompletable(
    onComplete: () -> Unit = ignoreComplete,
    onError: (Throwable) -> Unit = errorNotHandled
): Disposable = subscribe({ onComplete() }, { onError(it) })

// The same, called with the source as first argument.
@JvmName("subscribeSingle")
fun <T : Any> subscribeMaybe(source: Single<T>, onSuccess: (T) -> Unit = ignoreItem,
                             onError: (Throwable) -> Unit = errorNotHandled): Disposable =
    source.subscribeMaybe(onSuccess, onError)

@JvmName("subscribeMaybeSource")
fun <T : Any> subscribeMaybe(source: Maybe<T>, onSuccess: (T) -> Unit = ignoreItem,
                             onError: (Throwable) -> Unit = errorNotHandled,
                             onComplete: () -> Unit = ignoreComplete): Disposable =
    source.subscribeMaybe(onSuccess, onError, onComplete)

@JvmName("subscribeObservable")
fun <T : Any> subscribeMaybe(source: Observable<T>, onNext: (T) -> Unit = ignoreItem,
                             onError: (Throwable) -> Unit = errorNotHandled,
                             onComplete: () -> Unit = ignoreComplete): Disposable =
    source.subscribeMaybe(onNext, onError, onComplete)

@JvmName("subscribeCompletableSource")
fun subscribeCompletable(source: Completable, onComplete: () -> Unit = ignoreComplete,
                         onError: (Throwable) -> Unit = errorNotHandled): Disposable =
    source.subscribeCompletable(onComplete, onError)
