package com.zenleza.mockup.scanner

import android.app.Activity
import android.content.Intent
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.zenleza.mockup.contracts.FragmentVisibilityListener
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di.Factory
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.model.CardInfo
import com.zenleza.mockup.resources.R
import com.zenleza.mockup.scanner.nfc.NfcActivity
import com.zenleza.mockup.scanner.ui.CardScanFragment
import com.zenleza.mockup.scanner.ui.CardScannerSheet
import io.card.payment.CardIOActivity
import io.card.payment.CreditCard
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy

/** Scanning a card: the sheet the app's visibility listener shows starts card.io or the NFC reader, and the card read comes back under the key the card forms read. */
@RunWith(RobolectricTestRunner::class)
class CardScanTest {

    private val bound = mutableListOf<Pair<Int, Any?>>()

    @Before
    fun setUp() {
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(ServiceLocator::class.java, null, true, Factory<ServiceLocator> {
                    Proxy.newProxyInstance(ServiceLocator::class.java.classLoader, arrayOf(ServiceLocator::class.java)) { _, m, args ->
                        if (m.name == "bind") bound += (args!![0] as Int) to args[1]; null
                    } as ServiceLocator
                })
            })
        }
    }

    /** Shows the sheet through the listener the Application registers, picks [button] and returns the activity with what it started. */
    private fun pick(button: Int): Pair<FragmentActivity, Intent> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = Fragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        (DependencyLocator.get(FragmentVisibilityListener::class.java, null, null) as FragmentVisibilityListener)
            .onFragmentVisibilityChanged(host, true)
        ShadowLooper.idleMainLooper()
        val sheet = host.childFragmentManager.fragments.single() as CardScannerSheet
        sheet.requireDialog().findViewById<Button>(button).performClick()
        ShadowLooper.idleMainLooper()
        return activity to shadowOf(activity).nextStartedActivityForResult.intent
    }

    private fun scanFragments(activity: FragmentActivity) = activity.supportFragmentManager.fragments.filterIsInstance<CardScanFragment>()

    @Test
    fun cameraScanBindsTheCardNumberAndRemovesTheScanner() {
        val (activity, started) = pick(R.id.camera)
        assertEquals(CardIOActivity::class.java.name, started.component!!.className)
        assertTrue(started.getBooleanExtra("io.card.payment.requireExpiry", false))

        shadowOf(activity).receiveResult(started, Activity.RESULT_CANCELED,
            Intent().putExtra("io.card.payment.scanResult", CreditCard("4111111111111111", 12, 2030, null, null, null)))
        ShadowLooper.idleMainLooper()

        val (key, card) = bound.single()
        assertEquals(ServiceLocator.DataKey.scannedCard(), key)
        assertEquals("4111111111111111", (card as CardInfo).cardNumber)
        assertEquals(0, card.expMonth)
        assertTrue(scanFragments(activity).isEmpty())
    }

    @Test
    fun nfcReadBindsOnlyOnSuccess() {
        val (activity, started) = pick(R.id.nfc)
        assertEquals(NfcActivity::class.java.name, started.component!!.className)
        shadowOf(activity).receiveResult(started, Activity.RESULT_CANCELED, null)
        ShadowLooper.idleMainLooper()
        assertTrue(bound.isEmpty())
        assertTrue(scanFragments(activity).isEmpty())

        val (again, next) = pick(R.id.nfc)
        shadowOf(again).receiveResult(next, Activity.RESULT_OK, Intent().putExtra("card_number", "5500").putExtra("exp_month", 7).putExtra("exp_year", 27))
        ShadowLooper.idleMainLooper()
        val card = bound.single().second as CardInfo
        assertEquals(listOf("5500", 7, 27), listOf(card.cardNumber, card.expMonth, card.expYear))
        assertNull(bound.firstOrNull { it.first != ServiceLocator.DataKey.scannedCard() })
    }
}
