package com.zenleza.mockup

import android.app.Application
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import com.zenleza.mockup.contracts.ActivityTracker
import com.zenleza.mockup.contracts.ContextInitializer
import com.zenleza.mockup.contracts.Gate
import com.zenleza.mockup.contracts.LifecycleTracker
import com.zenleza.mockup.contracts.sessionModule
import com.zenleza.mockup.contracts.storageModule
import com.zenleza.mockup.contracts.getModule as serviceBindings
import com.zenleza.mockup.contracts.featureModule
import com.zenleza.mockup.core.utils.AppContextHolder
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.di.AppInstanceCodeProvider
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di2.appModule
import com.zenleza.mockup.di3.serviceModule
import com.zenleza.mockup.injection.module as coreModule
import com.zenleza.mockup.modules.moreProfileModule
import com.zenleza.mockup.payments.di.getModule as paymentModule
import com.zenleza.mockup.root.detection.rootModule
import com.zenleza.mockup.sca.di.scaModule
import com.zenleza.mockup.scanner.di.scannerModule
import com.zenleza.mockup.settings.definitions.getDefinition as settingsModule
import com.zenleza.mockup.transfer.business.di.TransferBusinessModule
import com.zenleza.mockup.transfer.module.module as transferModule
import com.zenleza.mockup.x.di.module as cardModule
import java.util.UUID

/** The app's Application class, named in the manifest: boots the DI container with the app context and the app's modules. */
class MockupApplication : Application(), AppInstanceCodeProvider {

    override val token: String = UUID.randomUUID().toString()

    override fun onCreate() {
        super.onCreate()
        AppContextHolder.context = this
        AppContextHolder.handler = Handler(Looper.getMainLooper())
        // The screen's size and density that DeviceUtils hands out (photos decoded to the screen's width, sheets, buttons).
        DeviceUtils.updateScreenMetrics(this, resources.configuration)
        val firstInProcess = !modulesLoaded
        DiBootstrap.initDi {
            install(this@MockupApplication)
            // Once a process: the registry is process-wide and refuses a second non-singleton binding
            // (a host that makes several Applications in one process, as the tests' does, keeps the first).
            if (!modulesLoaded) {
                loadModules(sessionModule, module, appModule, serviceModule, storageModule, coreModule, scaModule, serviceBindings(), cardModule, featureModule, rootModule, settingsModule(), scannerModule, moreProfileModule, paymentModule(), TransferBusinessModule.getModule(), transferModule)
                modulesLoaded = true
            }
        }
        // The app-wide trackers follow every activity; the initializer takes the app context (crash reporting).
        registerActivityLifecycleCallbacks(DependencyLocator.resolve(ActivityTracker::class.java, null, null))
        registerActivityLifecycleCallbacks(DependencyLocator.resolve(LifecycleTracker::class.java, null, null))
        // Once a process as well: the crash handler hands on to the default handler it finds, itself on a second call.
        if (firstInProcess) DependencyLocator.resolve(ContextInitializer::class.java, null, null).initialize(this)
        // The notification channel that the notifiers post to and the settings' permission check read.
        DependencyLocator.resolve(Gate::class.java, null, null).markShown(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        DeviceUtils.updateScreenMetrics(this, newConfig)
    }

    private companion object {
        var modulesLoaded = false
    }
}
