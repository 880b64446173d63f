/*
 * Contract for reading, setting, refreshing and observing one entity's ViewState.
 */
package com.zenleza.mockup.state.source

import com.zenleza.mockup.core.utils.notNull
import com.zenleza.mockup.state.core.SyncState
import com.zenleza.mockup.state.core.ViewState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface StateSource<E> {

    fun get(): ViewState<out E?>

    fun refresh()

    fun observe(skipInitial: Boolean = false): Observable<ViewState<out E?>>

    /**
     * Emits the first SYNCED or ERROR state with a non-null value; if the stream completes first,
     * it falls back to get(), which is read when this method is called, not on subscription.
     */
    fun untilFetched(skipInitial: Boolean = true): Single<E> =
            observe(skipInitial)
                    .filter { (it.state == SyncState.SYNCED || it.state == SyncState.ERROR) && it.value != null }
                    .first(get())
                    .map { it.value.notNull() }

    fun set(state: ViewState<out E?>)

}
