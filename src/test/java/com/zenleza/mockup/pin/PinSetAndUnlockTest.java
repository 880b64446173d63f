package com.zenleza.mockup.pin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenleza.mockup.analytics2.AnalyticsTracker;
import com.zenleza.mockup.api.AuthService;
import com.zenleza.mockup.auth.CipherManager;
import com.zenleza.mockup.auth.OtpHandler;
import com.zenleza.mockup.auth.PinInput;
import com.zenleza.mockup.auth.SocialAuthRequest;
import com.zenleza.mockup.auth3.AuthRepository;
import com.zenleza.mockup.config.AppConfig;
import com.zenleza.mockup.contracts.AuthManager;
import com.zenleza.mockup.contracts.ErrorHandler;
import com.zenleza.mockup.contracts.PurchaseFlow;
import com.zenleza.mockup.contracts.ResourceNames;
import com.zenleza.mockup.core.domain.model.common.User;
import com.zenleza.mockup.di.DiBootstrap;
import com.zenleza.mockup.di.ModuleFactory;
import com.zenleza.mockup.di.SingletonProvider;
import com.zenleza.mockup.entity.user.ProfileSource;
import com.zenleza.mockup.model.TokenResponse;
import com.zenleza.mockup.navigation.action.NavigationAction;
import com.zenleza.mockup.navigation4.ScreenFactory;
import com.zenleza.mockup.network.NoProxyConfig;
import com.zenleza.mockup.network.NullDnsNetwork;
import com.zenleza.mockup.network.RestClientAdapter;
import com.zenleza.mockup.network.RetrofitProvider;
import com.zenleza.mockup.network.TrustConfig;
import com.zenleza.mockup.payment.enrollment.EnrollmentManager;
import com.zenleza.mockup.pin.auth.PinAuthAction;
import com.zenleza.mockup.pin.auth.PinAuthViewModel;
import com.zenleza.mockup.pin.set.PinSetInteractor;
import com.zenleza.mockup.pin.set.PinSetViewModel;
import com.zenleza.mockup.pin.set.PinState;
import com.zenleza.mockup.root.detection.RootDetector2;
import com.zenleza.mockup.scope.Scope;
import com.zenleza.mockup.scope.ScopeRegistryKtKt;
import com.zenleza.mockup.screen.Refreshable;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import ru.terrakok.cicerone.Router;
import stubs.bank.BankServer;
import stubs.bank.CoreEndpoints;

/**
 * The app PIN: a signed-in user sets a four-digit PIN (PinSetViewModel through PinSetInteractor),
 * the server keeps it for the device and the app keeps the user id it belongs to; the unlock screen
 * (PinAuthViewModel) then signs in with that PIN.
 */
@RunWith(RobolectricTestRunner.class)
public class PinSetAndUnlockTest {

    private BankServer server;
    private final Map<String, String> stored = new HashMap<>();
    private final List<Object[]> sessions = new ArrayList<>();
    private final List<String> tokens = new ArrayList<>();
    private AuthManager cache;
    private ResourceNames device;
    private String deviceId = "device-1";

    @SuppressWarnings("unchecked")
    private static <T> T idle(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            Class<?> r = m.getReturnType();
            if (r == boolean.class) return Boolean.FALSE;
            if (r == int.class) return 0;
            if (r == long.class) return 0L;
            return null;
        });
    }

    @Before
    public void setUp() throws Exception {
        server = BankServer.start();
        Context context = RuntimeEnvironment.getApplication();
        cache = (AuthManager) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{AuthManager.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "startAuth": sessions.add(args); return null;
                        case "getCurrentSession": return sessions.isEmpty() ? null : sessions.get(sessions.size() - 1)[0];
                        case "setToken": tokens.add((String) args[0]); return null;
                        case "getLongValue": stored.put((String) args[0], (String) args[1]); return 1L;
                        case "getObject": return stored.get((String) args[0]);
                        case "delete": return stored.remove((String) args[0]) == null ? 0 : 1;
                        default: return null;
                    }
                });
        device = (ResourceNames) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ResourceNames.class}, (proxy, method, args) -> deviceId);
        DiBootstrap.INSTANCE.initDi(c -> {
            c.loadModules(ModuleFactory.INSTANCE.createModule(b -> {
                b.bind(PurchaseFlow.class, null, true, new SingletonProvider<>(true, p -> idle(PurchaseFlow.class)));
                b.bind(AuthService.class, null, true, new SingletonProvider<>(true, p -> new RestClientAdapter(new RetrofitProvider(AppConfig.instance.getSupportUrl(),
                        AppConfig.instance.getFeedbackUrl(), cache, device, new NoProxyConfig(), new TrustConfig(), new NullDnsNetwork()))));
                return Unit.INSTANCE;
            }));
            return Unit.INSTANCE;
        });
        // The PIN is set from a signed-in session.
        assertTrue(signIn().auth(CoreEndpoints.DEMO_LOGIN, CoreEndpoints.DEMO_PASSWORD, null, null, null, null).blockingGet().getEnabled());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private AuthRepository signIn() {
        return new AuthRepository((Refreshable) () -> { }, cache, idle(PurchaseFlow.class));
    }

    private Scope scopeWith(NavigationAction action) {
        return ScopeRegistryKtKt.createScope("pin-" + action, null, s -> {
            s.setValue(new TypeToken<NavigationAction>() {}.toString(), action);
            return Unit.INSTANCE;
        });
    }

    private void setPin(String pin) {
        ProfileSource profile = (ProfileSource) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ProfileSource.class},
                (p, m, a) -> "getProfile".equals(m.getName())
                        ? new Gson().fromJson("{\"id\":\"" + CoreEndpoints.DEMO_LOGIN + "\"}", User.class) : null);
        PinSetViewModel viewModel = new PinSetViewModel(cache, idle(AnalyticsTracker.class), idle(EnrollmentManager.class),
                new RootDetector2(RuntimeEnvironment.getApplication()), new PinSetInteractor(), profile,
                scopeWith(NavigationAction.ACTION_SET_ACCESS_CODE), device, idle(ScreenFactory.class), new Router(),
                idle(PinInput.class), idle(ErrorHandler.class));
        viewModel.handleAction(new PinState.PinCodeState(pin, false));
        // The user id is kept once the root check (on the io thread) reports back on the main thread.
        waitFor(() -> stored.containsKey("user_id_for_pin"));
    }

    private static void waitFor(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    private int unlock(String pin) {
        int before = sessions.size();
        List<Object> answers = new ArrayList<>();
        // Stands in for the PIN sign-in handler (held nowhere yet): runs the request the screen built.
        SocialAuthRequest runRequest = (auth, credentials, callback) -> auth.doOnSuccess(answers::add).ignoreElement();
        PinAuthViewModel viewModel = new PinAuthViewModel(signIn(), idle(EnrollmentManager.class), idle(AnalyticsTracker.class),
                cache, new RootDetector2(RuntimeEnvironment.getApplication()), device, new Router(), idle(PinInput.class),
                idle(ScreenFactory.class), scopeWith(NavigationAction.ACTION_UNLOCK_ACCESS_CODE), idle(CipherManager.class),
                idle(OtpHandler.class), runRequest);
        viewModel.onAction(new PinAuthAction.PinCodeSubmit(pin, false));
        waitFor(() -> !answers.isEmpty());
        return sessions.size() - before;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aPinSetOnThisDeviceUnlocksTheApp() {
        setPin("1234");

        String[] kept = ((Map<String, String[]>) server.state().get("pins")).get("device-1");
        assertArrayEquals(new String[]{CoreEndpoints.DEMO_LOGIN, "1234"}, kept);
        assertEquals(List.of("1234"), tokens);
        assertEquals(CoreEndpoints.DEMO_LOGIN, stored.get("user_id_for_pin"));

        assertEquals(0, unlock("9999"));
        assertEquals(1, unlock("1234"));
        assertSame(AuthManager.AuthType.PIN, sessions.get(sessions.size() - 1)[1]);
        assertTrue(((TokenResponse) sessions.get(sessions.size() - 1)[0]).getAccessToken() != null);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRefusedResetLeavesNoPinAndNoUserBehind() {
        stored.put("user_id_for_pin", "someone-before");
        // The server refuses to reset the PIN codes of a device it cannot tell.
        deviceId = "";
        setPin("1234");

        assertTrue(((Map<String, String[]>) server.state().get("pins")).isEmpty());
        assertTrue(tokens.isEmpty());
        // The earlier user's id was dropped before the request and nothing took its place.
        assertNull(stored.get("user_id_for_pin"));
    }
}
