package com.zenleza.mockup.verification.identity

import androidx.fragment.app.FragmentActivity
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.LifecycleTracker
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.contracts.StatusSource
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.mvp.arch.state.StateListener
import com.zenleza.mockup.navigation3.RecordingHostActivity
import com.zenleza.mockup.network.SignedInBank
import com.zenleza.mockup.root.detection.RootDetector2
import com.zenleza.mockup.verification.parent.steps.LockAwareApiClient
import com.zenleza.mockup.verification.parent.steps.VerificationPresenter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.terrakok.cicerone.Router
import java.lang.reflect.Proxy

/** The identity screen's model: shows the bank's identity fields of the open verification and sends the filled ones. */
@RunWith(RobolectricTestRunner::class)
class VerificationIdentityTest {
    private val server = SignedInBank.start()

    private inline fun <reified T> fake(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
            answer(m.name) ?: if (m.returnType == Observable::class.java) Observable.never<Any>() else null
        } as T

    @After
    fun tearDown() = server.stop()

    @Test
    fun showsTheIdentityFieldsAndSendsTheFilledOnes() {
        val context = RuntimeEnvironment.getApplication()
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(RootDetector2::class.java, null, true, SingletonProvider(true) { RootDetector2(context) })
            })
        }
        val user = User(isEmailVerified = true, isMobileVerified = true)
        val profiles = fake<ProfileSource> { if (it == "getProfile") user else null }
        val flow = VerificationPresenter(profiles, fake<StatusSource> { Single.just(user) }, LockAwareApiClient(),
            fake<AuthManager> { null }, fake<LifecycleTracker> { Observable.never<Unit>() })
        flow.processUser()

        val vm = VerificationIdentityViewModel(flow, fake<ServiceLocator> { null }, Router(), RecordingHostActivity.namedScreens(),
            fake<AuthManager> { if (it == "getContacts") emptyList<Any>() else null }, profiles)
        val states = mutableListOf<VerificationState>()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).create()
        vm.render(activity.get(), StateChangeListener { s, _ -> states += s }, StateListener { _, _ -> })
        activity.start().resume()

        val shown = states.last() as VerificationState.Loaded
        assertEquals(listOf("nationality", "firstName", "lastName", "dateOfBirth"),
            listOf(shown.primary, shown.secondary, shown.tertiary, shown.fallback).map { it?.name })

        vm.onAction(VerificationIdentityEvent.Submit(mapOf("firstName" to "Ann", "lastName" to "Lee", "dateOfBirth" to "1990-01-02", "nationality" to 233)))
        @Suppress("UNCHECKED_CAST")
        assertEquals("SENT", (server.state()["verification.v3"] as Map<String, Any>)["status"])
    }
}
