/*
 * Caches one ViewState for one SyncDataType and passes each change on to subscribers. get reads
 * from SyncStorage on the first call and after refresh, and otherwise returns the cached state.
 * set merges the incoming state, caches it, queues it with addPending and pushes it to every
 * listener. observe wraps those pushes in an Observable that is delivered on the Android main
 * thread.
 */
package com.zenleza.mockup.sync

import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.state.source.StateSource
import com.zenleza.mockup.state.source.SyncStorage
import com.zenleza.mockup.state.core.SyncDataType
import com.zenleza.mockup.state.core.ViewState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.functions.Cancellable
import java.util.concurrent.CopyOnWriteArrayList

abstract class SyncRepository<E : Any>(
    private val syncDb: SyncStorage,
    private val entity: SyncDataType
) : StateSource<E> {
    /**
     * The field is volatile, so the unsynchronized read in notifyListeners sees the latest value.
     */
    @Volatile private var cachedModel: ViewState<out E?>? = null

    /**
     * A copy-on-write list lets notifyListeners iterate while subscriptions are added or removed
     * on other threads.
     */
    private val listeners = CopyOnWriteArrayList<ChangeListener<ViewState<out E?>>>()

    @Synchronized
    private fun loadModel(): ViewState<out E?> {
        if (cachedModel == null) cachedModel = syncDb.getByType(entity)
        val model = cachedModel
        Preconditions.checkNotNull(model)
        return model as ViewState<out E?>
    }

    private fun notifyListeners() {
        val model = cachedModel
        Preconditions.checkNotNull(model)
        val current = model as ViewState<out E?>
        for (listener in listeners) {
            listener.onChanged(current)
        }
    }

    @Synchronized
    override fun set(model: ViewState<out E?>) {
        // An incoming model without a value keeps the value already cached
        val data = if (get().value != null && model.value == null) {
            val value = get().value
            Preconditions.checkNotNull(value)
            (model as ViewState<E?>).copy(value = value as E)
        } else
            model
        cachedModel = data
        // The merged state, not the raw argument, is queued, so storage gets the same value as the
        // cache.
        syncDb.addPending(data)
        // Listeners run while this lock is still held; observeOn moves only the delivery to the
        // main thread.
        notifyListeners()
    }

    override fun get() = loadModel()

    override fun observe(fetched: Boolean): Observable<ViewState<out E?>> {
        val updates = Observable.create(ObservableOnSubscribe<ViewState<out E?>> {
            val listener = ListenerWrapper(it)
            // Disposing a subscription removes its listener, so the list does not keep stale
            // emitters.
            it.setCancellable(Cancellable {
                listeners.remove(listener)
            })
            listeners.add(listener)
        }).observeOn(AndroidSchedulers.mainThread())

        if (fetched) {
            return updates
        }
        // loadModel() runs when observe is called, not when the Observable is subscribed, so a
        // late subscriber first gets the state from that earlier moment.
        return Observable.concat(Observable.just(loadModel()), updates).observeOn(AndroidSchedulers.mainThread())
    }

    @Synchronized
    override fun refresh() {
        // The next get reads storage again, but current subscribers get no update from this call.
        cachedModel = null
    }

    private class ListenerWrapper<T>(private val emitter: ObservableEmitter<T>) : ChangeListener<T> {
        override fun onChanged(model: T) {
            emitter.onNext(model)
        }
    }

    private interface ChangeListener<T> {
        fun onChanged(model: T)
    }
}
