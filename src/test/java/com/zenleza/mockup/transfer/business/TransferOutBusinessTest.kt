package com.zenleza.mockup.transfer.business

import android.os.Bundle
import android.os.Looper
import com.google.gson.reflect.TypeToken
import com.zenleza.mockup.analytics2.AnalyticsTracker
import com.zenleza.mockup.bankfield.help.TransferMethod
import com.zenleza.mockup.contracts.Bindable
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.holder.ParamsHolder
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.navigation4.NavigationCommand
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.scope.CardMap
import com.zenleza.mockup.scope.ScopeId
import com.zenleza.mockup.template.PaymentMethod
import com.zenleza.mockup.template.PaymentTemplate2
import com.zenleza.mockup.template.TemplateSummary
import com.zenleza.mockup.transfer.business.shortcut.ShortcutAction
import com.zenleza.mockup.transfer.business.shortcut.ShortcutChecker
import com.zenleza.mockup.transfer.business.shortcut.ShortcutHandlerViewModel
import com.zenleza.mockup.transfer.business.shortcut.ShortcutListener
import com.zenleza.mockup.transfer.business.templates.TemplateRepository
import com.zenleza.mockup.transfer.business.templates.TransferTypeMapper
import io.reactivex.rxjava3.core.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.Screen
import java.lang.reflect.Proxy

/**
 * The business transfer-out menu and the launcher shortcut that opens a transfer from a saved
 * template: each picks its transfer screen and hands it a scope built for the way it was opened.
 */
@RunWith(RobolectricTestRunner::class)
class TransferOutBusinessTest {

    private val opened = mutableListOf<Pair<ScreenType, Bundle?>>()
    private val screens = ScreenFactory { type, bundle -> opened.add(type to bundle); object : Screen() {} }

    private fun <T> answering(type: Class<T>, answer: (String) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, _ -> answer(m.name) })

    private fun <T> valueIn(bundle: Bundle?, token: TypeToken<T>): T? =
        CardMap.INSTANCE.get(bundle!!.getString("scope_id")).getValue<T>(token.toString())

    private fun menu(openedWith: NavigationAction): TransferOutBusinessViewModel {
        // The menu reads how it was opened from the value the transfer tab binds before opening it.
        val store = answering(ServiceLocator::class.java) { name ->
            if (name == "resolve") NavigationCommand.Forward(CurrencyCode.EUR, openedWith) else null
        }
        return TransferOutBusinessViewModel(Router(), screens, answering(com.zenleza.mockup.transfer.common.template.TemplateRepository::class.java) { null },
            TransferTypeMapper(), store, answering(Bindable::class.java) { null })
    }

    @Test
    fun menuOptionOpensItsScreenWithTheEntryActionAndCurrency() {
        menu(NavigationAction.TRANSFER_OUT_FROM_SECTION).handleAction(TransferOption.TypeOption(TransferMethod.TO_QIWI))

        assertEquals(ScreenType.TRANSFER_TO_QIWI, opened.single().first)
        assertEquals(NavigationAction.TRANSFER_TO_QIWI_FROM_SECTION, valueIn(opened.single().second, object : TypeToken<NavigationAction>() {}))
        assertEquals(CurrencyCode.EUR, valueIn(opened.single().second, object : TypeToken<CurrencyCode>() {}))
    }

    @Test(expected = IllegalArgumentException::class)
    fun aMethodTheMenuDoesNotOfferIsRefused() {
        menu(NavigationAction.TRANSFER_OUT_FROM_MENU).handleAction(TransferOption.TypeOption(TransferMethod.BANK_ACCOUNT_PERSONAL))
    }

    private fun openShortcut(type: PaymentMethod, available: Boolean): List<Any> {
        val calls = mutableListOf<Any>()
        val template = PaymentTemplate2().apply { templateId = 7; this.type = type }
        val templates = answering(TemplateRepository::class.java) { name ->
            if (name == "getTemplatePage") Single.just(ParamsHolder.Builder<PaymentTemplate2>().setEnabled(true).setValue(template).build()) else null
        }
        val listener = object : ShortcutListener {
            override fun onShortcutSelected(screenId: ScreenType, scopeId: ScopeId) { calls.add(screenId); calls.add(scopeId) }
            override fun onShortcutRemoved() { calls.add("removed") }
        }
        val checker = object : ShortcutChecker { override fun isAvailable(screenId: ScreenType) = available }
        ShortcutHandlerViewModel(templates, listener, TransferTypeMapper(), checker, answering(AnalyticsTracker::class.java) { null })
            .onAction(ShortcutAction.Open(TemplateSummary(templateId = 7)))
        shadowOf(Looper.getMainLooper()).idle()
        return calls
    }

    @Test
    fun shortcutOpensTheTemplatesTransferScreen() {
        val calls = openShortcut(PaymentMethod.INTERNAL_PAYMENT, available = true)

        assertEquals(ScreenType.TRANSFER_TO_FRIEND, calls[0])
        val scope = CardMap.INSTANCE.get((calls[1] as ScopeId).value)
        assertEquals(NavigationAction.OPEN_TRANSFER_TO_FRIEND_VIA_SHORTCUT, scope.getValue<NavigationAction>(object : TypeToken<NavigationAction>() {}.toString()))
        assertEquals(7, scope.getValue<PaymentTemplate2>(object : TypeToken<PaymentTemplate2>() {}.toString())!!.templateId)
    }

    @Test
    fun shortcutFallsBackWhenTheScreenIsUnavailableOrUnmapped() {
        assertEquals(listOf("removed"), openShortcut(PaymentMethod.INTERNAL_PAYMENT, available = false))
        val unmapped = PaymentMethod.values().first { it != PaymentMethod.INTERNAL_PAYMENT && it != PaymentMethod.TRANSFER_TO_WEBMONEY }
        assertEquals(listOf("removed"), openShortcut(unmapped, available = true))
    }
}
