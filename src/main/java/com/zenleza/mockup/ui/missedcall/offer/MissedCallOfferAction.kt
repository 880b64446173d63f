package com.zenleza.mockup.ui.missedcall.offer

/**
 * Missed call offer action
 */
sealed class MissedCallOfferAction {
    /**
     * Call me button action
     */
    object CallMeAction : MissedCallOfferAction()
}
