package com.zenleza.mockup.card.redesign.settings;

import static com.zenleza.mockup.card.CardTestDoubles.bindIdleHost;
import static com.zenleza.mockup.card.CardTestDoubles.idle;
import static com.zenleza.mockup.card.CardTestDoubles.proxy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenleza.mockup.card.access2.FeeProvider;
import com.zenleza.mockup.card.access2.LimitProvider;
import com.zenleza.mockup.card.flow.CardPinRequest;
import com.zenleza.mockup.contracts.ServiceLocator;
import com.zenleza.mockup.contracts.presenter.loader.ListLoader;
import com.zenleza.mockup.core.domain.model.common.Card;
import com.zenleza.mockup.core.domain.model.common.Wallet;
import com.zenleza.mockup.entity.tariffs.LookupSync;
import com.zenleza.mockup.entity.user.ProfileSource;
import com.zenleza.mockup.navigation.action.ActionBundles;
import com.zenleza.mockup.navigation.action.NavigationAction;
import com.zenleza.mockup.navigation4.ScreenFactory;
import com.zenleza.mockup.resources6.StringResourceIds;
import com.zenleza.mockup.scope.Scope;
import com.zenleza.mockup.scope.ScopeRegistryKtKt;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.terrakok.cicerone.Router;
import ru.terrakok.cicerone.Screen;

/** Card settings: which actions a card offers in each state, its banner, and showing the PIN from the screen. */
@RunWith(RobolectricTestRunner.class)
public class CardSettingsTest {

    private final List<Bundle> opened = new ArrayList<>();
    private ProfileSource profile;

    @Before
    public void setUp() {
        bindIdleHost();
        profile = proxy(ProfileSource.class, (p, m, a) -> {
            if (m.getName().equals("observe")) return Observable.never();
            if (m.getName().equals("getLimit")) return new Gson().fromJson("{\"ePid\":\"E-1\"}", Wallet.class);
            return null;
        });
    }

    private static Card card(String json) {
        return new Gson().fromJson(json, Card.class);
    }

    @Test
    public void showPinAsksTheBankForASessionAndOpensPinConfirmation() {
        Card card = card("{\"id\":\"5100\",\"cardIdentity\":\"c-1\",\"cardCurrency\":\"EUR\",\"state\":\"Active\"}");
        Scope scope = ScopeRegistryKtKt.createRootScope();
        scope.setValue(new TypeToken<Card>() {}.toString(), card);
        List<String> labels = new ArrayList<>();
        CardSettingsRepository bank = proxy(CardSettingsRepository.class, (p, m, a) -> {
            labels.add(m.getName() + ":" + a[a.length - 1]);
            return Single.just("s-9");
        });
        ScreenFactory screens = proxy(ScreenFactory.class, (p, m, a) -> {
            opened.add((Bundle) a[1]);
            return new Screen() {};
        });
        CardSettingsViewModel viewModel = new CardSettingsViewModel(scope,
                new CardSettingsItemsBuilder(idle(LookupSync.class), profile), new CardStatusProvider(profile), bank, profile,
                idle(FeeProvider.class), idle(LimitProvider.class), idle(ListLoader.class), screens, new Router(), idle(ServiceLocator.class));

        viewModel.handleAction(CardSettingsEvent.Help.INSTANCE);

        assertEquals(Collections.singletonList("getCardLabel:E-1"), labels);
        assertEquals(1, opened.size());
        assertEquals("s-9", CardPinRequest.Companion.fromBundle(opened.get(0)).getSessionId());
        assertEquals(NavigationAction.ACTION_PIN_SHOW, ActionBundles.INSTANCE.fromBundle(opened.get(0)));
    }

    @Test
    public void eachCardStateOffersItsOwnActions() {
        CardSettingsItemsBuilder items = new CardSettingsItemsBuilder(idle(LookupSync.class), profile);
        assertEquals(Arrays.asList(CardSettingsState.EmptyState.INSTANCE, CardSettingsState.ReadyState.INSTANCE, CardSettingsState.ErrorState.INSTANCE),
                items.getCardItems(card("{\"id\":\"1\",\"state\":\"Active\"}")));
        assertEquals(Arrays.asList(CardSettingsState.LoadingState.INSTANCE, CardSettingsState.InitialState.INSTANCE),
                items.getCardItems(card("{\"id\":\"1\",\"state\":\"TemporaryBlocked\"}")));
        assertEquals(Collections.singletonList(CardSettingsState.ClosedState.INSTANCE),
                items.getCardItems(card("{\"id\":\"1\",\"state\":\"Blocked\"}")));
        assertEquals(Collections.emptyList(), items.getCardItems(card("{\"id\":\"1\",\"state\":\"FullBlock\"}")));
    }

    @Test
    public void onlyAnExpiredOrExpiringCardGetsABanner() {
        Card expired = card("{\"id\":\"1\",\"state\":\"Expired\"}");
        assertEquals(StringResourceIds.card_status_expired, new CardStatusProvider(profile).buildStatusItem(expired).getTitleRes());
        assertNull(new CardStatusProvider(profile).buildStatusItem(card("{\"id\":\"1\",\"state\":\"Active\"}")));
    }
}
