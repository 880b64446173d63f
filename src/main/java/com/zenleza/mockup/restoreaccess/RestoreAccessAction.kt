/*
 * Actions that RestoreAccessViewModel.handleAction dispatches on, two of them carrying contact and
 * captcha or error data.
 */
package com.zenleza.mockup.restoreaccess

sealed class RestoreAccessAction {

    class Recovery(val contact: String, val captcha: String) : RestoreAccessAction()

    class ShowError(val errorCode: Int, val message: String?) : RestoreAccessAction()

    object Submit : RestoreAccessAction()

    object Dismiss : RestoreAccessAction()
}
