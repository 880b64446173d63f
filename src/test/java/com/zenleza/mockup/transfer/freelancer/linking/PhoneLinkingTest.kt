package com.zenleza.mockup.transfer.freelancer.linking

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.zenleza.mockup.api.AuthService
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.domain.model.common.PaymentMethod
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.linkedaccount.DataWrapper
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.mvp.arch.state.StateListener
import com.zenleza.mockup.mvp.arch.state.Stateful
import com.zenleza.mockup.mvp.arch.state.UpdateBase
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.network.NetworkComponents
import com.zenleza.mockup.network.RestClientAdapter
import com.zenleza.mockup.scope.CardMap
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.ScopeId
import com.zenleza.mockup.transfer.answering
import com.zenleza.mockup.transfer.freelancer.linking.confirmation.PhoneLinkingConfirmationViewModel
import com.zenleza.mockup.transfer.freelancer.linking.result.LinkingResultRepository2
import com.zenleza.mockup.transfer.freelancer.linking.result.LinkingResultUpdate
import com.zenleza.mockup.transfer.freelancer.linking.result.PaymentAccountLinkingResultViewModel
import com.zenleza.mockup.transfer.freelancer.list.bindaccount.ListRequests
import com.zenleza.mockup.transfer.freelancer.mobile.MobileOperator
import com.zenleza.mockup.transfer.freelancer.mobile.linking.LinkingAction as MobileLinkingAction
import com.zenleza.mockup.transfer.freelancer.mobile.linking.MobileLinkingViewModel
import com.zenleza.mockup.transfer.freelancer.qiwi.linking.LinkingAction
import com.zenleza.mockup.transfer.freelancer.qiwi.linking.QiwiLinkingViewModel
import com.zenleza.mockup.transfer.startSignedInBank
import com.zenleza.mockup.ui.confirmation.phone.ConfirmPhoneAction
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.reactivex.rxjava3.core.Observable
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
import stubs.bank.BankServer
import stubs.bank.LinkingEndpoints
import java.lang.reflect.Proxy

/**
 * Linking a QIWI wallet by its phone: the bank sends a code to the phone, the confirmation screen sends it back
 * (a wrong one is refused), and the result screen waits until the bank reports the wallet linked. A mobile phone
 * is linked the same way, with its operator.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneLinkingTest {

    private lateinit var server: BankServer
    private val opened = mutableListOf<Pair<ScreenType, Any?>>()
    private val states = mutableListOf<Stateful>()
    private val locator = answering(ServiceLocator::class.java) { if (it == Observable::class.java) Observable.never<Any>() else null }
    private val screens = ScreenFactory::class.java.cast(Proxy.newProxyInstance(javaClass.classLoader,
        arrayOf(ScreenFactory::class.java)) { _, _, args -> opened += (args[0] as ScreenType) to args.getOrNull(1); null })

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

    private fun <U : Stateful> show(model: UpdatesViewModel<*, U>) {
        model.render(Robolectric.buildActivity(FragmentActivity::class.java).setup().get(), object : StateChangeListener<U> {
            override fun onStateChanged(state: U, flag: Boolean) { states += state }
        }, object : StateListener {
            override fun onStateChanged(update: UpdateBase, flag: Boolean) {}
        })
    }

    private fun idleUntil(done: () -> Boolean) {
        repeat(60) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    /** The scope the screen opened last was handed. */
    private fun openedScope(type: ScreenType): Scope {
        idleUntil { opened.any { it.first == type } }
        val id = opened.last { it.first == type }.second
        return CardMap.INSTANCE[if (id is Bundle) ScopeId.fromBundle(id)!!.value else id as String]!!
    }

    @Test
    fun aQiwiWalletIsLinkedWithTheCodeTheBankSentToItsPhone() {
        val qiwi = QiwiLinkingViewModel(Router(), Router(), screens, PhoneNumberUtil.createInstance(RuntimeEnvironment.getApplication()),
            ListRequests(), locator)
        show(qiwi)
        qiwi.onAction(LinkingAction.SubmitPhone("+79001234567"))

        val confirmScope = openedScope(ScreenType.PHONE_LINKING_CONFIRMATION)
        val link = confirmScope.getValue<DataWrapper.ServiceData>(PhoneLinkingConfirmationViewModel.LinkingStateTypeToken().toString())!!
        val code = LinkingEndpoints.code(server.state(), link.linkedAccountId!!)!!
        val confirmation = PhoneLinkingConfirmationViewModel(locator, ListRequests(), confirmScope, Router(), screens)
        show(confirmation)
        confirmation.onAction(ConfirmPhoneAction.CodeEntered(if (code == "000000") "111111" else "000000"))
        idleUntil { false }
        assertTrue(opened.none { it.first == ScreenType.LINK_PAYMENT_RESULT })

        confirmation.onAction(ConfirmPhoneAction.CodeEntered(code))
        val result = PaymentAccountLinkingResultViewModel(Router(), LinkingResultRepository2(),
            openedScope(ScreenType.LINK_PAYMENT_RESULT), locator, screens)
        show(result)
        idleUntil { states.any { it is LinkingResultUpdate.SuccessUpdate } }
        val linked = states.filterIsInstance<LinkingResultUpdate.SuccessUpdate>().single()
        assertEquals("The QIWI wallet is linked" to "+79001234567", linked.title to linked.description)
    }

    @Test
    fun aMobilePhoneIsLinkedWithItsOperator() {
        val mobile = MobileLinkingViewModel(Router(), Router(), screens, ListRequests(), locator)
        show(mobile)
        mobile.handleAction(MobileLinkingAction.OperatorSelected(MobileOperator.MTS))
        mobile.handleAction(MobileLinkingAction.PhoneEntered("+79001234567"))

        val confirmScope = openedScope(ScreenType.PHONE_LINKING_CONFIRMATION)
        assertEquals("+79001234567", confirmScope.getValue<String>(PhoneLinkingConfirmationViewModel.StringTypeToken().toString()))
        val link = confirmScope.getValue<DataWrapper.ServiceData>(PhoneLinkingConfirmationViewModel.LinkingStateTypeToken().toString())!!
        val account = LinkingResultRepository2().getLinkingResult(link.linkedAccountId!!).blockingGet()
        assertEquals(PaymentMethod.MOBILE_PHONE to "MTS", account.paymentAccountType to account.additionalData?.mobileOperator?.name)
    }
}
