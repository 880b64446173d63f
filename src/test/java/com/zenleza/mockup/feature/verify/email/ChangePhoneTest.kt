package com.zenleza.mockup.feature.verify.email

import android.view.View
import androidx.appcompat.widget.Toolbar
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.zenleza.mockup.LayoutIds
import com.zenleza.mockup.MockupModuleProvider
import com.zenleza.mockup.contracts.PurchaseFlow
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.contracts.SizeProvider
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di.Factory
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.drawable3.ResourceIds
import com.zenleza.mockup.feature.verify.email.code.CodeVerifyScreen
import com.zenleza.mockup.widget.DateTextInputEditText
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.listeners.ActivityReadyListener
import com.zenleza.mockup.listeners.PermissionRequester
import com.zenleza.mockup.navigation3.RecordingHostActivity
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.network.SignedInBank
import com.zenleza.mockup.notification.GcmNotifierTest.SignedIn
import com.zenleza.mockup.repository.KeyedValueStore
import com.zenleza.mockup.state.source.SyncStorage
import com.zenleza.mockup.sync.UserRepo
import com.zenleza.mockup.widget.heavyphoneview.HeavyPhoneView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.bank.BankServer
import stubs.bank.CoreEndpoints
import stubs.bank.PhoneResetEndpoints
import java.util.Calendar
import java.lang.reflect.Proxy

/** Changing the account's phone (with the password) and recovering it (with the account's details): each request goes to the bank, then its confirmation opens. */
@RunWith(RobolectricTestRunner::class)
class ChangePhoneTest {

    private lateinit var server: BankServer

    private inline fun <reified T> idle(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @Before
    fun setUp() {
        server = SignedInBank.start()
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(ActivityReadyListener::class.java, null, true, Factory { idle<ActivityReadyListener>() })
                bind(PurchaseFlow::class.java, null, true, Factory { idle<PurchaseFlow>() })
                bind(PermissionRequester::class.java, null, true, Factory { idle<PermissionRequester>() })
                bind(ScreenFactory::class.java, null, true, Factory { RecordingHostActivity.namedScreens() })
                bind(SizeProvider::class.java, null, true, Factory { LayoutIds() })
                bind(com.zenleza.mockup.dialog.ScreenFactory::class.java, null, true, Factory { MockupModuleProvider() })
                bind(ServiceLocator::class.java, null, true, SingletonProvider(true) { KeyedValueStore() })
                bind(ProfileSource::class.java, null, true, SingletonProvider(true) { SignedIn(User(mobilePhone = "+447700900100")) })
            })
        }
    }

    @After
    fun tearDown() {
        server.stop()
        // Bound back as the service module binds it, for the tests that follow in this process.
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(ProfileSource::class.java, null, true, SingletonProvider(true) {
                    UserRepo(DependencyLocator.resolve(SyncStorage::class.java, null, null))
                })
            })
        }
    }

    private fun waitForScreen(host: RecordingHostActivity) {
        for (i in 0 until 100) {
            if (host.opened.isNotEmpty()) break
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
    }

    private fun show(screen: androidx.fragment.app.Fragment): Pair<RecordingHostActivity, View> {
        val host = Robolectric.buildActivity(RecordingHostActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        return host to screen.requireView()
    }

    @Test
    fun newPhoneIsSentWithThePasswordAndItsConfirmationOpens() {
        val (host, root) = show(EmailVerifyScreen())
        root.findViewById<HeavyPhoneView>(ResourceIds.phone).setPhoneNumber("+447700900123")

        // Without the password nothing is sent.
        root.findViewById<View>(ResourceIds.btn_confirm).performClick()
        assertNotNull(root.findViewById<TextInputLayout>(ResourceIds.email_input_layout).error)

        root.findViewById<EditText>(ResourceIds.password).setText(CoreEndpoints.DEMO_PASSWORD)
        root.findViewById<View>(ResourceIds.btn_confirm).performClick()
        waitForScreen(host)
        assertEquals(listOf(ScreenType.CONTACT_CONFIRMATION), host.opened)
        @Suppress("UNCHECKED_CAST")
        val change = (server.state()["contactChanges"] as Map<String, Array<String>>).values.single()
        assertEquals("+447700900123", change[1])
        assertTrue(host.replaced.isEmpty())
    }

    @Test
    fun phoneRecoveryIsSentWithTheAccountsDetailsOnlyForAnAdult() {
        val (host, root) = show(CodeVerifyScreen())
        root.findViewById<EditText>(ResourceIds.email_edit_text).setText(CoreEndpoints.DEMO_LOGIN)
        root.findViewById<HeavyPhoneView>(ResourceIds.old_phone).setPhoneNumber("+447700900100")
        root.findViewById<HeavyPhoneView>(ResourceIds.new_phone).setPhoneNumber("+447700900123")
        root.findViewById<EditText>(ResourceIds.passport_edit_text).setText("AB123456")
        root.findViewById<EditText>(ResourceIds.message_edit_text).setText("Lost my phone")
        val birth = root.findViewById<DateTextInputEditText>(ResourceIds.date_of_birth_edit_text)
        val done = root.findViewById<Toolbar>(LayoutIds().height).menu
        fun bornYearsAgo(years: Int) {
            birth.date = Calendar.getInstance().apply { add(Calendar.YEAR, -years) }.time
            done.performIdentifierAction(done.getItem(0).itemId, 0)
        }

        bornYearsAgo(17)
        assertNotNull(root.findViewById<TextInputLayout>(ResourceIds.date_of_birth_input_layout).error)
        assertTrue(host.opened.isEmpty())

        bornYearsAgo(30)
        waitForScreen(host)
        assertEquals(listOf(ScreenType.RESET_PHONE_CONFIRM), host.opened)
        @Suppress("UNCHECKED_CAST")
        val reset = (server.state()[PhoneResetEndpoints.RESETS] as Map<String, Array<String>>).values.single()
        assertEquals("+447700900123", reset[1])
    }
}
