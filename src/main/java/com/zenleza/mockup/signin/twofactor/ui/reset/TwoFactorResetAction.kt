package com.zenleza.mockup.signin.twofactor.ui.reset

import java.util.Date

/**
 * Two factor recovery view action interface.
 */
internal sealed class TwoFactorResetAction {
    /**
     * View has been loaded event.
     */
    object LoadAction : TwoFactorResetAction()

    /**
     * View has been closed event.
     */
    object DismissAction : TwoFactorResetAction()

    /**
     * View has been appeared with error
     */
    class ErrorAction(val code: Int, val message: String?) : TwoFactorResetAction()

    /**
     * User has submitted the reset data.
     * @param firstName     An First name of the user
     * @param lastName      A Last name of the user
     * @param middleName    An Middle name of the user
     * @param secondName    An Second name of the user
     * @param phone         A mobile phone number of the user
     * @param email         An email of the user
     * @param birthdate     An birthdate of the user
     * @param captcha       A captcha code
     */
    class SubmitAction(
        val firstName: String?,
        val lastName: String?,
        val middleName: String?,
        val secondName: String?,
        val phone: String?,
        val email: String?,
        val birthdate: Date,
        val captcha: String
    ) : TwoFactorResetAction()
}
