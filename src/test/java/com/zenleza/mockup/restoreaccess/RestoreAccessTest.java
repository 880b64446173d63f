package com.zenleza.mockup.restoreaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.zenleza.mockup.api.AuthService;
import com.zenleza.mockup.cards.Answer;
import com.zenleza.mockup.cards.AnswerRestoreRequest;
import com.zenleza.mockup.cards.CardField;
import com.zenleza.mockup.cards.ConfirmRestoreRequest;
import com.zenleza.mockup.cards.PasswordRestoreRequest;
import com.zenleza.mockup.cards.PasswordRestoreResponse;
import com.zenleza.mockup.cards.RestoreConfirmation;
import com.zenleza.mockup.config.AppConfig;
import com.zenleza.mockup.exceptions.ApiErrorException;
import com.zenleza.mockup.contracts.AuthManager;
import com.zenleza.mockup.contracts.PurchaseFlow;
import com.zenleza.mockup.contracts.ResourceNames;
import com.zenleza.mockup.di.DiBootstrap;
import com.zenleza.mockup.di.ModuleFactory;
import com.zenleza.mockup.di.SingletonProvider;
import com.zenleza.mockup.f0.signin.reset.ResetTwoFactorRequest;
import com.zenleza.mockup.network.NoProxyConfig;
import com.zenleza.mockup.network.NullDnsNetwork;
import com.zenleza.mockup.network.RestClientAdapter;
import com.zenleza.mockup.network.RetrofitProvider;
import com.zenleza.mockup.network.TrustConfig;
import com.zenleza.mockup.restoreaccess.additionalfields.RestoreAccessRequestRepository;
import com.zenleza.mockup.root.detection.RootDetector2;
import com.zenleza.mockup.signin.api.ResetGateway;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.bank.BankServer;
import stubs.bank.CoreEndpoints;

/** Restoring access (with the extra-data step) and the two-factor reset request, against the bank's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RestoreAccessTest {

    private static final String LOGIN = CoreEndpoints.DEMO_LOGIN;
    /** The reCAPTCHA token the screens get from SafetyNet and send along. */
    private static final String CAPTCHA = "recaptcha-token";
    private BankServer server;

    @Before
    public void setUp() throws Exception {
        server = BankServer.start();
        Context context = RuntimeEnvironment.getApplication();
        // Signed out: no session, no pending purchase; the device name is "test".
        AuthManager auth = answering(AuthManager.class, null);
        ResourceNames names = answering(ResourceNames.class, "test");
        PurchaseFlow noPurchase = answering(PurchaseFlow.class, null);
        DiBootstrap.INSTANCE.initDi(c -> {
            c.loadModules(ModuleFactory.INSTANCE.createModule(b -> {
                b.bind(RootDetector2.class, null, true, new SingletonProvider<>(true, p -> new RootDetector2(context)));
                b.bind(PurchaseFlow.class, null, true, new SingletonProvider<>(true, p -> noPurchase));
                b.bind(AuthService.class, null, true, new SingletonProvider<>(true, p -> new RestClientAdapter(new RetrofitProvider(server.baseUrl(),
                        server.baseUrl(), auth, names, new NoProxyConfig(), new TrustConfig(), new NullDnsNetwork()))));
                return Unit.INSTANCE;
            }));
            return Unit.INSTANCE;
        });
    }

    private static <T> T answering(Class<T> type, Object answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> answer));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private <T> T state(String name) {
        return (T) server.state().get(name);
    }

    private static String errorOf(Runnable call) {
        try {
            call.run();
        } catch (RuntimeException e) {
            // blockingGet wraps the app's checked exceptions.
            return (e.getCause() != null ? e.getCause() : e).getMessage();
        }
        fail("the server accepted it");
        return null;
    }

    @Test
    public void extraDataThenCodeSetsTheNewPassword() {
        this.<Map<String, Map<String, String>>>state("restoreQuestions").put(LOGIN, Map.of("postCode", "12345"));
        RestoreAccessService restore = new RestoreAccessService();
        RestoreAccessRequestRepository extraData = new RestoreAccessRequestRepository();

        PasswordRestoreResponse asked = restore.requestRestore(new PasswordRestoreRequest(LOGIN, CAPTCHA)).blockingGet();
        assertEquals(CardField.POST_CODE, asked.getAdditionalFields().get(0).getField());
        String id = asked.getRestoreId();

        assertEquals("The data is incorrect.", errorOf(() -> extraData.submitAdditionalFields(id,
                new AnswerRestoreRequest(LOGIN, List.of(new Answer(CardField.POST_CODE, "99999")))).blockingGet()));
        PasswordRestoreResponse sent = extraData.submitAdditionalFields(id,
                new AnswerRestoreRequest(LOGIN, List.of(new Answer(CardField.POST_CODE, "12345")))).blockingGet();
        assertEquals(LOGIN, sent.getSendTo());
        assertTrue(sent.isSendToEmail());

        String code = this.<Map<String, String>>state("restoreCodes").get(id);
        assertEquals("The code is incorrect.", errorOf(() -> restore.confirmRestore(id,
                new ConfirmRestoreRequest(LOGIN, new RestoreConfirmation("000000".equals(code) ? "111111" : "000000"), "N3w-pass", "N3w-pass", null)).blockingGet()));
        restore.confirmRestore(id, new ConfirmRestoreRequest(LOGIN, new RestoreConfirmation(code), "N3w-pass", "N3w-pass", null)).blockingGet();

        assertEquals("N3w-pass", this.<Map<String, CoreEndpoints.Account>>state("users").get(LOGIN).password);

        // The restore is used up: confirming it again is an expired session, which sends the user back to sign-in.
        restore.confirmRestore(id, new ConfirmRestoreRequest(LOGIN, new RestoreConfirmation(code), "N3w-pass", "N3w-pass", null))
                .test().awaitDone(10, TimeUnit.SECONDS).assertError(e -> e instanceof ApiErrorException
                        && ((ApiErrorException) e).getApiError().getErrorCode() == AppConfig.instance.getSessionExpiredCode());
    }

    @Test
    public void unknownAccountsAndEmptyResetsAreRefused() {
        assertEquals("No account with this e-mail or phone number.", errorOf(() ->
                new RestoreAccessService().requestRestore(new PasswordRestoreRequest("nobody@example.com", CAPTCHA)).blockingGet()));

        ResetGateway reset = new ResetGateway();
        ResetTwoFactorRequest request = new ResetTwoFactorRequest();
        request.setCaptcha(CAPTCHA);
        assertEquals("Enter your e-mail or phone number.", errorOf(() -> reset.toUiModel(request).blockingAwait()));
        request.setEmail(LOGIN);
        reset.toUiModel(request).blockingAwait();
        assertNotNull(this.<List<String>>state("twoFactorResets").get(0));
    }
}
