package com.zenleza.mockup.receive.list

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import clientapp.swiftcom.org.R
import com.zenleza.mockup.api.AuthService
import com.zenleza.mockup.contacts.cache.ContactsRepository
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.Bindable
import com.zenleza.mockup.contracts.ErrorHandler
import com.zenleza.mockup.contracts.FragmentInitializer
import com.zenleza.mockup.contracts.Resolver
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.ClientType
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.domain.model.common.Wallet
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.drawable.TransferSanctionChecker
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.navigation3.AccessGuardBase
import com.zenleza.mockup.navigation3.ScreenHost
import com.zenleza.mockup.navigation4.NavigationCommand
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.network.NetworkComponents
import com.zenleza.mockup.network.RestClientAdapter
import com.zenleza.mockup.payments.constraint.ConstraintSheetLauncher
import com.zenleza.mockup.paymenttypes.AppShortcutManager
import com.zenleza.mockup.repository.KeyedValueStore
import com.zenleza.mockup.transfer.answering
import com.zenleza.mockup.transfer.answersOnMainThread
import com.zenleza.mockup.transfer.startSignedInBank
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.terrakok.cicerone.Screen
import stubs.bank.BankServer
import stubs.bank.TransfersEndpoints
import com.zenleza.mockup.transfer.await

/**
 * A payment template used from the list of all templates (ALL_TEMPLATES), opened as the business transfer-out menu
 * opens it once its templates are loaded: the transfer the template is for opens filled with the template's values.
 */
@RunWith(RobolectricTestRunner::class)
class TemplateUseTest {

    private lateinit var server: BankServer
    private lateinit var host: ScreenHost
    private val store = KeyedValueStore()
    private val wallet = Wallet(ePid = "000-100200", balances = listOf(Balance(currentBalance = 500.0, currency = CurrencyCode.USD)))
    private val profile = answering(ProfileSource::class.java) {
        when (it) {
            Wallet::class.java -> wallet
            User::class.java -> User(clientsType = ClientType.BUSINESS)
            Observable::class.java -> Observable.never<Any>()
            else -> null
        }
    }

    @Before
    fun setUp() {
        server = startSignedInBank {
            // As the app's modules bind them (earlier tests may have left their own).
            bind(ServiceLocator::class.java, null, true, SingletonProvider(true) { store })
            bind(AuthService::class.java, null, true, SingletonProvider(true) { RestClientAdapter(DependencyLocator.resolve(NetworkComponents::class.java)) })
            bind(AuthManager::class.java, null, true, SingletonProvider(true) { ContactsRepository() })
            bind(ProfileSource::class.java, null, true, SingletonProvider(true) { profile })
            bind(ScreenFactory::class.java, null, true, SingletonProvider(true) { com.zenleza.mockup.ScreenFactory() })
            bind(Resolver::class.java, null, true, SingletonProvider(true) { TransferSanctionChecker(profile) })
            bind(Bindable::class.java, null, true, SingletonProvider(true) { AppShortcutManager() })
            bind(FragmentInitializer::class.java, null, true, SingletonProvider(true) { ConstraintSheetLauncher() })
            bind(ErrorHandler::class.java, null, true, SingletonProvider(true) { answering(ErrorHandler::class.java) })
        }
        answersOnMainThread()
        host = Robolectric.buildActivity(ScreenHost::class.java).setup().get()
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        server.stop()
    }

    private fun show(screen: Screen): Fragment {
        val fragment = (screen as AccessGuardBase).createFragment()!!
        host.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).addToBackStack(null).commit()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    private fun itemCount(fragment: Fragment, id: Int) = fragment.requireView().findViewById<RecyclerView>(id).adapter?.itemCount ?: 0

    @Test
    fun aPaymentTemplatePressedInAllTemplatesOpensItsTransferFilledWithTheTemplate() {
        server.state()[TransfersEndpoints.PAYMENT_TEMPLATES] = """[{"templateId":3,"name":"Ann","type":"InternalPayment",
            "paymentInfo":{"fields":{"currency":{"value":"USD","readOnly":true},"receiver":{"value":"ann@example.com","readOnly":true}}}}]"""
        store.bind(ServiceLocator.KeyConstants.firstKey, NavigationCommand.Forward(CurrencyCode.USD, NavigationAction.TRANSFER_OUT_FROM_MENU))
        val menu = show(com.zenleza.mockup.ScreenFactory().getScreen(ScreenType.TRANSFER_OUT_BUSINESS, null))
        // The menu hands its loaded templates on to the list of all templates.
        await { itemCount(menu, R.id.templates_recycler) > 0 }
        menu.requireView().findViewById<View>(R.id.all_templates).performClick()
        await { host.opened.isNotEmpty() }
        val templates = show(host.opened.last())
        await { itemCount(templates, R.id.recycler_view) > 0 }

        val list = templates.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        await { host.opened.size > 1 }

        assertEquals(com.zenleza.mockup.ScreenFactory().getScreen(ScreenType.TRANSFER_TO_FRIEND, null).javaClass, host.opened.last().javaClass)
        val transfer = show(host.opened.last()).requireView()
        await { transfer.findViewById<EditText>(R.id.email_edit_text).text.isNotEmpty() }
        assertEquals("ann@example.com", transfer.findViewById<EditText>(R.id.email_edit_text).text.toString())
        assertFalse(transfer.findViewById<EditText>(R.id.email_edit_text).isEnabled)
    }
}
