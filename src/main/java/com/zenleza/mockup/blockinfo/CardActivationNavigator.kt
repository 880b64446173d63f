/*
 * Closes the card activation flow by passing the host activity to RatingRouter with the
 * card-activation result action and a success status; it does nothing once the fragment has no
 * activity.
 */
package com.zenleza.mockup.blockinfo

import androidx.fragment.app.Fragment
import com.zenleza.mockup.base.NavigationDelegate
import com.zenleza.mockup.model.transfer.UploadStatus
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.home.navigation.RatingRouter

internal class CardActivationNavigator(fragment: Fragment) : NavigationDelegate(), ScreenCloser {
    init {
        setFragment(fragment)
    }

    override fun close() {
        activity?.let { RatingRouter.openWithRatingCheck(it, NavigationAction.RESULT_CARD_ACTIVATION, UploadStatus.UploadStatusCode.SUCCESS) }
    }

}
