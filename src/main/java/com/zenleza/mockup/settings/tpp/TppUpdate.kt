/*
 * Defines the updates sent to the fragment: a full list, one toggle result, or an error.
 */
package com.zenleza.mockup.settings.tpp

import com.zenleza.mockup.bindings.TppBindingModel
import com.zenleza.mockup.mvp.arch.MvpContract

sealed class TppUpdate : MvpContract.Stateful {
    class ItemsUpdate(val items: List<TppBindingModel>) : TppUpdate()
    class ToggleUpdate(val tppId: String, val enabled: Boolean) : TppUpdate()
    /**
     * The nullable message is passed straight to the fragment's error dialog.
     */
    class ErrorUpdate(val message: String?) : TppUpdate()
}
