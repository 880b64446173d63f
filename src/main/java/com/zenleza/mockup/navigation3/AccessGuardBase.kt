package com.zenleza.mockup.navigation3

/**
 * Base class for screens that carry the mode applied when access is denied.
 *
 * Animations are provided through [ScreenAnimations] by subclasses.
 */
abstract class AccessGuardBase(
    val accessDeniedMode: AnimationType
) : ru.terrakok.cicerone.android.support.SupportAppScreen(), ScreenAnimations
