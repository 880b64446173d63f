/*
 * Navigation commands that the verification router emits to its subscribers. Each command except
 * Close and GoBack carries the screen type it targets.
 */
package com.zenleza.mockup.verification.parent.steps

import com.zenleza.mockup.navigation4.ScreenType

sealed class RouterCommand {

    class OpenChild(val screenId: ScreenType) : RouterCommand()

    class PushScreen(val screenId: ScreenType) : RouterCommand()

    class ReplaceScreen(val screenId: ScreenType) : RouterCommand()

    class ShowScreen(val screenId: ScreenType) : RouterCommand()

    class PushRoot(val screenId: ScreenType) : RouterCommand()

    class ReplaceRoot(val screenId: ScreenType) : RouterCommand()

    object Close : RouterCommand()

    object GoBack : RouterCommand()
}
