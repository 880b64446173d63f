package com.zenleza.mockup.navigation3

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment

/**
 * Base class for screens that carry the mode applied when access is denied.
 *
 * Animations are provided through [ScreenAnimations] by subclasses. A screen gives its fragment
 * through [createFragment] or its activity through [createIntent]; the navigator reads them as the
 * support screen's fragment and intent.
 */
abstract class AccessGuardBase(
    val accessDeniedMode: AnimationType
) : ru.terrakok.cicerone.android.support.SupportAppScreen(), ScreenAnimations {

    open fun createFragment(): Fragment? = null

    open fun createIntent(context: Context): Intent? = null

    override fun getFragment(): Fragment? = createFragment()

    override fun getActivityIntent(context: Context): Intent? = createIntent(context)
}
