package com.zenleza.mockup.card.pin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenleza.mockup.card.R;

import org.junit.Test;

/** Entering a new card PIN: first the PIN, then its confirmation; the prompts follow the filled slots. */
public class PinEntryRulesTest {

    @Test
    public void pinThenConfirmationThenNoPrompt() {
        PinEntryState state = new PinEntryState();
        assertEquals(R.string.content_card_pin_new, state.getPinStatusResId());
        assertFalse(state.acceptPin("1234"));
        assertEquals(R.string.content_card_pin_new_confirmation, state.getPinStatusResId());
        assertTrue(state.acceptPin("4321"));
        assertEquals(-1, state.getPinStatusResId());
        assertEquals("1234", state.getFirstPin());
        assertEquals("4321", state.getSecondPin());
        state.reset();
        assertEquals(R.string.content_card_pin_new, state.getPinStatusResId());
    }

    @Test
    public void bufferReturnsThePromptForTheNextSlotAndKeepsTheThird() {
        PinBuffer buffer = new PinBuffer();
        assertEquals(R.string.content_card_pin_new, buffer.storePin("1111"));
        assertEquals(R.string.content_card_pin_new_confirmation, buffer.storePin("2222"));
        assertEquals(0, buffer.storePin("3333"));
        assertEquals("3333", buffer.getThirdPinCode());
        buffer.clear();
        assertEquals("", buffer.getFirstPinCode());
    }
}
