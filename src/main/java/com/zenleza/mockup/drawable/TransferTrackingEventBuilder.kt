/*
 * Builds a tracking Scope that records how the user reached a transfer screen. The constructor's
 * action is the entry point, and each private getter turns it into a screen-specific
 * NavigationAction. For TRANSFER_OUT_FROM_MENU that is mostly a tab variant, and otherwise a
 * section variant. createTrackingEvent writes the optional amount first. It then writes the result
 * of the getter that matches the ScreenType, under a key taken from a Gson type token's string
 * form. The currency exchange screen also gets exchange_currency_from and exchange_currency_to.
 */
package com.zenleza.mockup.drawable

import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.createScope

class TransferTrackingEventBuilder(private val amount: CurrencyCode?, private val action: NavigationAction) {
    /**
     * A three-way choice, recomputed on each read from the constructor's action. The menu entry
     * gives the tab variant, the section entry gives the section variant, and any other action
     * gives drag-and-drop.
     */
    private
    val currencyExchangeAction
        get() = when (action) {
            NavigationAction.TRANSFER_OUT_FROM_MENU -> NavigationAction.CURRENCY_EXCHANGE_FROM_TRANSFER_LIST_TAB
            NavigationAction.TRANSFER_OUT_FROM_SECTION -> NavigationAction.CURRENCY_EXCHANGE_FROM_TRANSFER_LIST_SECTION
            else -> NavigationAction.CURRENCY_EXCHANGE_DRAG_AND_DROP
        }

    /**
     * Two-way getters like this one send every non-menu action, TRANSFER_OUT_FROM_SECTION
     * included, to the section variant.
     */
    private val webMoneyAction
        get() = when (action) {
            NavigationAction.TRANSFER_OUT_FROM_MENU -> NavigationAction.TRANSFER_TO_ANY_WEB_MONEY_FROM_TRANSFER_LIST_TAB
            else -> NavigationAction.TRANSFER_TO_ANY_WEB_MONEY_FROM_SECTION
        }

    private val bankAccountAction
        get() = when (action) {
            NavigationAction.TRANSFER_OUT_FROM_MENU -> NavigationAction.TRANSFER_TO_BANK_ACCOUNT_FROM_TRANSFER_LIST_TAB
            else -> NavigationAction.TRANSFER_TO_BANK_ACCOUNT_FROM_SECTION
        }

    private val contactAction
        get() = when (action) {
            NavigationAction.TRANSFER_OUT_FROM_MENU -> NavigationAction.TRANSFER_TO_CONTACT_FROM_TRANSFER_LIST_TAB
            else -> NavigationAction.TRANSFER_TO_CONTACT_FROM_SECTION
        }

    private val externalCardAction
        get() = when (action) {
            NavigationAction.TRANSFER_OUT_FROM_MENU -> NavigationAction.TRANSFER_TO_EXTERNAL_CARD_FROM_TRANSFER_LIST_TAB
            else -> NavigationAction.TRANSFER_TO_EXTERNAL_CARD_FROM_SECTION
        }

    private val mobilePhoneAction
        get() = when (action) {
            NavigationAction.TRANSFER_OUT_FROM_MENU -> NavigationAction.TRANSFER_TO_MOBILE_PHONE_FROM_TRANSFER_LIST_TAB
            else -> NavigationAction.TRANSFER_TO_MOBILE_PHONE_FROM_SECTION
        }

    /**
     * A three-way choice like the exchange getter, but the fallback is the card-detail variant.
     * For example, an action that is neither menu nor section yields RESULT_CARD_LOAD_CARD_DETAIL.
     */
    private val myEpaCardAction
        get() = when (action) {
            NavigationAction.TRANSFER_OUT_FROM_MENU -> NavigationAction.RESULT_CARD_LOAD_TRANSFER_FROM_TRANSFER_LIST_TAB
            NavigationAction.TRANSFER_OUT_FROM_SECTION -> NavigationAction.RESULT_CARD_LOAD_SECTION
            else -> NavigationAction.RESULT_CARD_LOAD_CARD_DETAIL
        }

    private val qiwiAction
        get() = when (action) {
            NavigationAction.TRANSFER_OUT_FROM_MENU -> NavigationAction.TRANSFER_TO_QIWI_FROM_TRANSFER_LIST_TAB
            else -> NavigationAction.TRANSFER_TO_QIWI_FROM_SECTION
        }

    private val vkAction
        get() = when (action) {
            NavigationAction.TRANSFER_OUT_FROM_MENU -> NavigationAction.TRANSFER_TO_VK_FROM_TRANSFER_LIST_TAB
            else -> NavigationAction.TRANSFER_TO_VK_FROM_SECTION
        }


    private val yandexAction
        get() = when (action) {
            NavigationAction.TRANSFER_OUT_FROM_MENU -> NavigationAction.TRANSFER_TO_YANDEX_FROM_TRANSFER_LIST_TAB
            else -> NavigationAction.TRANSFER_TO_YANDEX_FROM_SECTION
        }

    /**
     * Returns a fresh Scope on each call, with the amount entry first and then the entries chosen
     * by id.
     */
    fun createTrackingEvent(id: ScreenType): Scope {
        return createScope {
            // A null amount is skipped here rather than written.
            amount?.let { setValue(AmountTypeToken().toString(), it) }
        }.apply {
            // Screen types not listed fall into an empty branch, so their scope carries at most
            // the amount.
            when (id) {
                ScreenType.CURRENCY_EXCHANGE -> {
                    // Unlike the amount key above, these values are written as given: the source
                    // may be null and the target is always null.
                    setValue("exchange_currency_from", amount)
                    setValue("exchange_currency_to", null)
                    currencyExchangeAction?.let { setValue(CurrencyExchangeActionToken().toString(), it) }
                }

                // Both bank screens share bankAccountAction and the same key. The linked-card and
                // friend screens below likewise reuse the external-card and contact pairs.
                ScreenType.TRANSFER_TO_BANK -> bankAccountAction?.let { setValue(BankAccountActionToken().toString(), it) }
                ScreenType.TRANSFER_TO_BANK_ACCOUNT -> bankAccountAction?.let { setValue(BankAccountActionToken().toString(), it) }
                ScreenType.TRANSFER_TO_VK -> vkAction?.let { setValue(VkActionToken().toString(), it) }
                ScreenType.TRANSFER_TO_MOBILE_PHONE -> mobilePhoneAction?.let { setValue(MobilePhoneActionToken().toString(), it) }
                ScreenType.TRANSFER_TO_QIWI -> qiwiAction?.let { setValue(QiwiActionToken().toString(), it) }
                ScreenType.TRANSFER_TO_YANDEX -> yandexAction?.let { setValue(YandexActionToken().toString(), it) }
                ScreenType.TRANSFER_TO_WEBMONEY -> webMoneyAction?.let { setValue(WebMoneyActionToken().toString(), it) }
                ScreenType.TRANSFER_TO_EXTERNAL_CARD -> externalCardAction?.let { setValue(ExternalCardActionToken().toString(), it) }
                ScreenType.TRANSFER_TO_LINKED_CARD -> externalCardAction?.let { setValue(ExternalCardActionToken().toString(), it) }
                ScreenType.TRANSFER_TO_CONTACT -> contactAction?.let { setValue(ContactActionToken().toString(), it) }
                ScreenType.TRANSFER_TO_FRIEND -> contactAction?.let { setValue(ContactActionToken().toString(), it) }
                // Only this screen reads myEpaCardAction, so a card-detail entry can only come
                // through this branch.
                ScreenType.TRANSFER_TO_MY_EPA_CARD -> myEpaCardAction?.let { setValue(MyEpaCardActionToken().toString(), it) }
                else -> {
                }
            }
        }
    }
}
