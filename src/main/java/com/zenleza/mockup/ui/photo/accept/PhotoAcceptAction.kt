package com.zenleza.mockup.ui.photo.accept

/**
 * Accept action model
 */
sealed class PhotoAcceptAction {
    /**
     * Retake action
     */
    object RetakeAction : PhotoAcceptAction()

    /**
     * Accept action
     */
    object AcceptAction : PhotoAcceptAction()
}
