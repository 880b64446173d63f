package com.zenleza.mockup.receive.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.reflect.TypeToken;
import com.zenleza.mockup.core.domain.model.common.CurrencyCode;
import com.zenleza.mockup.navigation.action.NavigationAction;
import com.zenleza.mockup.navigation4.ScreenType;
import com.zenleza.mockup.scope.Scope;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The receive-money menu's rule for what each top-up is told about where it was opened from (the status screens pick
 * their model by it): the "Top up" tab's menu and an account's section give each top-up its own action, the bank
 * details none; the menu's currency goes along.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiveMenuTest {

    private static final String ACTION = new TypeToken<NavigationAction>() {}.toString();
    private static final String CURRENCY = new TypeToken<CurrencyCode>() {}.toString();

    private static void assertOpens(NavigationAction from, ScreenType screen, NavigationAction told) {
        Scope scope = new TransferInFlow(CurrencyCode.EUR, from).buildScope(screen);
        assertEquals(from + " " + screen, told, scope.getValue(ACTION));
        assertEquals(CurrencyCode.EUR, scope.getValue(CURRENCY));
    }

    @Test
    public void eachTopUpIsToldWhereTheMenuWasOpened() {
        assertOpens(NavigationAction.TRANSFER_IN_FROM_MENU, ScreenType.CARD_UNLOAD, NavigationAction.RECHARGE_BY_CARD_UNLOAD_FROM_RECHARGE_LIST_TAB);
        assertOpens(NavigationAction.TRANSFER_IN_FROM_MENU, ScreenType.RECHARGE_BY_YANDEX, NavigationAction.RECHARGE_BY_YANDEX_FROM_RECHARGE_LIST_TAB);
        assertOpens(NavigationAction.TRANSFER_IN_FROM_MENU, ScreenType.RECHARGE_BY_EXTERNAL_CARD, NavigationAction.RECHARGE_BY_EXT_CARD_FROM_RECHARGE_LIST_TAB);
        assertOpens(NavigationAction.TRANSFER_IN_FROM_SECTION, ScreenType.CARD_UNLOAD, NavigationAction.RECHARGE_BY_CARD_UNLOAD_FROM_SECTION);
        assertOpens(NavigationAction.TRANSFER_IN_FROM_SECTION, ScreenType.RECHARGE_BY_YANDEX, NavigationAction.RECHARGE_BY_YANDEX_FROM_SECTION);
        assertOpens(NavigationAction.TRANSFER_IN_FROM_SECTION, ScreenType.RECHARGE_BY_EXTERNAL_CARD, NavigationAction.RECHARGE_BY_EXT_CARD_FROM_SECTION);
        Scope bank = new TransferInFlow(CurrencyCode.EUR, NavigationAction.TRANSFER_IN_FROM_MENU).buildScope(ScreenType.RECHARGE_BY_BANK);
        assertNull(bank.getValue(ACTION));
        assertEquals(CurrencyCode.EUR, bank.getValue(CURRENCY));
    }
}
