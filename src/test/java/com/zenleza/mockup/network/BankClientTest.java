package com.zenleza.mockup.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zenleza.mockup.SignedInApp;
import com.zenleza.mockup.di.DependencyLocator;
import com.zenleza.mockup.exceptions.ParseIoException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's HTTP stack (the network module's RetrofitProvider and its interceptors) before anyone signed in. */
@RunWith(RobolectricTestRunner.class)
public class BankClientTest {

    @After
    public void tearDown() {
        SignedInApp.stop();
    }

    @Test
    public void withoutSessionNoSignedInRequestLeaves() {
        SignedInApp.launch();
        NetworkComponents network = DependencyLocator.resolve(NetworkComponents.class, null, null);
        assertEquals(SignedInApp.getServer().baseUrl(), network.getBaseUrl());
        try {
            network.getSettings().getUser().blockingGet();
            fail("sent without a session");
        } catch (RuntimeException e) {
            assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof ParseIoException);
        }
    }
}
