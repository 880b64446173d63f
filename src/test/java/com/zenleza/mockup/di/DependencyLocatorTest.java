package com.zenleza.mockup.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.webkit.WebViewClient;

import com.zenleza.mockup.MockupApplication;
import com.zenleza.mockup.navigation4.ScreenFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The DI rules the app's screens rest on, on the Application's own modules: keys, single and new instances, errors. */
@RunWith(RobolectricTestRunner.class)
public class DependencyLocatorTest {

    @Test
    public void applicationsModulesResolveByKeyAndAMissingBindingFails() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MockupApplication);
        assertSame(RuntimeEnvironment.getApplication(), DependencyLocator.resolve(Context.class, null, null));
        // A singleton binding gives one instance under each of the lookup's names; a factory binding a new one each time.
        assertSame(DependencyLocator.resolve(ScreenFactory.class, null, null), DependencyLocator.get(ScreenFactory.class, null, null));
        assertNotSame(DependencyLocator.resolve(WebViewClient.class, null, null), DependencyLocator.resolve(WebViewClient.class, null, null));
        try {
            DependencyLocator.resolve(Runnable.class, new Qualifier("none"), null);
            fail();
        } catch (IllegalStateException e) {
            assertEquals("Dependency for class \"java.lang.Runnable\" with qualifier \"none\" not found", e.getMessage());
        }
    }
}
