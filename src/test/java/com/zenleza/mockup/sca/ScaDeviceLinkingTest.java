package com.zenleza.mockup.sca;

import static org.junit.Assert.assertEquals;

import com.zenleza.mockup.device.auth.AppDeviceRequest;
import com.zenleza.mockup.SignedInApp;
import com.zenleza.mockup.sca.core.ScaException;
import com.zenleza.mockup.sca.core.ScaFailureException;
import com.zenleza.mockup.sca.flags.ScaRemoteRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubs.bank.CoreEndpoints;

/** Linking this app instance as the user's SCA device after a sign-in through the app, and the server's refusals the enrollment retries on or stops at. */
@RunWith(RobolectricTestRunner.class)
public class ScaDeviceLinkingTest {

    @Before
    public void setUp() {
        SignedInApp.start();
    }

    @After
    public void tearDown() {
        SignedInApp.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void linksThisInstanceRefusesOneTrustedElsewhereAndAMissingOne() {
        Map<String, String> devices = (Map<String, String>) SignedInApp.INSTANCE.getServer().state().get("scaDevices");
        ScaRemoteRepository repository = new ScaRemoteRepository();

        repository.saveItem(new AppDeviceRequest("app-1", "Pixel")).test().awaitDone(10, TimeUnit.SECONDS).assertComplete();
        assertEquals(CoreEndpoints.DEMO_LOGIN, devices.get("app-1"));

        // Trusted for another account: ScaException with the server's message (shown, no retry).
        devices.put("app-2", "someone@example.com");
        repository.saveItem(new AppDeviceRequest("app-2", "Pixel")).test().awaitDone(10, TimeUnit.SECONDS)
                .assertError(e -> e instanceof ScaException && "This device is already trusted for another account.".equals(e.getMessage()));

        // Nothing to link: ScaFailureException, the terminal error the enrollment stops at.
        repository.saveItem(new AppDeviceRequest("", "Pixel")).test().awaitDone(10, TimeUnit.SECONDS)
                .assertError(ScaFailureException.class);
    }
}
