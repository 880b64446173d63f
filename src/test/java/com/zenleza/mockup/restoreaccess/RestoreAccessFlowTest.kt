package com.zenleza.mockup.restoreaccess

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.Fragment
import com.zenleza.mockup.auth.AuthRequest
import com.zenleza.mockup.auth.AuthService
import com.zenleza.mockup.auth.OtpHandler
import com.zenleza.mockup.cards.Answer
import com.zenleza.mockup.cards.CardField
import com.zenleza.mockup.cards.PasswordRestoreRequest
import com.zenleza.mockup.cards.PasswordRestoreResponse
import com.zenleza.mockup.contracts.ResourceNames
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.contracts.SyncService
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.di.Dependency
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.di.DependencyRegistry
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di.KeyFactory
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.di.paramsOf
import com.zenleza.mockup.enrollment.EnrollmentManager
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.repository.KeyedValueStore
import com.zenleza.mockup.root.detection.RootDetector2
import org.robolectric.RuntimeEnvironment
import com.zenleza.mockup.restoreaccess.additionalfields.AdditionalFieldsAction
import com.zenleza.mockup.restoreaccess.additionalfields.AdditionalFieldsViewModel
import com.zenleza.mockup.restoreaccess.additionalfields.RestoreAccessRequestRepository
import com.zenleza.mockup.restoreaccess.confirmation.ConfirmationAction
import com.zenleza.mockup.restoreaccess.confirmation.RestoreAccessConfirmationViewModel
import com.zenleza.mockup.restoreaccess.setpass.SetPassAction
import com.zenleza.mockup.restoreaccess.setpass.SetPassViewModel
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.scope.getScopeNotNull
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.core.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.Screen
import stubs.bank.BankServer
import stubs.bank.CoreEndpoints
import java.lang.reflect.Proxy
import com.zenleza.mockup.payment.enrollment.EnrollmentManager as ScaEnrollmentManager

/**
 * Restoring access after the bank has asked for extra data, through the restore screens' view
 * models built as their fragments build them, against the bank's stand-in: the extra data, the new
 * password (checked against the strength rules), then the code the bank sent, which sets the
 * password and signs the account in (PIN setup opens).
 */
@RunWith(RobolectricTestRunner::class)
class RestoreAccessFlowTest {

    private val types = listOf(SyncService::class.java, ScreenFactory::class.java, ServiceLocator::class.java,
        EnrollmentManager::class.java, ScaEnrollmentManager::class.java, ResourceNames::class.java, RootDetector2::class.java)
    private val kept = types.map { runCatching { DependencyRegistry.resolve(KeyFactory.createKey(it, null)) }.getOrNull() }
    private lateinit var server: BankServer
    private val opened = mutableListOf<Pair<ScreenType, Bundle?>>()

    @After
    fun tearDown() {
        server.stop()
        kept.filterNotNull().forEach { DependencyRegistry.register(it.key, Dependency(it.key, true, it.provider)) }
    }

    private inline fun <reified T> idle(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    private fun awaitScreens(count: Int) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (opened.size >= count) break
            Thread.sleep(50)
        }
        assertEquals(count, opened.size)
    }

    private fun lastScope() = Fragment().apply { arguments = opened.last().second }.getScopeNotNull()

    @Suppress("UNCHECKED_CAST")
    @Test
    fun extraDataNewPasswordAndCodeRestoreAccess() {
        server = BankServer.start()
        val screens = ScreenFactory { type, bundle: Bundle? -> opened += type to bundle; object : Screen() {} }
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(SyncService::class.java, null, true, SingletonProvider(true) { SyncService { _, _ -> Single.just(User(userId = "9")) } })
                bind(ScreenFactory::class.java, null, true, SingletonProvider(true) { screens })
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
        (server.state()["restoreQuestions"] as MutableMap<String, Map<String, String>>)[CoreEndpoints.DEMO_LOGIN] = mapOf("postCode" to "12345")
        val host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        val router = Router()
        // The restore screen has sent the login and handed the bank's answer on (RestoreAccessViewModel).
        val asked = RestoreAccessService().requestRestore(PasswordRestoreRequest(CoreEndpoints.DEMO_LOGIN, "recaptcha-token")).blockingGet()
        val restoreScope = createScope { setValue(object : TypeToken<PasswordRestoreResponse>() {}.toString(), asked) }

        AdditionalFieldsViewModel(restoreScope, router, screens, RestoreAccessRequestRepository()).apply { render(host, null) { _, _ -> } }
            .dispatch(AdditionalFieldsAction.SubmitAnswers(listOf(Answer(CardField.POST_CODE, "12345"))))
        awaitScreens(1)

        val passwordScope = lastScope()
        val setPass = SetPassViewModel(passwordScope, screens, router, DependencyLocator.resolve(ServiceLocator::class.java))
        setPass.render(host, null) { _, _ -> }
        setPass.dispatch(SetPassAction.PasswordAction("weak"))
        setPass.dispatch(SetPassAction.ConfirmPasswordAction("weak"))
        assertEquals(1, opened.size)
        setPass.dispatch(SetPassAction.PasswordAction("N3w-Pass!2"))
        setPass.dispatch(SetPassAction.ConfirmPasswordAction("N3w-Pass!2"))
        awaitScreens(2)

        val confirmScope = lastScope()
        val confirmation = RestoreAccessConfirmationViewModel(confirmScope, screens, router, RestoreAccessService(),
            DependencyLocator.resolve(AuthService::class.java), DependencyLocator.resolve(ServiceLocator::class.java),
            DependencyLocator.resolve(OtpHandler::class.java, null, paramsOf(router, confirmScope)),
            DependencyLocator.resolve(AuthRequest::class.java, null, paramsOf(router)))
        confirmation.render(host, null) { _, _ -> }
        val code = (server.state()["restoreCodes"] as Map<String, String>)[asked.restoreId!!]!!
        confirmation.dispatch(ConfirmationAction.CodeAction(code))
        awaitScreens(3)

        assertEquals(listOf(ScreenType.RESTORE_ACCESS_SET_PASSWORD, ScreenType.RESTORE_ACCESS_CONFIRMATION, ScreenType.SET_PIN),
            opened.map { it.first })
        assertEquals("N3w-Pass!2", (server.state()["users"] as Map<String, CoreEndpoints.Account>)[CoreEndpoints.DEMO_LOGIN]!!.password)
    }
}
