/*
 * Gives empty bodies for onShow, showError and clearError, so subclasses override only the
 * callbacks they need.
 */
package com.zenleza.mockup.widget.validation

import android.view.View

abstract class DefaultViewValidator<V : View> : ViewStateListener<V> {
    override fun onShow(view: V) {
    }

    override fun showError(view: V) {
    }

    override fun clearError(view: V) {
    }
}
