package com.zenleza.mockup.sca

import android.os.Looper
import androidx.fragment.app.Fragment
import com.zenleza.mockup.cache.SyncRepository
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.utils.AppContextHolder
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.di.Dependency
import com.zenleza.mockup.di.DependencyRegistry
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di.KeyFactory
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.enrollment.EnrollmentManager
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.entity.user.UserEntity
import com.zenleza.mockup.navigation3.RecordingHostActivity
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.payment.enrollment.EnrollmentStatus
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.state.core.SyncState
import com.zenleza.mockup.sync.UserRepo
import io.reactivex.rxjava3.core.Observable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/**
 * The strong-authentication "not set up" screen as the app's screen factory opens it, waiting for the
 * enrolment (the security SDK's, which the host cannot run) to end. The status screens run from home
 * (ScaScreensFromHomeTest).
 */
@RunWith(RobolectricTestRunner::class)
class ScaScreensTest {

    private val types = listOf(ScreenFactory::class.java, EnrollmentManager::class.java, AuthManager::class.java, ProfileSource::class.java)
    private val kept = types.map { runCatching { DependencyRegistry.resolve(KeyFactory.createKey(it, null)) }.getOrNull() }
    private lateinit var host: RecordingHostActivity

    private inline fun <reified T> answering(crossinline answer: (String) -> Any?) =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    @Before
    fun setUp() {
        AppContextHolder.context = RuntimeEnvironment.getApplication()
        val users = UserRepo(SyncRepository(GsonUtils.gson)).also { it.set(UserEntity(SyncState.SYNCED, User(userId = "7"))) }
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(ScreenFactory::class.java, null, true, SingletonProvider(true) { RecordingHostActivity.namedScreens() })
                bind(ProfileSource::class.java, null, true, SingletonProvider(true) { users })
                bind(EnrollmentManager::class.java, null, true, SingletonProvider(true) {
                    answering<EnrollmentManager> { if (it == "getStatus") Observable.just(EnrollmentStatus.ENROLLING, EnrollmentStatus.ENROLLED) else null }
                })
                // A PIN is set up on this device for user 7.
                bind(AuthManager::class.java, null, true, SingletonProvider(true) { answering<AuthManager> { if (it == "getObject") "7" else null } })
            })
        }
        host = Robolectric.buildActivity(RecordingHostActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        kept.filterNotNull().forEach { DependencyRegistry.register(it.key, Dependency(it.key, true, it.provider)) }
    }

    private fun <F : Fragment> show(fragment: F, vararg values: Pair<String, Any>): F = fragment.also {
        if (values.isNotEmpty()) it.arguments = createScope { values.forEach { (key, value) -> put(key, value) } }.id.toBundle()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun notSetUpOpensVerificationOnceEnrolmentEnds() {
        show(NotVerifiedScaFragment())
        assertEquals(listOf(ScreenType.VERIFICATION_MAIN), host.roots)
    }
}
