package com.zenleza.mockup.events

/**
 * What a deep link asks the app to do: go back to the main screen, dismiss, close, take a
 * confirmation code, or open an encoded (magic) link.
 */
sealed class AppEvent {
    object BackEvent : AppEvent()

    object DismissEvent : AppEvent()

    object CloseEvent : AppEvent()

    class ErrorCodeEvent(val code: String) : AppEvent()

    class DeepLinkEvent(val encodedLink: String) : AppEvent()
}
