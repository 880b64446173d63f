/*
 * Updates the view model posts to the fragment. RemediationUpdate switches the title and hint
 * texts.
 */
package com.zenleza.mockup.verification.business

import com.zenleza.mockup.mvp.arch.state.Stateful

sealed class ViewUpdate : Stateful {
    object RemediationUpdate : ViewUpdate()
}
