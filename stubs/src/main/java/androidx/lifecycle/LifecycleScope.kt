// Stand-in for androidx.lifecycle:lifecycle-runtime-ktx's LifecycleOwner.lifecycleScope (that AAR is
// not served on Maven Central): a main-thread scope per lifecycle, cancelled when it is destroyed.
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import java.util.WeakHashMap

private val scopes = WeakHashMap<Lifecycle, CoroutineScope>()

val LifecycleOwner.lifecycleScope: CoroutineScope
    get() = synchronized(scopes) {
        scopes.getOrPut(lifecycle) {
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
            lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        source.lifecycle.removeObserver(this)
                        scope.cancel()
                    }
                }
            })
            scope
        }
    }
