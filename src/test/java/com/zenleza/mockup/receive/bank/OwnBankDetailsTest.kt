package com.zenleza.mockup.receive.bank

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.R
import com.zenleza.mockup.ScreenFactory
import com.zenleza.mockup.api.AuthService
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.navigation3.RecordingHostActivity
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.network.NetworkComponents
import com.zenleza.mockup.network.RestClientAdapter
import com.zenleza.mockup.scope.createRootScope
import com.zenleza.mockup.scope.setValue
import com.zenleza.mockup.transfer.startSignedInBank
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.terrakok.cicerone.android.support.SupportAppScreen
import stubs.bank.BankServer
import stubs.bank.TransfersEndpoints
import com.zenleza.mockup.transfer.await

/**
 * The full-screen bank details (FULL_SCREEN_BANK_REQUISITES): the bank chosen on the top-up by bank screen opens with
 * its name as the title and lists the user's details the bank gives for that currency, label by label.
 */
@RunWith(RobolectricTestRunner::class)
class OwnBankDetailsTest {

    private lateinit var server: BankServer

    @Before
    fun setUp() {
        server = startSignedInBank {
            // As the core module binds it (an earlier test may have left a client with its own session).
            bind(AuthService::class.java, null, true, SingletonProvider(true) { RestClientAdapter(DependencyLocator.resolve(NetworkComponents::class.java)) })
        }
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun theChosenBankShowsTheUsersDetailsFromTheBank() {
        server.state()[TransfersEndpoints.BANK_ACCOUNTS_PREFIX + "usd"] = """{"personalAccounts":[{"accounts":[{"currency":"USD",
            "type":"Personal","bankName":"First Bank","swift":"FRSTUS33","recipientName":"John Smith","iban":"US12 3456"}]}]}"""
        // Loaded as the top-up by bank screen loads them (no EUR or RUB details: those currencies are left out).
        var loaded: List<CurrencyRequisites>? = null
        BankRequisitesRepository().loadBanks(listOf(CurrencyCode.USD, CurrencyCode.EUR, CurrencyCode.RUB)).subscribe({ loaded = it }, { throw it })
        await { loaded != null }
        val account = loaded!!.single().requisites.single()

        // Chosen there, the bank travels in a scope (ReceiveFromBankFragment.onBankChosen) to the screen the factory gives.
        val scope = createRootScope().apply { setValue("First Bank"); setValue(account) }
        val host = Robolectric.buildActivity(RecordingHostActivity::class.java).setup().get()
        val screen = ScreenFactory().getScreen(ScreenType.FULL_SCREEN_BANK_REQUISITES, scope.id.toBundle()) as SupportAppScreen
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, screen.fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("First Bank", host.findViewById<Toolbar>(R.id.toolbar).title.toString())
        val list = host.findViewById<FrameLayout>(R.id.container).getChildAt(0) as RecyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
            .map { it.findViewById<TextView>(R.id.title).text.toString() to it.findViewById<TextView>(R.id.text).text.toString() }
        assertEquals(listOf("Bank name" to "First Bank", "SWIFT" to "FRSTUS33", "Recipient" to "John Smith", "IBAN" to "US12 3456"), rows)
    }
}
