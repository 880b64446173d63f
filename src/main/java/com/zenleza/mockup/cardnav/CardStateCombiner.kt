/*
 * Merges four ViewState streams into one sync status with RxJava combineLatest. Once every source
 * has emitted, each new emission from any source passes the four latest values to CombineFunction.
 * CombineFunction reduces their states with computeStateFromSources and packs that result with the
 * four values into a StateWrapper. combineCardStates then maps the wrapper down to its SyncState
 * through StateExtractor, while combine returns the whole wrapper.
 */
package com.zenleza.mockup.cardnav

import com.zenleza.mockup.state.core.SyncState
import com.zenleza.mockup.state.core.ViewState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Function4

object CardStateCombiner {

    fun <T1 : Any, T2 : Any, T3 : Any, T4 : Any> combineCardStates(source1: Observable<ViewState<out T1>>,
                                                                   source2: Observable<ViewState<out T2>>,
                                                                   source3: Observable<ViewState<out T3>>,
                                                                   source4: Observable<ViewState<out T4>>)
            : Observable<SyncState> {

        // Nothing is emitted until all four sources have produced at least one value.
        return Observable.combineLatest(source1, source2, source3, source4,
                CombineFunction<ViewState<out T1>, ViewState<out T2>, ViewState<out T3>, ViewState<out T4>, StateWrapper<T1, T2, T3, T4>>())
                .map(StateExtractor)
    }

    /**
     * The same reduction, keeping each source's latest value beside the combined state, in
     * argument order.
     */
    fun <T1, T2, T3, T4> combine(source1: Observable<ViewState<out T1>>,
                                 source2: Observable<ViewState<out T2>>,
                                 source3: Observable<ViewState<out T3>>,
                                 source4: Observable<ViewState<out T4>>)
            : Observable<StateWrapper<T1, T2, T3, T4>> =
        Observable.combineLatest(source1, source2, source3, source4,
                CombineFunction<ViewState<out T1>, ViewState<out T2>, ViewState<out T3>, ViewState<out T4>, StateWrapper<T1, T2, T3, T4>>())

    // UPDATING takes precedence over ERROR, ERROR over SYNCED
    private fun computeStateFromSources(vararg cs: ViewState<*>): CardSyncState {
        if (cs.any { it.state == SyncState.UPDATING }) {
            return CardSyncState(SyncState.UPDATING)
        }

        // Reached only when no source is UPDATING; the first ERROR in argument order supplies the
        // message, e.g. sources 2 and 4 both failing gives the message of source 2.
        cs.forEach {
            if (it.state == SyncState.ERROR) {
                return CardSyncState(SyncState.ERROR, it.message)
            }
        }

        // Any state other than UPDATING or ERROR, on every source, counts as synced.
        return CardSyncState(SyncState.SYNCED)
    }

    data class StateWrapper<T1, T2, T3, T4>(val state: CardSyncState, val model1: T1, val model2: T2, val model3: T3, val model4: T4)

    object StateExtractor : Function<StateWrapper<*, *, *, *>, SyncState> {
        override fun apply(wrapper: StateWrapper<*, *, *, *>): SyncState = wrapper.state.state
    }

    class CardSyncState(val state: SyncState, msg: String? = null)

    /**
     * Inputs are cast to ViewState and the wrapper to R unchecked, so the type arguments must
     * match the ViewState inputs and StateWrapper result supplied by the two combine methods.
     */
    class CombineFunction<T1 : Any, T2 : Any, T3 : Any, T4 : Any, R> : Function4<T1, T2, T3, T4, R> {

        override fun apply(t1: T1, t2: T2, t3: T3, t4: T4): R {
            val w1 = t1 as ViewState<*>
            val w2 = t2 as ViewState<*>
            val w3 = t3 as ViewState<*>
            val w4 = t4 as ViewState<*>

            val cs = computeStateFromSources(w1, w2, w3, w4)
            return StateWrapper(cs, w1.value, w2.value, w3.value, w4.value) as R
        }
    }
}
