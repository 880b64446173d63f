package com.zenleza.mockup.navigation3

/**
 * Screen whose animations come from [MutableScreenAnimations];
 * the access denied mode defaults to [AnimationType.DIALOG].
 */
abstract class AccessControlledView(
    accessDeniedMode: AnimationType = AnimationType.DIALOG,
) : AccessGuardBase(accessDeniedMode),
    ScreenAnimations by MutableScreenAnimations()
