/*
 * Defines the actions the screen sends to its view model, here just continuing.
 */
package com.zenleza.mockup.verification.rekyc.howused

sealed class HowAccountWasUsedAction {
    object ContinueAction : HowAccountWasUsedAction()
}
