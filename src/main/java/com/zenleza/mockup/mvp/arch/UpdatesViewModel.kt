package com.zenleza.mockup.mvp.arch

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.zenleza.mockup.base.RxViewModel
import com.zenleza.mockup.mvp.arch.router.DeferringStrategy
import com.zenleza.mockup.mvp.arch.router.DedupeStrategy
import com.zenleza.mockup.mvp.arch.router.PresenterRouter
import com.zenleza.mockup.mvp.arch.router.ReplaceStrategy
import com.zenleza.mockup.mvp.arch.router.TransientRemovalStrategy
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.mvp.arch.state.StateListener
import com.zenleza.mockup.mvp.arch.state.Stateful
import com.zenleza.mockup.mvp.arch.state.UpdateBase
import com.zenleza.mockup.scope.ScopeId
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * Posts view-specific updates U and shared UpdateBase updates to a store that delivers them to the
 * view by lifecycle.
 */
abstract class UpdatesViewModel<A, U : Stateful> : RxViewModel(), LifecycleObserver {

    /**
     * The store lives as long as this object, so the updates it keeps are replayed to a view
     * attached later.
     */
    private val store by lazy { UpdatesStore() }
    /**
     * Tells the first ON_CREATE apart from later ones, when a new view attaches to this same
     * object.
     */
    private var firstCreate = true

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onCreateEvent() {
        // First create runs onFirstCreate before onCreateShown; later creates run onCreateShown
        // before onCreateAfterRestore.
        if (firstCreate) {
            firstCreate = false
            onFirstCreate()
            onCreateShown()
        } else {
            onCreateShown()
            onCreateAfterRestore()
        }
    }

    protected open fun onFirstCreate() {}

    protected open fun onCreateShown() {}

    protected open fun onCreateAfterRestore() {}

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    protected open fun onDestroyView() {
    }

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    protected open fun onResume() {
    }

    /**
     * Posts [UpdateBase] to the store
     */
    protected fun postUpdate(update: UpdateBase, strategy: PresenterRouter = ReplaceStrategy) {
        store.post(update, strategy)
    }

    /**
     * Posts [U] to the store
     */
    protected fun postViewUpdate(update: U, strategy: PresenterRouter = ReplaceStrategy) {
        store.post(update, strategy)
    }

    protected fun showState(update: U, strategy: PresenterRouter = ReplaceStrategy) {
        postViewUpdate(update, strategy)
    }

    /** The same, under the names the transfer view models post their updates by. */
    protected fun suggestUpdate(update: U) {
        postViewUpdate(update)
    }

    protected fun bindModel(update: U) {
        postViewUpdate(update)
    }

    protected fun postState(update: U) {
        postViewUpdate(update)
    }

    protected fun sendViewState(update: U) {
        postViewUpdate(update)
    }

    /** A one-off update: delivered once, not replayed to a view attached later. */
    protected fun postEvent(update: U) {
        postViewUpdateImmediately(update)
    }

    /** The view shows it with [com.zenleza.mockup.base.BaseFragment3.showMessage]: success in the bottom snackbar, else the top one. */
    protected fun showMessage(message: String?, success: Boolean = false) {
        postRedSnackbarError(message, success)
    }

    protected fun showProgress(visible: Boolean) {
        postProgressDialogVisible(visible)
    }

    protected fun postProgress(visible: Boolean) = postProgressDialogVisible(visible)

    protected fun showProgressDialog(visible: Boolean) = postProgressDialogVisible(visible)

    /** The view's actions come in here; dispatch and onAction end in handleAction unless overridden. */
    open fun handleAction(action: A) {}

    open fun onAction(action: A) = handleAction(action)

    open fun dispatch(action: A) = onAction(action)

    fun handleAction2(action: A) = onAction(action)

    /** Runs when the view model is cleared, before its subscriptions are disposed. */
    protected open fun onRelease() {}

    override fun onCleared() {
        onRelease()
        super.onCleared()
    }

    protected fun postViewUpdateDefault(update: U) {
        postViewUpdate(update, DedupeStrategy)
    }

    protected fun postViewUpdateImmediately(update: U) {
        postViewUpdate(update, DeferringStrategy)
    }

    /**
     * Send update to the store that will
     * trigger loading full screen animation
     */
    protected fun postFullScreenProgressVisible(visible: Boolean, strategy: PresenterRouter = ReplaceStrategy) {
        postUpdate(UpdateBase.ToggleUpdate(visible), strategy)
    }

    protected fun postShimmerVisible(visible: Boolean, strategy: PresenterRouter = ReplaceStrategy) {
        // Visible maps to ResumeUpdate, hidden to CancelUpdate.
        postUpdate(if (visible) UpdateBase.ResumeUpdate else UpdateBase.CancelUpdate, strategy)
    }

    /**
     * Sends a dismiss update to the store with
     * [TransientRemovalStrategy]
     */
    protected fun postDismiss() {
        postUpdate(UpdateBase.ResetUpdate, TransientRemovalStrategy)
    }

    protected fun postReset() {
        postUpdate(UpdateBase.PauseUpdate, DeferringStrategy)
    }

    protected fun postScopedUpdate(scopeId: ScopeId) {
        postUpdate(UpdateBase.ScopeUpdate(scopeId), DeferringStrategy)
    }

    /**
     * Send update that will trigger RedSnackbar with
     * passed text
     */
    protected fun postRedSnackbarError(title: String?, enabled: Boolean = false, strategy: PresenterRouter = DeferringStrategy) {
        postUpdate(UpdateBase.LabeledFlagDefaultUpdate(title, enabled), strategy)
    }

    /**
     * Send update that will trigger GreenSnackbar with
     * passed text
     */
    protected fun postGreenSnackbar(title: String?, enabled: Boolean = false) {
        postUpdate(UpdateBase.LabeledFlagUpdate(title, enabled), DeferringStrategy)
    }


    /**
     * Sends a text message update to the store with
     * passed text
     */
    protected fun postMessage(text: String?) {
        postUpdate(UpdateBase.TextUpdate(text), TransientRemovalStrategy)
    }

    /**
     * Shows the progress dialog on subscribe and hides it on finally, both with ReplaceStrategy.
     */
    protected fun Completable.doProgressDialogOnLifecycle(): Completable {
        return this
                .doOnSubscribe { postProgressDialogVisible(true) }
                .doFinally { postProgressDialogVisible(false) }
    }

    protected fun <T : Any> Single<T>.doProgressDialogOnLifecycle(): Single<T> {
        return this
                .doOnSubscribe { postProgressDialogVisible(true) }
                .doFinally { postProgressDialogVisible(false) }
    }

    /**
     * Send update that will enable/disable visibility of
     * android progress dialog
     */
    protected fun postProgressDialogVisible(visible: Boolean, strategy: PresenterRouter = ReplaceStrategy) {
        postUpdate(UpdateBase.VisibilityUpdate(visible), strategy)
    }

    protected fun <T : Any> Single<T>.doShimmerOnLifecycle(): Single<T> {
        // Same pattern for the shimmer, shown on subscribe and hidden on finally.
        return this.doOnSubscribe { postShimmerVisible(true) }.doFinally { postShimmerVisible(false) }
    }



    fun render(owner: LifecycleOwner, renderer: StateChangeListener<in U>?, commonRenderer: StateListener) {
        // Lifecycle observers are notified in the order added, so this object's ON_CREATE hooks
        // run before the store replays updates.
        owner.lifecycle.addObserver(this)
        store.observe(owner, RendererObserver(commonRenderer, renderer))
    }

    private inner class RendererObserver(
            private val commonRenderer: StateListener,
            private val renderer: StateChangeListener<in U>?) : (Stateful, Boolean) -> Unit {

        /**
         * UpdateBase values go to commonRenderer; anything else goes to renderer, and is dropped
         * when renderer is null.
         */
        override fun invoke(viewUpdate: Stateful, restoring: Boolean) {
            when (viewUpdate) {
                is UpdateBase -> {
                    commonRenderer.onStateChanged(viewUpdate, restoring)
                }
                else -> {
                    // Only postViewUpdate posts values that are not UpdateBase, and it takes U, so
                    // the cast holds.
                    @Suppress("UNCHECKED_CAST")
                    renderer?.onStateChanged(viewUpdate as U, restoring)
                }
            }
        }
    }

}
