package com.zenleza.mockup.transfer.freelancer.list

import android.os.Bundle
import com.google.gson.reflect.TypeToken
import com.zenleza.mockup.contracts.FragmentFactory2
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.linking.state.AccountSelection
import com.zenleza.mockup.linking.state.LinkedAccountsWrapper
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.navigation4.NavigationCommand
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.scope.CardMap
import com.zenleza.mockup.transfer.common.template.TemplateRepositoryExtended
import com.zenleza.mockup.transfer.freelancer.list.adapter.AccountItem
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.Screen
import java.lang.reflect.Proxy

/**
 * The freelancer transfer-out list: picking a linked wallet opens its transfer screen with the
 * wallet, the other confirmed wallets of its kind and that kind's limit, read from the server's
 * linked-accounts answer.
 */
@RunWith(RobolectricTestRunner::class)
class TransferOutFreelancerTest {

    private val answer = """{"bankTemplates": [], "limits": [{"paymentAccountType": "qiwi", "current": 2, "maxEntries": 3}],
        "linkedAccounts": [
          {"id": "a1", "accountId": "+79001112233", "displayName": "+7 900 111-22-33", "paymentAccountType": "qiwi", "accountState": "Confirmed"},
          {"id": "a2", "accountId": "+79004445566", "displayName": "+7 900 444-55-66", "paymentAccountType": "qiwi", "accountState": "Waiting"},
          {"id": "a3", "accountId": "+79007778899", "displayName": "+7 900 777-88-99", "paymentAccountType": "qiwi", "accountState": "Confirmed"}]}"""

    private fun <T> answering(type: Class<T>, answer: (String) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, _ -> answer(m.name) })

    @Test
    fun pickingALinkedWalletOpensItsTransferWithTheConfirmedWalletsAndLimit() {
        val opened = mutableListOf<Pair<ScreenType, Bundle?>>()
        val wrapper = GsonUtils.fromJson<LinkedAccountsWrapper>(answer, LinkedAccountsWrapper::class.java)!!
        val store = answering(ServiceLocator::class.java) { name ->
            when (name) {
                "resolveOrNull" -> NavigationCommand.Forward(CurrencyCode.USD, NavigationAction.TRANSFER_OUT_FROM_MENU)
                "provider" -> Observable.never<Any>()
                else -> null
            }
        }
        val accounts = answering(FreelancerLinkingRepository::class.java) { Single.just(wrapper) }
        val viewModel = TransferOutFreelancerViewModel(Router(), Router(),
            ScreenFactory { type, bundle -> opened.add(type to bundle); object : Screen() {} },
            accounts, store, answering(TemplateRepositoryExtended::class.java) { null }, answering(FragmentFactory2::class.java) { null })

        viewModel.handleAction(AccountListState.EmptyState)
        viewModel.handleAction(AccountListState.LinkedAccountSelected(AccountItem.Account(wrapper.linkedAccounts[2])))

        assertEquals(ScreenType.TRANSFER_TO_QIWI, opened.single().first)
        val scope = CardMap.INSTANCE.get(opened.single().second!!.getString("scope_id"))
        val selection = scope.getValue<AccountSelection>(object : TypeToken<AccountSelection>() {}.toString())!!
        assertEquals("a3", selection.active.id)
        assertEquals(listOf("a1", "a3"), selection.all.map { it.id })
        assertEquals(3, selection.offset)
        assertEquals(2, selection.limit)
        assertEquals(NavigationAction.TRANSFER_TO_QIWI_FROM_TRANSFER_LIST_TAB,
            scope.getValue<NavigationAction>(object : TypeToken<NavigationAction>() {}.toString()))
    }
}
