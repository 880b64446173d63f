package com.zenleza.mockup

import android.app.job.JobScheduler
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.contracts.ActivityTracker
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.ConfigHolder
import com.zenleza.mockup.contracts.LifecycleTracker
import com.zenleza.mockup.core.domain.model.common.RemoteConfig
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di.Factory
import com.zenleza.mockup.di.ModuleFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/** The in-app update check: scheduled as a job, it asks the store (stand-in: no update) and ends the job. */
@RunWith(RobolectricTestRunner::class)
class GooglePlayUpdateServiceTest {

    private inline fun <reified T> none(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @Test
    fun scheduledCheckEndsTheJobWhenNoUpdateIsOffered() {
        val app = RuntimeEnvironment.getApplication()
        val tracker: ActivityTracker = com.zenleza.mockup.mvp.applock.ActivityTracker(none<LifecycleTracker>(), none<AuthManager>())
        app.registerActivityLifecycleCallbacks(tracker)
        val config = RemoteConfig(80000L, 0L, 0L, false, false, false, false, false, false)
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(ActivityTracker::class.java, null, true, Factory { tracker })
                bind(ConfigHolder::class.java, null, true, Factory {
                    object : ConfigHolder {
                        override fun reset() {}
                        override fun getConfig() = config
                    }
                })
            })
        }

        GooglePlayUpdateService.scheduleUpdateJob(app)
        val job = (app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).allPendingJobs.single()
        assertEquals(AppConfig.instance.colorAccent, job.id)
        assertEquals(GooglePlayUpdateService::class.java.name, job.service.className)

        Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val service = Robolectric.buildService(GooglePlayUpdateService::class.java).create().get()
        assertTrue(service.onStartJob(null))
        assertTrue(shadowOf(service).isJobFinished)
    }
}
