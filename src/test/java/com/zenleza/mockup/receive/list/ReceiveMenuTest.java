package com.zenleza.mockup.receive.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.zenleza.mockup.core.domain.model.common.CurrencyCode;
import com.zenleza.mockup.navigation.action.NavigationAction;
import com.zenleza.mockup.navigation4.ScreenType;
import com.zenleza.mockup.scope.CardMap;
import com.zenleza.mockup.scope.Scope;
import com.zenleza.mockup.scope.ScopeRegistryKtKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.terrakok.cicerone.Cicerone;
import ru.terrakok.cicerone.Router;
import ru.terrakok.cicerone.Screen;
import ru.terrakok.cicerone.commands.Command;
import ru.terrakok.cicerone.commands.Forward;

/** The receive-money menu: each option opens its top-up screen with a scope built for it. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveMenuTest {

    private static final String ACTION = new TypeToken<NavigationAction>() {}.toString();
    private static final String CURRENCY = new TypeToken<CurrencyCode>() {}.toString();

    private final List<Command> commands = new ArrayList<>();
    private final List<ScreenType> types = new ArrayList<>();
    private final List<Bundle> bundles = new ArrayList<>();

    /** Picks one option on a menu opened with the given action and returns the target's scope. */
    private Scope pick(NavigationAction openedWith, TransferOutOption option) {
        Scope scope = ScopeRegistryKtKt.createScope("menu", null, s -> {
            s.setValue(ACTION, openedWith);
            s.setValue(CURRENCY, CurrencyCode.EUR);
            return Unit.INSTANCE;
        });
        Router router = new Router();
        Cicerone.create(router).getNavigatorHolder().setNavigator(c -> commands.addAll(Arrays.asList(c)));
        TransferInViewModel viewModel = new TransferInViewModel(router, (type, bundle) -> {
            types.add(type);
            bundles.add(bundle);
            return new Screen() { };
        }, scope);
        viewModel.onAction(new TransferInAction.SelectAction(option));
        return CardMap.INSTANCE.get(bundles.get(bundles.size() - 1).getString("scope_id"));
    }

    @Test
    public void optionOpensItsScreenWithTheActionForWhereTheMenuWasOpened() {
        Scope target = pick(NavigationAction.TRANSFER_IN_FROM_MENU, TransferOutOption.EXTERNAL_CARD_OUT);

        assertEquals(ScreenType.RECHARGE_BY_EXTERNAL_CARD, types.get(0));
        assertTrue(commands.get(0) instanceof Forward);
        assertEquals(NavigationAction.RECHARGE_BY_EXT_CARD_FROM_RECHARGE_LIST_TAB, target.getValue(ACTION));
        assertEquals(CurrencyCode.EUR, target.getValue(CURRENCY));
    }

    @Test
    public void sectionActionsAndTheBankOption() {
        assertEquals(NavigationAction.RECHARGE_BY_YANDEX_FROM_SECTION,
                pick(NavigationAction.TRANSFER_IN_FROM_SECTION, TransferOutOption.YANDEX_OUT).getValue(ACTION));
        assertEquals(NavigationAction.RECHARGE_BY_CARD_UNLOAD_FROM_SECTION,
                pick(NavigationAction.TRANSFER_IN_FROM_SECTION, TransferOutOption.MY_EPA_CARD_OUT).getValue(ACTION));
        // The bank screen has no flow entry: its scope keeps the currency but carries no action.
        Scope bank = pick(NavigationAction.TRANSFER_IN_FROM_MENU, TransferOutOption.BANK_ACCOUNT_OUT);
        assertEquals(ScreenType.RECHARGE_BY_BANK, types.get(types.size() - 1));
        assertNull(bank.getValue(ACTION));
        assertEquals(CurrencyCode.EUR, bank.getValue(CURRENCY));
    }
}
