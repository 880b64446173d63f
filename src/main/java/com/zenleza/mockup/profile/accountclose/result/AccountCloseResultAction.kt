/*
 * The single action the account-close result screen sends to its view model: close it.
 */
package com.zenleza.mockup.profile.accountclose.result

sealed class AccountCloseResultAction {
    object CloseAction : AccountCloseResultAction()
}
