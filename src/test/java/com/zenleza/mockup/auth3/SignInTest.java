package com.zenleza.mockup.auth3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zenleza.mockup.api.AuthService;
import com.zenleza.mockup.config.AppConfig;
import com.zenleza.mockup.contracts.AuthManager;
import com.zenleza.mockup.contracts.PurchaseFlow;
import com.zenleza.mockup.contracts.ResourceNames;
import com.zenleza.mockup.di.DiBootstrap;
import com.zenleza.mockup.di.ModuleFactory;
import com.zenleza.mockup.di.SingletonProvider;
import com.zenleza.mockup.f0.signin.AuthError;
import com.zenleza.mockup.holder.ValueHolder;
import com.zenleza.mockup.model.NullableText;
import com.zenleza.mockup.model.TokenResponse;
import com.zenleza.mockup.network.NoProxyConfig;
import com.zenleza.mockup.network.NullDnsNetwork;
import com.zenleza.mockup.network.RestClientAdapter;
import com.zenleza.mockup.network.RetrofitProvider;
import com.zenleza.mockup.network.TrustConfig;
import com.zenleza.mockup.root.detection.RootDetector2;
import com.zenleza.mockup.screen.Refreshable;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.bank.BankServer;
import stubs.bank.CoreEndpoints;

/** Sign-in (AuthRepository, the app's AuthService for the sign-in screens) against the bank's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private BankServer server;
    private final List<Object[]> sessions = new ArrayList<>();
    private int refreshes;
    private AuthRepository repository;

    @Before
    public void setUp() throws Exception {
        server = BankServer.start();
        Context context = RuntimeEnvironment.getApplication();
        AuthManager auth = (AuthManager) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{AuthManager.class},
                (proxy, method, args) -> {
                    if ("startAuth".equals(method.getName())) sessions.add(args);
                    return null;
                });
        ResourceNames names = (ResourceNames) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ResourceNames.class}, (proxy, method, args) -> "test");
        PurchaseFlow noPurchase = (PurchaseFlow) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{PurchaseFlow.class}, (proxy, method, args) -> null);
        DiBootstrap.INSTANCE.initDi(c -> {
            c.loadModules(ModuleFactory.INSTANCE.createModule(b -> {
                b.bind(RootDetector2.class, null, true, new SingletonProvider<>(true, p -> new RootDetector2(context)));
                b.bind(AuthService.class, null, true, new SingletonProvider<>(true, p -> new RestClientAdapter(new RetrofitProvider(AppConfig.instance.getSupportUrl(),
                        AppConfig.instance.getFeedbackUrl(), auth, names, new NoProxyConfig(), new TrustConfig(), new NullDnsNetwork()))));
                return Unit.INSTANCE;
            }));
            return Unit.INSTANCE;
        });
        repository = new AuthRepository((Refreshable) () -> refreshes++, auth, noPurchase);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ValueHolder<TokenResponse, AuthError> signIn(String login, String password, String otp) {
        return repository.auth(login, password, null, otp == null ? null : NullableText.Companion.create(otp), null, null).blockingGet();
    }

    @Test
    public void signInWithPasswordStartsTheSession() {
        ValueHolder<TokenResponse, AuthError> result = signIn(CoreEndpoints.DEMO_LOGIN, CoreEndpoints.DEMO_PASSWORD, null);

        assertTrue(result.getEnabled());
        assertEquals(1, sessions.size());
        assertNotNull(((TokenResponse) sessions.get(0)[0]).getAccessToken());
        assertSame(AuthManager.AuthType.LOGIN, sessions.get(0)[1]);
        assertEquals(1, refreshes);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void refusalsComeBackAsAuthErrorsWithTheServersText() {
        ValueHolder<TokenResponse, AuthError> wrong = signIn(CoreEndpoints.DEMO_LOGIN, "nope", null);
        assertFalse(wrong.getEnabled());
        assertSame(AuthError.InvalidGrant.INSTANCE, wrong.getExtra());
        assertEquals("The user name or password is incorrect.", wrong.getInfo().getErrorDescription());

        // A second factor: the first answer asks for the code, a wrong code is refused, the right one signs in.
        ((Map<String, String>) server.state().get("otpCodes")).put(CoreEndpoints.DEMO_LOGIN, "4321");
        assertSame(AuthError.OtpRequired.INSTANCE, signIn(CoreEndpoints.DEMO_LOGIN, CoreEndpoints.DEMO_PASSWORD, null).getExtra());
        assertSame(AuthError.OtpInvalid.INSTANCE, signIn(CoreEndpoints.DEMO_LOGIN, CoreEndpoints.DEMO_PASSWORD, "1111").getExtra());
        assertTrue(sessions.isEmpty());
        assertTrue(signIn(CoreEndpoints.DEMO_LOGIN, CoreEndpoints.DEMO_PASSWORD, "4321").getEnabled());
    }
}
