package com.zenleza.mockup.transfer.business.card

import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.zenleza.mockup.api.AuthService
import com.zenleza.mockup.cache.SyncRepository
import com.zenleza.mockup.contacts.cache.ContactsRepository
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.FragmentFactory2
import com.zenleza.mockup.contracts.Resolver
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.ClientStatus
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.PasswordState
import com.zenleza.mockup.core.domain.model.common.SiteOperation
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.domain.model.common.Wallet
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.drawable.TransferSanctionChecker
import com.zenleza.mockup.drawable.TransferTrackingEventBuilder
import com.zenleza.mockup.enrollment.AccountRepository
import com.zenleza.mockup.enrollment.EnrollmentManager
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.feature.access.rules.AccessChecker
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.navigation3.AccessGuardBase
import com.zenleza.mockup.navigation3.ScreenHost
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.network.NetworkComponents
import com.zenleza.mockup.network.RestClientAdapter
import com.zenleza.mockup.repository.KeyedValueStore
import com.zenleza.mockup.session2.UiFragmentFactory
import com.zenleza.mockup.state.availability.ProfileSync
import com.zenleza.mockup.state.core.SyncState
import com.zenleza.mockup.state.external.CardSync
import com.zenleza.mockup.sync.ExternalCardsRepo
import com.zenleza.mockup.entity.user.UserEntity
import com.zenleza.mockup.entity.webmoney.WidgetSync
import com.zenleza.mockup.transfer.answering
import com.zenleza.mockup.transfer.answersOnMainThread
import com.zenleza.mockup.transfer.business.R
import com.zenleza.mockup.transfer.startSignedInBank
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import org.junit.After
import com.zenleza.mockup.analytics3.ScreenFactory.TransferConfirmationV2Screen
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.bank.BankServer
import stubs.bank.TransfersEndpoints
import com.zenleza.mockup.transfer.await

/**
 * Sending from the wallet to an outside card (TRANSFER_TO_EXTERNAL_CARD), opened as the business transfer-out menu
 * opens it, through the app's screen factory, against the signed-in bank's stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ExternalCardTransferScreenTest {

    private lateinit var server: BankServer
    private lateinit var host: ScreenHost
    private val wallet = Wallet(ePid = "000-100200", balances = listOf(Balance(currentBalance = 500.0, currency = CurrencyCode.USD)))

    @Before
    fun setUp() {
        // The app's database outlives a test in this JVM: saved cards an earlier test stored would open the saved-cards tab.
        SyncRepository(GsonUtils.gson).clear()
        // An approved client allowed to send to outside cards, as the app's access rules ask before opening the form.
        val user = UserEntity(SyncState.SYNCED, User(firstName = "JOHN", lastName = "SMITH", state = ClientStatus.APPROVED,
            isProfileVerified = true, tariffId = 3, passwordState = PasswordState.ACTIVE,
            permissions = listOf(SiteOperation.SiteRefillExternalCardByPanFromPurse), restrictions = emptyList()))
        val profile = answering(ProfileSource::class.java) {
            when (it) {
                Observable::class.java -> Observable.just(user).observeOn(AndroidSchedulers.mainThread())
                Wallet::class.java -> wallet
                User::class.java -> user.value
                else -> null
            }
        }
        server = startSignedInBank {
            bind(ServiceLocator::class.java, null, true, SingletonProvider(true) { KeyedValueStore() })
            // As the core, service and app modules bind them (earlier tests may have left their own).
            bind(AuthService::class.java, null, true, SingletonProvider(true) { RestClientAdapter(DependencyLocator.resolve(NetworkComponents::class.java)) })
            bind(AuthManager::class.java, null, true, SingletonProvider(true) { ContactsRepository() })
            bind(CardSync::class.java, null, true, SingletonProvider(true) { ExternalCardsRepo(SyncRepository(GsonUtils.gson)) })
            bind(ProfileSource::class.java, null, true, SingletonProvider(true) { profile })
            bind(ScreenFactory::class.java, null, true, SingletonProvider(true) { com.zenleza.mockup.ScreenFactory() })
            bind(Resolver::class.java, null, true, SingletonProvider(true) { TransferSanctionChecker(profile) })
            bind(FragmentFactory2::class.java, null, true, SingletonProvider(true) {
                UiFragmentFactory(AccessChecker(profile, DependencyLocator.resolve(ProfileSync::class.java),
                    DependencyLocator.resolve(WidgetSync::class.java)))
            })
            // Only a biometric confirmation would use them; the stand-in asks for a code.
            bind(EnrollmentManager::class.java, null, true, SingletonProvider(true) { answering(EnrollmentManager::class.java) })
            bind(AccountRepository::class.java, null, true, SingletonProvider(true) { answering(AccountRepository::class.java) })
        }
        answersOnMainThread()
        host = Robolectric.buildActivity(ScreenHost::class.java).setup().get()
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        server.stop()
    }

    @Test
    fun theTransferMenusOutsideCardFormSendsTheCardNumberAndAmount() {
        server.state()[TransfersEndpoints.CARD_BIN_PREFIX + "411111"] = """{"cardCurrencies":["USD"],"bankName":"Bank"}"""
        // As the business transfer-out menu opens it from its tab.
        val scope = TransferTrackingEventBuilder(CurrencyCode.USD, NavigationAction.TRANSFER_OUT_FROM_MENU)
            .createTrackingEvent(ScreenType.TRANSFER_TO_EXTERNAL_CARD)
        val screen: Fragment = (com.zenleza.mockup.ScreenFactory().getScreen(ScreenType.TRANSFER_TO_EXTERNAL_CARD, scope.id.toBundle())
            as AccessGuardBase).createFragment()!!
        host.supportFragmentManager.beginTransaction().replace(android.R.id.content, screen).commit()
        // Without saved cards the header's tab navigator opens the new-card form.
        await { screen.view?.findViewById<View>(R.id.bank_card_number) != null }
        val view = screen.requireView()

        view.findViewById<EditText>(R.id.bank_card_number).setText("4111 1111 1111 1111")
        view.findViewById<EditText>(R.id.to_new_card_money).setText("30")
        val name = view.findViewById<EditText>(R.id.embossing_name_edit_text)
        // The app fills (and locks) it with the client's name where the name is screened; else it is typed.
        if (name.text.isEmpty()) name.setText("JOHN SMITH")
        val proceed = view.findViewById<View>(R.id.proceed)
        await { proceed.isEnabled }
        proceed.performClick()
        await { host.opened.isNotEmpty() }

        // The payment the bank created goes on to its confirmation by code.
        assertTrue(host.opened.single() is TransferConfirmationV2Screen)
        val payment = server.state().filterKeys { it.startsWith(TransfersEndpoints.PAYMENT_PREFIX) }.values.single().toString()
        assertTrue(payment.contains("\"fullpan\":\"4111111111111111\""))
    }
}
