package com.zenleza.mockup.navigation3

/**
 * Screen whose animations come from [ResourceScreenAnimations];
 * the access denied mode defaults to [AnimationType.DIALOG].
 */
abstract class AccessControlledScreen(
    accessDeniedMode: AnimationType = AnimationType.DIALOG,
) : AccessGuardBase(accessDeniedMode),
    ScreenAnimations by ResourceScreenAnimations()
