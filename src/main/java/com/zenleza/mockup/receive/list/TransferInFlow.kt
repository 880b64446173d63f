/*
 * Builds the Scope handed to a recharge screen chosen from the transfer-in list. The constructor
 * keeps the currency and the navigation action that opened the list. buildScope writes the
 * currency, when present, and a follow-up navigation action looked up in actionByKey by that
 * action's name joined with the target screen type's name. Keys inside the scope are the string
 * forms of Gson type tokens, the same strings that readers of the scope build.
 */
package com.zenleza.mockup.receive.list

import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation4.ScreenType.CARD_UNLOAD
import com.zenleza.mockup.navigation4.ScreenType.RECHARGE_BY_EXTERNAL_CARD
import com.zenleza.mockup.navigation4.ScreenType.RECHARGE_BY_YANDEX
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.navigation.action.NavigationAction.RECHARGE_BY_CARD_UNLOAD_FROM_RECHARGE_LIST_TAB
import com.zenleza.mockup.navigation.action.NavigationAction.RECHARGE_BY_CARD_UNLOAD_FROM_SECTION
import com.zenleza.mockup.navigation.action.NavigationAction.RECHARGE_BY_EXT_CARD_FROM_RECHARGE_LIST_TAB
import com.zenleza.mockup.navigation.action.NavigationAction.RECHARGE_BY_EXT_CARD_FROM_SECTION
import com.zenleza.mockup.navigation.action.NavigationAction.RECHARGE_BY_YANDEX_FROM_RECHARGE_LIST_TAB
import com.zenleza.mockup.navigation.action.NavigationAction.RECHARGE_BY_YANDEX_FROM_SECTION
import com.zenleza.mockup.navigation.action.NavigationAction.TRANSFER_IN_FROM_MENU
import com.zenleza.mockup.navigation.action.NavigationAction.TRANSFER_IN_FROM_SECTION
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.createScope
import com.google.gson.reflect.TypeToken

/**
 * Flow configurator.
 */
internal class TransferInFlow(
    private val currency: CurrencyCode?,
    private val action: NavigationAction
) {

    /**
     * Keys pair the opening action with a target screen, so the same screen gets a different
     * follow-up action depending on whether the list was opened from the menu or from a section;
     * screens with no entry, such as bank recharge, get no action.
     */
    private val actionByKey = mapOf(
        menuPrefix + CARD_UNLOAD.name
            to
            RECHARGE_BY_CARD_UNLOAD_FROM_RECHARGE_LIST_TAB,
        menuPrefix + RECHARGE_BY_YANDEX
            to
            RECHARGE_BY_YANDEX_FROM_RECHARGE_LIST_TAB,
        menuPrefix + RECHARGE_BY_EXTERNAL_CARD
            to
            RECHARGE_BY_EXT_CARD_FROM_RECHARGE_LIST_TAB,
        sectionPrefix + CARD_UNLOAD.name
            to
            RECHARGE_BY_CARD_UNLOAD_FROM_SECTION,
        sectionPrefix + RECHARGE_BY_YANDEX
            to
            RECHARGE_BY_YANDEX_FROM_SECTION,
        sectionPrefix + RECHARGE_BY_EXTERNAL_CARD
            to
            RECHARGE_BY_EXT_CARD_FROM_SECTION
    )

    /**
     * Build [Scope] for the target screen.
     */
    fun buildScope(screenType: ScreenType): Scope {
        val scope = createScope {
            currency?.let {
                setValue(object : TypeToken<CurrencyCode>() {}.toString(), currency)
            }
        }
        // Example: action TRANSFER_IN_FROM_SECTION with screen CARD_UNLOAD gives the key
        // TRANSFER_IN_FROM_SECTIONCARD_UNLOAD, which maps to RECHARGE_BY_CARD_UNLOAD_FROM_SECTION;
        // an opening action with no entry finds nothing, and only the currency is stored.
        val value = actionByKey[action.name + screenType.name]
        value?.let {
            scope.setValue(
                object : TypeToken<NavigationAction>() {}.toString(),
                value
            )
        }
        return scope
    }

    private companion object {
        val menuPrefix = TRANSFER_IN_FROM_MENU.name
        val sectionPrefix = TRANSFER_IN_FROM_SECTION.name
    }
}
