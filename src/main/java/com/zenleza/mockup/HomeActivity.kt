package com.zenleza.mockup

import android.os.Bundle
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.navigation3.BaseNavigationActivity
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType

/** The activity reached after sign-in (ActivityClasses' receiver class): it hosts the tabs. */
class HomeActivity : BaseNavigationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            navigator.h(DependencyLocator.resolve(ScreenFactory::class.java, null, null).getScreen(ScreenType.TABS_ROOT, intent.extras))
        }
    }
}
