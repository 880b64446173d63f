package com.zenleza.mockup.email.change;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zenleza.mockup.api.AuthService;
import com.zenleza.mockup.contact.reset.ContactPasswordRequestBody;
import com.zenleza.mockup.contact.reset.SessionIdRequestBody;
import com.zenleza.mockup.contracts.AuthManager;
import com.zenleza.mockup.contracts.LifecycleTracker;
import com.zenleza.mockup.contracts.PurchaseFlow;
import com.zenleza.mockup.contracts.ResourceNames;
import com.zenleza.mockup.core.domain.model.common.User;
import com.zenleza.mockup.di.DiBootstrap;
import com.zenleza.mockup.di.ModuleFactory;
import com.zenleza.mockup.di.SingletonProvider;
import com.zenleza.mockup.entity.user.ProfileSource;
import com.zenleza.mockup.model.TokenResponse;
import com.zenleza.mockup.network.NoProxyConfig;
import com.zenleza.mockup.network.NullDnsNetwork;
import com.zenleza.mockup.network.RestClientAdapter;
import com.zenleza.mockup.network.RetrofitProvider;
import com.zenleza.mockup.network.TrustConfig;
import com.zenleza.mockup.state.core.SyncState;
import com.zenleza.mockup.state.core.ViewState;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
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

/** Changing the account's e-mail: the change starts a confirmation session and the stored user is refreshed; a wrong password is refused. */
@RunWith(RobolectricTestRunner.class)
public class EmailChangeTest {

    private BankServer server;
    private final List<ViewState<?>> stored = new ArrayList<>();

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
    public void changeOpensAConfirmationSessionAndRefreshesTheUser() {
        ProfileSource profile = (ProfileSource) Proxy.newProxyInstance(ProfileSource.class.getClassLoader(), new Class<?>[]{ProfileSource.class},
                (p, m, a) -> {
                    if ("set".equals(m.getName())) stored.add((ViewState<?>) a[0]);
                    return null;
                });
        EmailChangeInteractor interactor = new EmailChangeInteractor(profile);

        SessionIdRequestBody answer = interactor.loadHistory(new ContactPasswordRequestBody("new@example.com", CoreEndpoints.DEMO_PASSWORD, null))
                .blockingGet();

        assertNotNull(answer.getSessionId());
        String[] change = ((Map<String, String[]>) server.state().get("contactChanges")).get(answer.getSessionId());
        assertEquals("new@example.com", change[1]);
        assertEquals(1, stored.size());
        assertEquals(SyncState.SYNCED, stored.get(0).getState());
        assertTrue(stored.get(0).getValue() instanceof User);

        interactor.loadHistory(new ContactPasswordRequestBody("new@example.com", "wrong", null))
                .test().awaitDone(10, TimeUnit.SECONDS)
                .assertError(e -> "The password is incorrect.".equals(e.getMessage()));
        assertEquals(1, stored.size());
    }
}
