package com.zenleza.mockup.sca;

import static org.junit.Assert.assertEquals;

import com.zenleza.mockup.api.AuthService;
import com.zenleza.mockup.contracts.AuthManager;
import com.zenleza.mockup.contracts.LifecycleTracker;
import com.zenleza.mockup.contracts.PurchaseFlow;
import com.zenleza.mockup.contracts.ResourceNames;
import com.zenleza.mockup.device.auth.AppDeviceRequest;
import com.zenleza.mockup.di.DiBootstrap;
import com.zenleza.mockup.di.ModuleFactory;
import com.zenleza.mockup.di.SingletonProvider;
import com.zenleza.mockup.model.TokenResponse;
import com.zenleza.mockup.network.NoProxyConfig;
import com.zenleza.mockup.network.NullDnsNetwork;
import com.zenleza.mockup.network.RestClientAdapter;
import com.zenleza.mockup.network.RetrofitProvider;
import com.zenleza.mockup.network.TrustConfig;
import com.zenleza.mockup.sca.core.ScaException;
import com.zenleza.mockup.sca.core.ScaFailureException;
import com.zenleza.mockup.sca.flags.ScaRemoteRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import stubs.bank.BankServer;
import stubs.bank.CoreEndpoints;

/** Linking this app instance as the user's SCA device, and the server's refusals the enrollment retries on or stops at. */
@RunWith(RobolectricTestRunner.class)
public class ScaDeviceLinkingTest {

    private BankServer server;

    private static <T> T answering(Class<T> type, String method, Object answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (p, m, a) -> m.getName().equals(method) ? answer : m.getReturnType() == boolean.class ? Boolean.FALSE : null));
    }

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws Exception {
        server = BankServer.start();
        ((Map<String, String>) server.state().get("tokens")).put("t1", CoreEndpoints.DEMO_LOGIN);
        TokenResponse session = BankServer.GSON.fromJson("{\"access_token\":\"t1\",\"token_type\":\"Bearer\"}", TokenResponse.class);
        AuthManager auth = answering(AuthManager.class, "getCurrentSession", session);
        ResourceNames names = ResourceNames.class.cast(Proxy.newProxyInstance(ResourceNames.class.getClassLoader(),
                new Class<?>[]{ResourceNames.class}, (p, m, a) -> "test"));
        DiBootstrap.INSTANCE.initDi(c -> {
            c.loadModules(ModuleFactory.INSTANCE.createModule(b -> {
                b.bind(PurchaseFlow.class, null, true, new SingletonProvider<>(true, p -> answering(PurchaseFlow.class, "", null)));
                b.bind(LifecycleTracker.class, null, true, new SingletonProvider<>(true, p -> answering(LifecycleTracker.class, "", null)));
                b.bind(AuthService.class, null, true, new SingletonProvider<>(true, p -> new RestClientAdapter(new RetrofitProvider(server.baseUrl(),
                        server.baseUrl(), auth, names, new NoProxyConfig(), new TrustConfig(), new NullDnsNetwork()))));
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
    public void linksThisInstanceRefusesOneTrustedElsewhereAndAMissingOne() {
        Map<String, String> devices = (Map<String, String>) server.state().get("scaDevices");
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
