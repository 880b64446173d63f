package com.zenleza.mockup

import android.app.Application
import com.zenleza.mockup.di.AppInstanceCodeProvider
import com.zenleza.mockup.di.DiBootstrap
import java.util.UUID

/** The app's Application class, named in the manifest: boots the DI container with the app context. */
class MockupApplication : Application(), AppInstanceCodeProvider {

    override val token: String = UUID.randomUUID().toString()

    override fun onCreate() {
        super.onCreate()
        DiBootstrap.initDi {
            install(this@MockupApplication)
        }
    }
}
