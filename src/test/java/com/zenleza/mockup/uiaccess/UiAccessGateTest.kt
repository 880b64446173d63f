package com.zenleza.mockup.uiaccess

import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import clientapp.swiftcom.org.R
import com.zenleza.mockup.accessdenied.AccessDeniedDialog
import com.zenleza.mockup.bitmask.BitFlags
import com.zenleza.mockup.contracts.StringIdResolver
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.navigation4.ScreenFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy

/** The UI access gate lets a screen open, or refuses it and shows the access-denied dialog for its reason. */
@RunWith(RobolectricTestRunner::class)
class UiAccessGateTest {

    private inline fun <reified T> unused(): T = Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @Test
    fun refusedScreenShowsTheDialogForItsReason() {
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(ProfileSource::class.java, null, true, SingletonProvider(true) { unused<ProfileSource>() })
                bind(ScreenFactory::class.java, null, true, SingletonProvider(true) { unused<ScreenFactory>() })
            })
        }
        val reasons = mapOf("open" to 0, "closed" to BitFlags.FAIL_SERVICE_UNAVAILABLE)
        val gate = UiAccessGate(object : StringIdResolver {
            override fun getResourceId(id: String) = reasons.getValue(id)
        })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager

        assertTrue(gate.check(activity, "open"))
        ShadowLooper.idleMainLooper()
        assertNull(fm.findFragmentByTag(AccessDeniedDialog::class.java.name))

        assertFalse(gate.check(activity, "closed"))
        ShadowLooper.idleMainLooper()
        val dialog = fm.findFragmentByTag(AccessDeniedDialog::class.java.name) as DialogFragment
        val title = dialog.requireView().findViewById<TextView>(R.id.title)
        assertEquals(activity.getString(R.string.access_denied_reason_service_unavailable_title), title.text.toString())
    }
}
