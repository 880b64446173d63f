package com.zenleza.mockup.events

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * The app's one channel for deep-link events: what a link resolves to is published here and
 * reaches every current receiver (the deep-link activity, screens waiting for a code).
 */
object EventBus : EventSource, ResultListener {
    /** The one instance, under the name Kotlin callers read it by. */
    val instance: EventBus get() = this

    private val subject = PublishSubject.create<AppEvent>()

    override fun getEvents(): Observable<AppEvent> = subject.hide()

    override fun onEvent(result: AppEvent) = subject.onNext(result)
}
