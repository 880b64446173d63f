package com.zenleza.mockup.transfer.common.confirmation

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.google.gson.reflect.TypeToken
import com.zenleza.mockup.antifraud.PaymentProvider
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.ClassProvider
import com.zenleza.mockup.contracts.ErrorHandler
import com.zenleza.mockup.contracts.LifecycleTracker
import com.zenleza.mockup.contracts.PurchaseFlow
import com.zenleza.mockup.contracts.ResourceNames
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.mvp.arch.state.StateListener
import com.zenleza.mockup.mvp.arch.state.UpdateBase
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.network.NetworkComponents
import com.zenleza.mockup.payment.dto.confirmation.ConfirmationResult
import com.zenleza.mockup.payments.PaymentRepository
import com.zenleza.mockup.root.detection.RootDetector2
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.createRootScope
import com.zenleza.mockup.transfer.common.confirmation.v2.V2PaymentConfirmationViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.Screen
import stubs.bank.BankServer
import stubs.bank.TransfersEndpoints
import java.lang.reflect.Proxy
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.model.TokenResponse
import okhttp3.FormBody
import okhttp3.Request
import stubs.bank.CoreEndpoints

/**
 * Confirming a payment by its SMS code (the V2 confirmation screen's model) through the app's
 * payment repository against the bank's stand-in: a wrong code asks again, the right one opens the
 * operation status.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentConfirmationTest {

    private lateinit var server: BankServer
    private val opened = mutableListOf<ScreenType>()
    private val updates = mutableListOf<ConfirmationUpdate>()
    private val messages = mutableListOf<String?>()

    private fun <T> answering(type: Class<T>, answer: (String, Class<*>) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, _ -> answer(m.name, m.returnType) })

    @Before
    fun setUp() {
        server = BankServer.start()
        val context = RuntimeEnvironment.getApplication()
        val names = answering(ResourceNames::class.java) { _, _ -> "test" }
        // Unlocked: the requests go out at once.
        val unlocked = answering(LifecycleTracker::class.java) { _, type -> if (type == Boolean::class.javaPrimitiveType) false else null }
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(RootDetector2::class.java, null, true, SingletonProvider(true) { RootDetector2(context) })
                bind(PurchaseFlow::class.java, null, true, SingletonProvider(true) { answering(PurchaseFlow::class.java) { _, _ -> null } })
                bind(ServiceLocator::class.java, null, true, SingletonProvider(true) { answering(ServiceLocator::class.java) { _, _ -> null } })
                bind(LifecycleTracker::class.java, null, true, SingletonProvider(true) { unlocked })
                bind(ResourceNames::class.java, null, true, SingletonProvider(true) { names })
            })
        }
        // Signed in as the demo user, through the HTTP stack and session the Application's network module binds.
        val signIn = Request.Builder().url(server.baseUrl() + "token").header("BasicAuth", "true")
            .post(FormBody.Builder().add("grant_type", "password")
                .add("username", CoreEndpoints.DEMO_LOGIN).add("password", CoreEndpoints.DEMO_PASSWORD).build())
            .build()
        val token = DependencyLocator.resolve(NetworkComponents::class.java).client.newCall(signIn).execute()
            .use { GsonUtils.fromJson<TokenResponse>(it.body!!.string(), TokenResponse::class.java) }
        DependencyLocator.resolve(AuthManager::class.java).startAuth(token, AuthManager.AuthType.LOGIN)
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        server.stop()
    }

    /**
     * Under Robolectric the app observes its requests on a trampoline, so the answers would come on
     * OkHttp's thread; as on a device, they are handed to the main thread here.
     */
    private fun answersOnMainThread() {
        val wrapping = ThreadLocal<Boolean>()
        RxJavaPlugins.setOnSingleAssembly { single ->
            if (wrapping.get() == true) single else {
                wrapping.set(true)
                try { single.observeOn(AndroidSchedulers.mainThread()) } finally { wrapping.set(false) }
            }
        }
    }

    private fun idleUntil(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    private fun confirmationModel(scope: Scope): V2PaymentConfirmationViewModel {
        val user = User(mobilePhone = "+15550100")
        val profile = answering(ProfileSource::class.java) { name, _ -> if (name == "getProfile") user else null }
        val screens = object : ScreenFactory {
            override fun getScreen(screenType: ScreenType, bundle: Bundle?): Screen {
                opened += screenType
                return object : Screen() {}
            }
        }
        val model = V2PaymentConfirmationViewModel(PaymentRepository(), NavigationAction.UNKNOWN, scope, screens,
            profile, Router(), answering(ClassProvider::class.java) { _, _ -> null }, answering(ErrorHandler::class.java) { _, _ -> null })
        // Shown the way the screen shows it: the model's start runs when the view is created.
        val owner = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        model.render(owner, object : StateChangeListener<ConfirmationUpdate> {
            override fun onStateChanged(state: ConfirmationUpdate, flag: Boolean) { updates += state }
        }, object : StateListener {
            override fun onStateChanged(update: UpdateBase, flag: Boolean) {
                if (update is UpdateBase.LabeledFlagDefaultUpdate) messages += update.title
            }
        })
        return model
    }

    @Test
    fun wrongCodeAsksAgainAndTheRightCodeOpensTheOperationStatus() {
        // The transfer screen has created the payment and handed its answer on in the scope.
        val payment = PaymentRepository().processPayment(PaymentProvider.EPAYMENTS_WALLET, PaymentProvider.QIWI,
            "000-100200", "+15550111", CurrencyCode.USD, CurrencyCode.USD, 25.0, null, null, null, false).blockingGet()
        val scope = createRootScope().apply {
            setValue(object : TypeToken<ConfirmationResult>() {}.toString(), ConfirmationResult.PaymentListResult(payment, "QIWI"))
            setValue(object : TypeToken<NavigationAction>() {}.toString(), NavigationAction.UNKNOWN)
        }
        answersOnMainThread()
        val model = confirmationModel(scope)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(updates.any { it is ConfirmationUpdate.DescriptionUpdate && it.text.contains("+15550100") })
        assertTrue(updates.contains(ConfirmationUpdate.TimerRunningUpdate))

        val code = server.state()[TransfersEndpoints.CODE_PREFIX + payment.id] as String
        model.handleAction(ConfirmationInput.CodeEntered(if (code == "0000") "1111" else "0000"))
        idleUntil { messages.isNotEmpty() }
        assertTrue(opened.isEmpty())
        assertTrue(updates.contains(ConfirmationUpdate.CodeClearedUpdate))
        assertEquals(listOf("Wrong confirmation code"), messages)

        model.handleAction(ConfirmationInput.CodeEntered(code))
        idleUntil { opened.isNotEmpty() }
        assertEquals(listOf(ScreenType.PAYMENT_OPERATION_STATUS), opened)
        assertEquals(payment.id, scope.getValue<String>(object : TypeToken<String>() {}.toString()))
    }
}
