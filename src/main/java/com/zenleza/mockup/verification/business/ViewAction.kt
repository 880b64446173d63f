/*
 * User choices the fragment sends to VerificationBusinessViewModel.onAction, each handled there by
 * one branch.
 */
package com.zenleza.mockup.verification.business

sealed class ViewAction {
    object LogoutAction : ViewAction()
    object UserProfileAction : ViewAction()
    object SupportAction : ViewAction()
    object WebVersionAction : ViewAction()
}
