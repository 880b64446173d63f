package com.zenleza.mockup.changepassword;

import static org.junit.Assert.assertEquals;

import com.zenleza.mockup.contracts.ServiceLocator;
import com.zenleza.mockup.di.DiBootstrap;
import com.zenleza.mockup.di.ModuleFactory;
import com.zenleza.mockup.di.SingletonProvider;
import com.zenleza.mockup.network.SignedInBank;
import com.zenleza.mockup.request.password.PasswordChangeBody;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.bank.BankServer;
import stubs.bank.CoreEndpoints;

/** Changing the account password through the screen's interactor: a wrong current password is refused, the right one changes it and can reset the PIN codes. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = SignedInBank.start();
        // The interactor's error handler also asks for the app's data store; nothing is kept in it here.
        ServiceLocator store = (ServiceLocator) Proxy.newProxyInstance(ServiceLocator.class.getClassLoader(), new Class<?>[]{ServiceLocator.class}, (p, m, a) -> null);
        DiBootstrap.INSTANCE.initDi(c -> {
            c.loadModules(ModuleFactory.INSTANCE.createModule(b -> {
                b.bind(ServiceLocator.class, null, true, new SingletonProvider<>(true, p -> store));
                return Unit.INSTANCE;
            }));
            return Unit.INSTANCE;
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void rightCurrentPasswordChangesItAndResetsThePins() {
        Map<String, String[]> pins = (Map<String, String[]>) server.state().get("pins");
        pins.put("device-1", new String[]{CoreEndpoints.DEMO_LOGIN, "1234"});
        ChangePasswordInteractor interactor = new ChangePasswordInteractor();

        interactor.createRequest(new PasswordChangeBody("wrong", "N3w-pass!", "N3w-pass!", "6", true))
                .test().awaitDone(10, TimeUnit.SECONDS)
                .assertError(e -> "The current password is incorrect.".equals(e.getMessage()));
        interactor.createRequest(new PasswordChangeBody(CoreEndpoints.DEMO_PASSWORD, "N3w-pass!", "N3w-pass!", "6", true))
                .test().awaitDone(10, TimeUnit.SECONDS).assertComplete();

        assertEquals("N3w-pass!", ((Map<String, CoreEndpoints.Account>) server.state().get("users")).get(CoreEndpoints.DEMO_LOGIN).password);
        assertEquals(0, pins.size());
    }
}
