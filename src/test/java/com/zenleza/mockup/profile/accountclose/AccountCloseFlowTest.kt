package com.zenleza.mockup.profile.accountclose

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.LayoutIds
import com.zenleza.mockup.MockupModuleProvider
import com.zenleza.mockup.R
import com.zenleza.mockup.analytics3.ScreenFactory.AccountCloseResultScreen
import com.zenleza.mockup.analytics3.ScreenFactory.AccountCloseScreen
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.contracts.SizeProvider
import com.zenleza.mockup.contracts.SnackbarHost
import com.zenleza.mockup.core.utils.AppContextHolder
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di.Factory
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.dialog2.CustomBottomSheetDialog
import com.zenleza.mockup.listeners.ActivityReadyListener
import com.zenleza.mockup.listeners.PermissionRequester
import com.zenleza.mockup.navigation3.AccessGuardBase
import com.zenleza.mockup.navigation3.ScreenHost
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.network.SignedInBank
import com.zenleza.mockup.payment.enrollment.EnrollmentManager
import com.zenleza.mockup.repository.KeyedValueStore
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import ru.terrakok.cicerone.Screen
import stubs.bank.AccountCloseEndpoints
import java.lang.reflect.Proxy

/** Closing the account from the app's screen factory: a reason, the password, then the result, at the bank's stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountCloseFlowTest {

    private fun ScreenHost.show(screen: Screen): Fragment {
        val fragment = (screen as AccessGuardBase).createFragment()!!
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()
        return fragment
    }

    private val server = SignedInBank.start()

    private inline fun <reified T> idle(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @After
    fun tearDown() {
        server.stop()
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun aChosenReasonAndThePasswordCloseTheAccount() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        AppContextHolder.context = RuntimeEnvironment.getApplication()
        server.state()[AccountCloseEndpoints.PASSWORD] = "pw-1"
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(ActivityReadyListener::class.java, null, true, Factory { idle<ActivityReadyListener>() })
                bind(PermissionRequester::class.java, null, true, Factory { idle<PermissionRequester>() })
                bind(SnackbarHost::class.java, null, true, Factory { idle<SnackbarHost>() })
                bind(SizeProvider::class.java, null, true, Factory { LayoutIds() })
                bind(com.zenleza.mockup.dialog.ScreenFactory::class.java, null, true, Factory { MockupModuleProvider() })
                bind(ServiceLocator::class.java, null, true, Factory { KeyedValueStore() })
                bind(ScreenFactory::class.java, null, true, Factory { com.zenleza.mockup.ScreenFactory() })
                bind(EnrollmentManager::class.java, null, true, Factory { idle<EnrollmentManager>() })
            })
        }
        val host = Robolectric.buildActivity(ScreenHost::class.java).setup().get()
        val reasons = host.show(com.zenleza.mockup.ScreenFactory().getScreen(ScreenType.ACCOUNT_CLOSE_REASONS, null))

        // The reason field opens the bank's reasons; the fourth is picked.
        reasons.requireView().findViewById<View>(R.id.reason_edit_text).performClick()
        ShadowLooper.idleMainLooper()
        val sheet = reasons.childFragmentManager.findFragmentByTag(CustomBottomSheetDialog::class.java.name) as DialogFragment
        val picker = sheet.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        picker.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        picker.layout(0, 0, 1080, 4000)
        assertEquals(8, picker.adapter!!.itemCount)
        picker.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("I do not need the services anymore", reasons.requireView().findViewById<TextView>(R.id.reason_edit_text).text.toString())
        reasons.requireView().findViewById<View>(R.id.close_account).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("DoNotNeedServicesAnymore", server.state()[AccountCloseEndpoints.PENDING])

        // The password screen confirms the closing; the result screen opens.
        assertTrue(host.opened.last() is AccountCloseScreen)
        val password = host.show(host.opened.last())
        password.requireView().findViewById<EditText>(R.id.password_edit_text).setText("pw-1")
        password.requireView().findViewById<View>(R.id.confirm).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(server.state()[AccountCloseEndpoints.CLOSED] is Int)
        assertTrue(host.opened.last() is AccountCloseResultScreen)

        // The bank took the request (state New): the result screen says it waits for processing.
        val result = host.show(host.opened.last())
        assertEquals(host.getString(R.string.settings_account_close_result_new_title),
            result.requireView().findViewById<TextView>(R.id.title).text.toString())
    }
}
