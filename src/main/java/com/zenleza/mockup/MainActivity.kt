package com.zenleza.mockup

import android.os.Bundle
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.navigation3.BaseNavigationActivity
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType

/** The launcher activity (ActivityClasses' host class): the app's screens are shown in it, from WELCOME. */
class MainActivity : BaseNavigationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The start schedules the in-app update check (a job; it runs its flow on the current activity).
        GooglePlayUpdateService.scheduleUpdateJob(this)
        // A new instance starts at the first screen; a recreated one keeps the stack its fragments restore.
        if (savedInstanceState == null) {
            navigator.h(DependencyLocator.resolve(ScreenFactory::class.java, null, null).getScreen(ScreenType.WELCOME))
        }
    }
}
