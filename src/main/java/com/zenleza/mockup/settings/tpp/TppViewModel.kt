/*
 * Loads the TPP bindings and applies switch changes for the TPP screen, turning the results into
 * TppUpdate values for the view. Each request is tied to the view model's lifecycle through
 * bindToLifecycle. A load posts either ItemsUpdate or ErrorUpdate. A toggle posts a ToggleUpdate
 * that confirms the requested state, or on failure restores the previous state along with the
 * error message.
 */
package com.zenleza.mockup.settings.tpp

import com.zenleza.mockup.bindings.DisableRequest
import com.zenleza.mockup.format.subscribeCompletable
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.mvp.arch.UpdatesViewModel

class TppViewModel(private val interactor: TppRestRepository): UpdatesViewModel<TppAction, TppUpdate>() {


    override fun onFirstCreate() {

        bindToLifecycle(
            interactor.fetchTppStatus().subscribeMaybe(
                {
                    postViewUpdate(
                        TppUpdate.ItemsUpdate(
                            it.bindings
                        )
                    )
                },
                {
                    postViewUpdate(TppUpdate.ErrorUpdate(it.message))
                }
            )
        )

    }

    /**
     * The service takes a disable flag, so the value is inverted: enabled set to true sends
     * DisableRequest(false).
     */
    private fun toggleTppState(tppId: String, enabled: Boolean) {

        bindToLifecycle(
            interactor.submitTpp(tppId, DisableRequest(!enabled)).subscribeCompletable(
                {
                    postViewUpdate(
                        TppUpdate.ToggleUpdate(
                            tppId = tppId,
                            enabled = enabled
                        )
                    )
                },
                {
                    // On failure the update carries !enabled, so the view can move the switch
                    // back; for example, a failed request to enable posts enabled false.
                    postMessage(it.message)
                    postViewUpdate(
                        TppUpdate.ToggleUpdate(
                            tppId = tppId,
                            enabled = !enabled
                        )
                    )
                }
            )
        )
    }

    override fun handleAction(action: TppAction) {
        when (action) {
            is TppAction.ToggleAction -> toggleTppState(action.tppId, action.enabled)
            // Refresh starts a new fetch by running onFirstCreate again; any earlier fetch that is
            // still bound is not cancelled here.
            TppAction.RefreshAction -> onFirstCreate()
        }
    }
}
