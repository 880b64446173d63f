// Stand-in for Fotoapparat's pending result (device camera library, not served): the work runs
// once, on the first await or whenAvailable; a failure gives null to whenAvailable.
package io.fotoapparat.result

class PendingResult<T> internal constructor(private val work: () -> T) {

    private val result: Result<T> by lazy { runCatching(work) }

    fun await(): T = result.getOrThrow()

    fun whenAvailable(callback: (T?) -> Unit) {
        callback(result.getOrNull())
    }
}
