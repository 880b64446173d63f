package com.zenleza.mockup.transfer

import android.os.Looper
import com.zenleza.mockup.api.AuthService
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.LifecycleTracker
import com.zenleza.mockup.contracts.PurchaseFlow
import com.zenleza.mockup.contracts.ResourceNames
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.Converter
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di.ModuleBuilder
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.injection.module as coreModule
import com.zenleza.mockup.model.TokenResponse
import com.zenleza.mockup.network.NetworkComponents
import com.zenleza.mockup.payments.FeeUpdaterFactory
import com.zenleza.mockup.payments.PaymentRepository
import com.zenleza.mockup.root.detection.RootDetector2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import okhttp3.FormBody
import okhttp3.Request
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.bank.BankServer
import stubs.bank.CoreEndpoints
import java.lang.reflect.Proxy

/** A stand-in for [type] whose every method answers what [answer] gives for its return type. */
fun <T> answering(type: Class<T>, answer: (Class<*>) -> Any? = { null }): T =
    type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, _ -> answer(m.returnType) })

/**
 * Starts the bank stand-in, binds what the payment screens need (unlocked, as the payments module binds
 * its services), then [extra] (later bindings win), and signs the demo user in through the app's HTTP stack.
 */
fun startSignedInBank(extra: ModuleBuilder.() -> Unit = {}): BankServer {
    val server = BankServer.start()
    val context = RuntimeEnvironment.getApplication()
    DiBootstrap.initDi {
        loadModules(ModuleFactory.createModule {
            bind(RootDetector2::class.java, null, true, SingletonProvider(true) { RootDetector2(context) })
            bind(PurchaseFlow::class.java, null, true, SingletonProvider(true) { answering(PurchaseFlow::class.java) })
            bind(ServiceLocator::class.java, null, true, SingletonProvider(true) { answering(ServiceLocator::class.java) })
            // Unlocked: the requests go out at once.
            bind(LifecycleTracker::class.java, null, true, SingletonProvider(true) {
                answering(LifecycleTracker::class.java) { if (it == Boolean::class.javaPrimitiveType) false else null }
            })
            bind(ResourceNames::class.java, null, true, SingletonProvider(true) { answering(ResourceNames::class.java) { "test" } })
            bind(PaymentService::class.java, null, true, SingletonProvider(true) { PaymentRepository() })
            bind(ScreenProvider::class.java, null, true, SingletonProvider(true) { FeeUpdaterFactory() })
            // The app's own AuthService (its network module's), which signs requests with the session below: an
            // earlier test in the process may have bound another.
            @Suppress("UNCHECKED_CAST")
            bind(AuthService::class.java, null, true,
                coreModule.dependencies.first { it.key.clazz == AuthService::class.java }.provider as Converter<Any?>)
            extra()
        })
    }
    val signIn = Request.Builder().url(server.baseUrl() + "token").header("BasicAuth", "true")
        .post(FormBody.Builder().add("grant_type", "password")
            .add("username", CoreEndpoints.DEMO_LOGIN).add("password", CoreEndpoints.DEMO_PASSWORD).build())
        .build()
    val token = DependencyLocator.resolve(NetworkComponents::class.java).client.newCall(signIn).execute()
        .use { GsonUtils.fromJson<TokenResponse>(it.body!!.string(), TokenResponse::class.java) }
    DependencyLocator.resolve(AuthManager::class.java).startAuth(token, AuthManager.AuthType.LOGIN)
    return server
}

/**
 * Under Robolectric the app observes its requests on a trampoline, so the bank's answers would come on OkHttp's
 * thread; as on a device, they are handed to the main thread (undone by RxJavaPlugins.reset()).
 */
fun answersOnMainThread() {
    val wrapping = ThreadLocal<Boolean>()
    RxJavaPlugins.setOnSingleAssembly { single ->
        if (wrapping.get() == true) single else {
            wrapping.set(true)
            try { single.observeOn(AndroidSchedulers.mainThread()) } finally { wrapping.set(false) }
        }
    }
}

/** Runs the main looper until [until] holds, for up to twenty seconds (the bank answers slowly on a busy machine); an error that [failure] reports is thrown at once. */
fun await(failure: () -> Throwable? = { null }, until: () -> Boolean) {
    for (i in 0 until 400) {
        shadowOf(Looper.getMainLooper()).idle()
        failure()?.let { throw it }
        if (until()) return
        Thread.sleep(50)
    }
}

/** The demo client's wallet balances at the bank, those v1/User shows (currency to amount). */
@Suppress("UNCHECKED_CAST")
fun BankServer.demoBalances(): MutableMap<String, Double> =
    (state()["users"] as Map<String, CoreEndpoints.Account>).getValue(CoreEndpoints.DEMO_LOGIN).balances
