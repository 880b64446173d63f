package com.zenleza.mockup.card.redesign.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.zenleza.mockup.core.domain.model.common.Card;
import com.zenleza.mockup.di.DependencyLocator;
import com.zenleza.mockup.entity.tariffs.LookupSync;
import com.zenleza.mockup.entity.user.ProfileSource;
import com.zenleza.mockup.resources6.StringResourceIds;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Card settings' rules, with the app's own collaborators: which actions a card offers in each state, and its banner. */
@RunWith(RobolectricTestRunner.class)
public class CardSettingsTest {

    private static Card card(String json) {
        return new Gson().fromJson(json, Card.class);
    }

    private static ProfileSource profile() {
        return DependencyLocator.INSTANCE.resolve(ProfileSource.class, null, null);
    }

    @Test
    public void eachCardStateOffersItsOwnActions() {
        CardSettingsItemsBuilder items = new CardSettingsItemsBuilder(DependencyLocator.INSTANCE.resolve(LookupSync.class, null, null), profile());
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
        assertEquals(StringResourceIds.card_status_expired, new CardStatusProvider(profile()).buildStatusItem(expired).getTitleRes());
        assertNull(new CardStatusProvider(profile()).buildStatusItem(card("{\"id\":\"1\",\"state\":\"Active\"}")));
    }
}
