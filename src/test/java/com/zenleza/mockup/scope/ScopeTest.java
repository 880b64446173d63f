package com.zenleza.mockup.scope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kotlin.Unit;

/** The scopes the screens share values through: lookup through parents, and what a destroyed parent does. */
@RunWith(RobolectricTestRunner.class)
public class ScopeTest {

    @Test
    public void childReadsThroughParentUntilParentIsDestroyed() {
        Scope parent = ScopeRegistryKtKt.createScope("flow", null, s -> {
            s.setValue("amount", 5);
            s.setValue("currency", "EUR");
            return Unit.INSTANCE;
        });
        Scope child = ScopeRegistryKtKt.createChildScope(parent, "step", s -> {
            s.setValue("amount", 7);
            s.setValue("note", null);
            return Unit.INSTANCE;
        });

        assertEquals(Integer.valueOf(7), child.getValue("amount"));
        assertEquals("EUR", child.getValue("currency"));
        assertNull(child.getValue("note"));
        Fragment screen = new Fragment();
        screen.setArguments(child.getId().toBundle());
        assertSame(child, ScopeExtensionsKt.getScopeOrNull(screen));

        ScopeRegistryKtKt.destroyScope(parent);
        assertEquals(Integer.valueOf(7), child.getValue("amount"));
        try {
            child.getValue("currency");
            fail();
        } catch (IllegalStateException e) {
            assertEquals("Parent scope destroyed", e.getMessage());
        }
    }
}
