/*
 * Supplies a RemoteConfig built from Firebase Remote Config values, caching it in memory and
 * refreshing it in the background. The first getConfig call reads the currently active values,
 * falls back to built-in defaults for absent keys, and passes the result through the injected
 * Transformer; init already makes that call to set the minimum fetch interval. reset starts a
 * fetch and subscribes to lifecycle changes, and each emission fetches again only when the
 * timestamp stored in preferences is older than the fetch interval. A successful fetch replaces
 * the cache and records the current time.
 */
package com.zenleza.mockup.remoteconfig

import com.zenleza.mockup.contracts.ConfigHolder
import com.zenleza.mockup.contracts.LifecycleTracker
import com.zenleza.mockup.config.Transformer
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.core.domain.model.common.RemoteConfig
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.format.PreferencesHelper
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class RemoteConfigManager(private val transformer: Transformer) : ConfigHolder {

    companion object {
        private const val KEY_LAST_UPDATE_TIME = "remote_config_last_update"
    }

    private val appLocker: LifecycleTracker = DependencyLocator.get(LifecycleTracker::class.java, null, null)
    private val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
    private val disposables = CompositeDisposable()
    /**
     * Null until the first getConfig or successful fetch; after that it is only replaced, never
     * cleared.
     */
    private var cachedConfig: RemoteConfig? = null

    /**
     * Runs after the fields above are initialized, because getConfig needs firebaseRemoteConfig;
     * the interval comes from whatever values are active at construction time.
     */
    init {
        val firebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(getConfig().fetchIntervalInSeconds)
            .build()
        firebaseRemoteConfig.setConfigSettingsAsync(firebaseRemoteConfigSettings)
    }

    private fun fetchConfig() {
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(object : OnCompleteListener<Boolean> {
            override fun onComplete(task: Task<Boolean>) {
                // A failed fetch leaves both the cache and the stored timestamp unchanged, so an
                // expired cache stays expired and the next lifecycle emission tries again.
                if (task.isSuccessful) {
                    cachedConfig = loadConfig()
                    storeLastUpdate()
                }
            }
        })
    }

    private fun loadConfig(): RemoteConfig {
        val keys = firebaseRemoteConfig.all
        // Keys missing from the active set fall back to the literals; for example, without
        // android_fetch_interval the interval is 12 * 60 = 720 seconds.
        val config = RemoteConfig(
            keys["android_least_supported_build"]?.asLong() ?: 79000L,
            keys["android_fetch_interval"]?.asLong() ?: 12 * 60L,
            keys["android_sca_waiting_timeout"]?.asLong() ?: 2 * 60L,
            keys["fca_feature"]?.asBoolean() ?: false,
            false,
            false,
            false,
            false,
            false
        )
        return transformer.transform(config)
    }

    override fun getConfig(): RemoteConfig {
        if (cachedConfig == null) {
            cachedConfig = loadConfig()
        }
        return cachedConfig ?: error("config wasn't init")
    }

    /**
     * Each call adds one more lifecycle subscription to disposables, alongside any from earlier
     * calls.
     */
    override fun reset() {
        fetchConfig()
        observeUnlock()
    }

    private fun isCacheExpired(): Boolean {
        val lastTimestamp = PreferencesHelper.getLong2(
            ResourceUtils.appContext(),
            KEY_LAST_UPDATE_TIME,
            0L
        )
        // A stored 0 means no successful fetch has been recorded. For example, with a 720-second
        // interval the limit is 720000 ms, so a fetch at time T expires after T + 720000.
        return lastTimestamp == 0L || (System.currentTimeMillis() - lastTimestamp) > TimeUnit.SECONDS.toMillis(
            getConfig().fetchIntervalInSeconds
        )
    }

    private fun observeUnlock() {
        // The expiry check and the start of the fetch run on the io scheduler, off the thread that
        // emits the change.
        val disposable = appLocker.observeChanges()
            .observeOn(Schedulers.io())
            .subscribeBy {
                if (isCacheExpired()) fetchConfig()
            }
        disposable.addTo(disposables)
    }

    /**
     * Stores wall-clock milliseconds, which isCacheExpired compares against the current time.
     */
    private fun storeLastUpdate() {
        PreferencesHelper.putLong(
            ResourceUtils.appContext(),
            KEY_LAST_UPDATE_TIME,
            System.currentTimeMillis()
        )
    }
}
