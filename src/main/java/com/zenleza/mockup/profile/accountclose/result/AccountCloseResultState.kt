/*
 * Screen state for the close-account result: one content variant carrying drawable and string
 * resource ids that the fragment binds.
 */
package com.zenleza.mockup.profile.accountclose.result

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zenleza.mockup.mvp.arch.state.Stateful

sealed class AccountCloseResultState : Stateful {
    class ResultContent(@DrawableRes val iconRes: Int,
                        @StringRes val titleRes: Int,
                        @StringRes val descriptionRes: Int) : AccountCloseResultState()
}
