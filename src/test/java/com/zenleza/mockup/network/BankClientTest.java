package com.zenleza.mockup.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.zenleza.mockup.config.AppConfig;
import com.zenleza.mockup.contracts.AuthManager;
import com.zenleza.mockup.contracts.ResourceNames;
import com.zenleza.mockup.core.domain.model.common.Balance;
import com.zenleza.mockup.core.domain.model.common.User;
import com.zenleza.mockup.core.utils.GsonUtils;
import com.zenleza.mockup.di.DiBootstrap;
import com.zenleza.mockup.di.ModuleFactory;
import com.zenleza.mockup.di.SingletonProvider;
import com.zenleza.mockup.exceptions.ParseIoException;
import com.zenleza.mockup.model.TokenResponse;
import com.zenleza.mockup.root.detection.RootDetector2;

import java.lang.reflect.Proxy;

import kotlin.Unit;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.bank.BankServer;
import stubs.bank.CoreEndpoints;

/** The app's HTTP stack (RetrofitProvider, its interceptors and ApiService) against the bank's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BankClientTest {

    private BankServer server;
    private final TokenResponse[] session = new TokenResponse[1];
    private RetrofitProvider provider;

    @Before
    public void setUp() throws Exception {
        server = BankServer.start();
        Context context = RuntimeEnvironment.getApplication();
        DiBootstrap.INSTANCE.initDi(c -> {
            c.loadModules(ModuleFactory.INSTANCE.createModule(b -> {
                b.bind(RootDetector2.class, null, true, new SingletonProvider<>(true, p -> new RootDetector2(context)));
                return Unit.INSTANCE;
            }));
            return Unit.INSTANCE;
        });
        AuthManager auth = (AuthManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AuthManager.class},
                (proxy, method, args) -> "getCurrentSession".equals(method.getName()) ? session[0] : null);
        ResourceNames names = (ResourceNames) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ResourceNames.class}, (proxy, method, args) -> "test");
        // As the network module builds it: the URLs come from AppConfig.
        provider = new RetrofitProvider(AppConfig.instance.getSupportUrl(), AppConfig.instance.getFeedbackUrl(),
                auth, names, new NoProxyConfig(), new TrustConfig(), new NullDnsNetwork());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signedInClientReadsTheUserAndBalancesFromTheConfiguredServer() throws Exception {
        assertEquals(server.baseUrl(), provider.getBaseUrl());
        Request signIn = new Request.Builder().url(server.baseUrl() + "token").header("BasicAuth", "true")
                .post(new FormBody.Builder().add("grant_type", "password")
                        .add("username", CoreEndpoints.DEMO_LOGIN).add("password", CoreEndpoints.DEMO_PASSWORD).build())
                .build();
        try (Response response = provider.getClient().newCall(signIn).execute()) {
            assertEquals(200, response.code());
            session[0] = GsonUtils.INSTANCE.fromJson(response.body().string(), TokenResponse.class);
        }

        User user = provider.getSettings().getUser().blockingGet().body();

        Balance usd = user.getWalletList().get(0).getBalances().get(0);
        assertEquals(1500.0, usd.getCurrentBalance(), 0.0);
        assertEquals("USD", usd.getCurrency().toString());
        assertEquals(AppConfig.instance.getSyncIntervalMillis() * 1000, provider.getApiClient().connectTimeoutMillis());
        assertTrue(provider.getSettings().getLinkedAccounts().blockingGet().body().getAccounts().isEmpty());
    }

    @Test
    public void withoutSessionNoRequestLeavesAndWrongTokenIsRefused() throws Exception {
        try {
            provider.getSettings().getUser().blockingGet();
            fail("sent without a session");
        } catch (RuntimeException e) {
            assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof ParseIoException);
        }
        session[0] = GsonUtils.INSTANCE.fromJson("{\"access_token\":\"forged\",\"token_type\":\"Bearer\"}", TokenResponse.class);
        assertEquals(401, provider.getSettings().getUser().blockingGet().code());
    }
}
