package com.zenleza.mockup.navigation3

/**
 * Screen whose animations come from [DefaultScreenAnimations];
 * the access denied mode defaults to [AnimationType.DIALOG].
 */

abstract class AccessControlledDialog(
    accessDeniedMode: AnimationType = AnimationType.DIALOG,
) : AccessGuardBase(accessDeniedMode),
    ScreenAnimations by DefaultScreenAnimations()
