package com.zenleza.mockup.signin

import android.os.Looper
import android.view.WindowManager
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.zenleza.mockup.contracts.ResourceNames
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.contracts.SyncService
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.di.Dependency
import com.zenleza.mockup.di.DependencyRegistry
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di.KeyFactory
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.enrollment.EnrollmentManager
import com.zenleza.mockup.navigation3.RecordingHostActivity
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.repository.KeyedValueStore
import com.zenleza.mockup.root.detection.RootDetector2
import org.robolectric.RuntimeEnvironment
import io.reactivex.rxjava3.core.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.terrakok.cicerone.android.support.SupportAppScreen
import stubs.bank.BankServer
import stubs.bank.CoreEndpoints
import java.lang.reflect.Proxy
import com.zenleza.mockup.payment.enrollment.EnrollmentManager as ScaEnrollmentManager

/**
 * The sign-in form as the app's screen factory opens it (SIGN_IN) against the bank's stand-in: a
 * login that is neither a phone number nor an e-mail is refused on the form, "forgot password"
 * opens the access restore, and the demo account's credentials sign in and open the PIN setup.
 */
@RunWith(RobolectricTestRunner::class)
class SignInFormTest {

    private val types = listOf(SyncService::class.java, ScreenFactory::class.java, ServiceLocator::class.java,
        EnrollmentManager::class.java, ScaEnrollmentManager::class.java, ResourceNames::class.java, RootDetector2::class.java)
    private val kept = types.map { runCatching { DependencyRegistry.resolve(KeyFactory.createKey(it, null)) }.getOrNull() }
    private lateinit var server: BankServer

    @After
    fun tearDown() {
        server.stop()
        kept.filterNotNull().forEach { DependencyRegistry.register(it.key, Dependency(it.key, true, it.provider)) }
    }

    private inline fun <reified T> idle(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @Test
    fun refusesAMalformedLoginAndSignsTheDemoAccountIn() {
        server = BankServer.start()
        val screen = com.zenleza.mockup.ScreenFactory().getScreen(ScreenType.SIGN_IN, null) as SupportAppScreen
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(SyncService::class.java, null, true, SingletonProvider(true) { SyncService { _, _ -> Single.just(User(userId = "9")) } })
                bind(ScreenFactory::class.java, null, true, SingletonProvider(true) { RecordingHostActivity.namedScreens() })
                bind(ServiceLocator::class.java, null, true, SingletonProvider(true) { KeyedValueStore() })
                // The host has no Android id: the device is named "test".
                bind(ResourceNames::class.java, null, true, SingletonProvider(true) {
                    Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ResourceNames::class.java)) { _, _, _ -> "test" } as ResourceNames
                })
                bind(RootDetector2::class.java, null, true, SingletonProvider(true) { RootDetector2(RuntimeEnvironment.getApplication()) })
                // The SCA SDK's enrolment needs the device's ids, which the host lacks.
                bind(EnrollmentManager::class.java, null, true, SingletonProvider(true) { idle<EnrollmentManager>() })
                bind(ScaEnrollmentManager::class.java, null, true, SingletonProvider(true) { idle<ScaEnrollmentManager>() })
            })
        }
        val host = Robolectric.buildActivity(RecordingHostActivity::class.java).setup().get()
        // As the manifest sets it for MainActivity, which hosts sign-in.
        host.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        val fragment = screen.fragment!!
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val root = fragment.requireView()
        val login = root.findViewById<EditText>(R.id.email_phone_edit_text)

        login.setText("demo at example")
        root.findViewById<EditText>(R.id.password_edit_text).setText(CoreEndpoints.DEMO_PASSWORD)
        root.findViewById<android.view.View>(R.id.button_log_in).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(root.findViewById<TextInputLayout>(R.id.email_phone_input_layout).error)
        assertTrue(host.roots.isEmpty())

        root.findViewById<android.view.View>(R.id.forgot_password).performClick()
        assertEquals(listOf(ScreenType.RESTORE_ACCESS), host.opened)

        login.setText(CoreEndpoints.DEMO_LOGIN)
        root.findViewById<android.view.View>(R.id.button_log_in).performClick()
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (host.roots.isNotEmpty()) break
            Thread.sleep(50)
        }
        assertEquals(listOf(ScreenType.SET_PIN), host.roots)
    }
}
