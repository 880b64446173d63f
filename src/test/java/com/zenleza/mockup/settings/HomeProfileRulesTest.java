package com.zenleza.mockup.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenleza.mockup.dashboard.transactions.TransactionFilter;
import com.zenleza.mockup.navigation.action.NavigationAction;
import com.zenleza.mockup.resources.StringResources;
import com.zenleza.mockup.settings.pin.PinEntryState;

import org.junit.Test;

/** Rules that the Change PIN and Transactions jobs rest on. */
public class HomeProfileRulesTest {

    /** Change PIN: old, new and repeated PIN fill the slots in order with the access-code prompts; reset starts over. */
    @Test
    public void pinChangeFillsSlotsInOrderAndResets() {
        PinEntryState state = new PinEntryState();
        NavigationAction change = NavigationAction.ACTION_CHANGE_ACCESS_CODE;

        assertEquals(StringResources.content_auth_access_code_change_new_one, state.enterPin("1111", change));
        assertEquals(StringResources.content_auth_access_code_change_repeat_new_one, state.enterPin("2222", change));
        assertEquals(0, state.enterPin("2223", change));
        assertEquals("1111", state.getFirstPin());
        assertEquals("2222", state.getSecondPin());
        assertEquals("2223", state.getThirdPin());

        state.reset();
        // Any other action is a card PIN and gets the card prompts.
        assertEquals(StringResources.content_card_pin_new,
                state.enterPin("3333", NavigationAction.ACTION_CARD_PIN_CHANGE));
        assertEquals("3333", state.getFirstPin());
        assertEquals("", state.getSecondPin());
    }

    /** Transactions: a page of the filter becomes take/skip over the last year; unset filters stay out of the body. */
    @Test
    public void transactionFilterBecomesHistoryQuery() {
        long before = System.currentTimeMillis() / 1000;
        JsonObject body = new Gson().toJsonTree(new TransactionFilter().toRequest()).getAsJsonObject();

        assertEquals(20, body.get("take").getAsInt());
        assertEquals(0, body.get("skip").getAsInt());
        long from = body.get("from").getAsLong();
        long till = body.get("till").getAsLong();
        assertTrue(from <= before - 365L * 24 * 3600 + 1 && from >= before - 365L * 24 * 3600 - 1);
        assertTrue(till >= before + 7L * 24 * 3600 - 1);
        assertFalse(body.has("type"));
        assertFalse(body.has("currency"));
    }
}
