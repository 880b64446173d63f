/*
 * Lists the actions a card screen can emit. NavigateAction carries the next ScreenState,
 * MessageAction and ErrorAction carry nullable text, and the rest are singletons without data.
 */
package com.zenleza.mockup.card.flow.screen

sealed class ScreenAction {

    object DismissAction : ScreenAction()

    class NavigateAction(val model: ScreenState) : ScreenAction()

    class MessageAction(val message: String?) : ScreenAction()

    class ErrorAction(val message: String?) : ScreenAction()

    object RetryAction : ScreenAction()

    object BackAction : ScreenAction()

    object ConfirmAction : ScreenAction()
}
