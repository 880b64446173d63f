package com.zenleza.mockup.contactconfirm

import androidx.fragment.app.Fragment
import com.google.gson.reflect.TypeToken
import com.zenleza.mockup.contact.SetUserContactResponse
import com.zenleza.mockup.contracts.PurchaseFlow
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di.Factory
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.drawable3.StringResources
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.listeners.ActivityReadyListener
import com.zenleza.mockup.listeners.PermissionRequester
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.repository2.AccountLoader
import com.zenleza.mockup.scope.createRootScope
import com.zenleza.mockup.verification3.SessionRepository
import io.reactivex.rxjava3.core.Single
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

/** Adding a phone: the typed number is checked, then sent for a code as "+" code digits number digits. */
@RunWith(RobolectricTestRunner::class)
class ContactInfoPresenterTest {
    private val calls = mutableListOf<String>()

    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
            val a = args ?: emptyArray()
            if (m.name.startsWith("show") || m.name == "getSessionId") calls += m.name + a.toList()
            answer(m.name, a)
        } as T

    @Before
    fun setUp() {
        // The presenter's base resolves these when it is made.
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                for (type in listOf(ActivityReadyListener::class.java, PurchaseFlow::class.java, PermissionRequester::class.java)) {
                    @Suppress("UNCHECKED_CAST")
                    bind(type as Class<Any>, null, true, Factory { Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, _, _ -> null } })
                }
            })
        }
    }

    private fun submit(typed: String): List<String> {
        calls.clear()
        val scope = createRootScope()
        scope.setValue(object : TypeToken<NavigationAction>() {}.toString(), NavigationAction.CONTACT_PHONE_SETTINGS)
        val view = fake<PhoneVerifyView> { name, _ -> if (name == "getCode") "+44" else if (name == "getPhoneNumber") typed else null }
        val sessions = fake<SessionRepository> { _, _ -> Single.never<SetUserContactResponse>() }
        ContactInfoPresenter(view, fake<AccountLoader> { _, _ -> null }, sessions,
            ContactNavigator(Fragment(), fake<ScreenFactory> { _, _ -> null }), fake<ProfileSource> { _, _ -> null },
            fake<ServiceLocator> { _, _ -> null }, scope).onResendCode()
        return calls.toList()
    }

    @Test
    fun aPhoneIsSentForACodeOnlyOnceItPassesTheChecks() {
        assertEquals(listOf("showTimer[${StringResources.error_phone_empty}]"), submit(" - "))
        assertEquals(listOf("showTimer[${StringResources.content_common_phone_incorrect}]"), submit("12"))
        assertEquals(listOf("showEmpty[]", "getSessionId[+442071234567, null]"), submit("(207) 123-4567"))
    }
}
