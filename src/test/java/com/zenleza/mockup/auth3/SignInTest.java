package com.zenleza.mockup.auth3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.zenleza.mockup.SignedInApp;
import com.zenleza.mockup.contracts.AuthManager;
import com.zenleza.mockup.contracts.PurchaseFlow;
import com.zenleza.mockup.f0.signin.AuthError;
import com.zenleza.mockup.holder.ValueHolder;
import com.zenleza.mockup.model.NullableText;
import com.zenleza.mockup.model.TokenResponse;
import com.zenleza.mockup.screen.Refreshable;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.bank.BankServer;
import stubs.bank.CoreEndpoints;

/** Sign-in (AuthRepository over the app's AuthService, as the sign-in screens use it) against the bank's stand-in: refusals and a second factor. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private BankServer server;
    private final List<Object[]> sessions = new ArrayList<>();
    private int refreshes;
    private AuthRepository repository;

    @Before
    public void setUp() throws Exception {
        server = BankServer.start();
        // The app's AuthService names the device by its Android id, as every device has one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, SignedInApp.ANDROID_ID);
        AuthManager auth = (AuthManager) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{AuthManager.class},
                (proxy, method, args) -> {
                    if ("startAuth".equals(method.getName())) sessions.add(args);
                    return null;
                });
        PurchaseFlow noPurchase = (PurchaseFlow) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{PurchaseFlow.class}, (proxy, method, args) -> null);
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
