/*
 * Writes each emitted sync result into the state source EntityProvider finds for the given type,
 * as a doOnSuccess hook on sync streams.
 */
package com.zenleza.mockup.network.result

import com.zenleza.mockup.state.source.StateSource
import com.zenleza.mockup.state.core.SyncDataType
import com.zenleza.mockup.state.core.ViewState
import io.reactivex.rxjava3.functions.Consumer

internal class ModelSaver<T : ViewState<*>>(private val entity: SyncDataType) : Consumer<T> {

    override fun accept(model: T) {
        val source = EntityProvider.getEntityRepository<StateSource<Any>>(entity)
        source.set(model)
    }
}
