package com.zenleza.mockup.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.zenleza.mockup.MockupApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.Unit;

/** The DI rules the app's screens rest on: the registry's keys, providers and errors. */
@RunWith(RobolectricTestRunner.class)
public class DependencyLocatorTest {

    private static void load(kotlin.jvm.functions.Function1<ModuleBuilder, Unit> block) {
        DiBootstrap.INSTANCE.initDi(c -> {
            c.loadModules(ModuleFactory.INSTANCE.createModule(block));
            return Unit.INSTANCE;
        });
    }

    @Test
    public void applicationBootsContextAndModulesResolveByKey() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MockupApplication);
        assertSame(RuntimeEnvironment.getApplication(),
                DependencyLocator.resolve(Context.class, null, null));

        Qualifier a = new Qualifier("a");
        load(b -> {
            b.bind(StringBuilder.class, a, false, new Factory<>(p -> new StringBuilder("a")));
            b.bind(StringBuilder.class, null, false, new Factory<>(p -> new StringBuilder("plain")));
            b.bind(Integer.class, null, false, new SingletonProvider<>(true, p -> new Integer(7)));
            return Unit.INSTANCE;
        });
        assertEquals("a", DependencyLocator.<StringBuilder>resolve(StringBuilder.class, a, null).toString());
        assertEquals("plain", DependencyLocator.<StringBuilder>get(StringBuilder.class, null, null).toString());
        assertNotSame(DependencyLocator.resolve(StringBuilder.class, a, null),
                DependencyLocator.resolve(StringBuilder.class, a, null));
        Object single = DependencyLocator.resolve(Integer.class, null, null);
        assertSame(single, DependencyLocator.resolve(Integer.class, null, null));
        DiBootstrap.INSTANCE.initDi(c -> { c.clearScopes(); return Unit.INSTANCE; });
        assertNotSame(single, DependencyLocator.resolve(Integer.class, null, null));
    }

    @Test
    public void missingAndDuplicateBindingsFail() {
        try {
            DependencyLocator.resolve(Runnable.class, new Qualifier("none"), null);
            fail();
        } catch (IllegalStateException e) {
            assertEquals("Dependency for class \"java.lang.Runnable\" with qualifier \"none\" not found", e.getMessage());
        }
        Qualifier twice = new Qualifier("twice");
        load(b -> {
            b.bind(Runnable.class, twice, false, new Factory<>(p -> (Runnable) () -> { }));
            return Unit.INSTANCE;
        });
        try {
            load(b -> {
                b.bind(Runnable.class, twice, false, new Factory<>(p -> (Runnable) () -> { }));
                return Unit.INSTANCE;
            });
            fail();
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage().endsWith("already defined"));
        }
    }
}
