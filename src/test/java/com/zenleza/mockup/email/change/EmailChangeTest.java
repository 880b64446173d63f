package com.zenleza.mockup.email.change;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zenleza.mockup.contact.reset.ContactPasswordRequestBody;
import com.zenleza.mockup.contact.reset.SessionIdRequestBody;
import com.zenleza.mockup.core.domain.model.common.User;
import com.zenleza.mockup.entity.user.ProfileSource;
import com.zenleza.mockup.network.SignedInBank;
import com.zenleza.mockup.state.core.SyncState;
import com.zenleza.mockup.state.core.ViewState;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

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

    @Before
    public void setUp() throws Exception {
        server = SignedInBank.start();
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
