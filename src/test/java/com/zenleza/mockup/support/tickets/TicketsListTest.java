package com.zenleza.mockup.support.tickets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zenleza.mockup.api.AuthService;
import com.zenleza.mockup.base.ProgressView2;
import com.zenleza.mockup.contracts.AuthManager;
import com.zenleza.mockup.contracts.ConfigHolder;
import com.zenleza.mockup.contracts.Notifier;
import com.zenleza.mockup.contracts.PurchaseFlow;
import com.zenleza.mockup.contracts.ResourceNames;
import com.zenleza.mockup.contracts.ServiceLocator;
import com.zenleza.mockup.core.domain.model.common.RemoteConfig;
import com.zenleza.mockup.core.utils.GsonUtils;
import com.zenleza.mockup.di.DiBootstrap;
import com.zenleza.mockup.di.ModuleFactory;
import com.zenleza.mockup.di.SingletonProvider;
import com.zenleza.mockup.listeners.ActivityReadyListener;
import com.zenleza.mockup.listeners.PermissionRequester;
import com.zenleza.mockup.model.TokenResponse;
import com.zenleza.mockup.network.NoProxyConfig;
import com.zenleza.mockup.network.NullDnsNetwork;
import com.zenleza.mockup.network.RestClientAdapter;
import com.zenleza.mockup.network.RetrofitProvider;
import com.zenleza.mockup.network.TrustConfig;
import com.zenleza.mockup.response.ticket.Ticket;
import com.zenleza.mockup.root.detection.RootDetector2;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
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

/** The support ticket list (TicketChatScreen's presenter and repository) against the bank's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TicketsListTest {

    private BankServer server;
    /** Calls made on the view, the progress UI and the navigator: method name, then arguments. */
    private final List<Object[]> calls = new java.util.concurrent.CopyOnWriteArrayList<>();
    private List<TicketsListItem> shown = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = BankServer.start();
        TokenResponse session = GsonUtils.INSTANCE.getGson().fromJson("{\"access_token\":\"t1\",\"token_type\":\"Bearer\"}", TokenResponse.class);
        AuthManager auth = fake(AuthManager.class, (m, a) -> m.equals("getCurrentSession") ? session : null);
        ResourceNames names = fake(ResourceNames.class, (m, a) -> "test");
        Context context = RuntimeEnvironment.getApplication();
        RemoteConfig config = new RemoteConfig(0L, 0L, 0L, false, false, false, false, false, false);
        ConfigHolder configHolder = fake(ConfigHolder.class, (m, a) -> m.equals("getConfig") ? config : null);
        DiBootstrap.INSTANCE.initDi(c -> {
            c.loadModules(ModuleFactory.INSTANCE.createModule(b -> {
                b.bind(RootDetector2.class, null, true, new SingletonProvider<>(true, p -> new RootDetector2(context)));
                b.bind(ConfigHolder.class, null, true, new SingletonProvider<>(true, p -> configHolder));
                b.bind(PurchaseFlow.class, null, true, new SingletonProvider<>(true, p -> fake(PurchaseFlow.class, null)));
                b.bind(ActivityReadyListener.class, null, true, new SingletonProvider<>(true, p -> fake(ActivityReadyListener.class, null)));
                b.bind(PermissionRequester.class, null, true, new SingletonProvider<>(true, p -> fake(PermissionRequester.class, null)));
                b.bind(Notifier.class, null, true, new SingletonProvider<>(true, p -> fake(Notifier.class, null)));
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

    private interface Answer {
        Object answer(String method, Object[] args);
    }

    private static <T> T fake(Class<T> type, Answer answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> answer == null ? null : answer.answer(method.getName(), args)));
    }

    /** Records every call; the view hands back the list it was last shown. */
    private <T> T recording(Class<T> type) {
        return fake(type, (m, a) -> {
            calls.add(new Object[]{m + "@", a});
            if (m.equals("showTickets")) shown = new ArrayList<>((List<TicketsListItem>) a[0]);
            return m.equals("getTickets") ? shown : null;
        });
    }

    /** The arguments of the first call to the method, waited for: the list loads off the main thread and answers on it. */
    private Object[] call(String method) {
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; ) {
            for (Object[] c : calls) if (((String) c[0]).startsWith(method + "@")) return c[1] == null ? new Object[0] : (Object[]) c[1];
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return null;
    }

    private static Map<String, Object> ticket(long id, String status, String date) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("messageId", id * 10);
        message.put("date", date);
        message.put("text", "message " + id);
        message.put("direction", "FromClient");
        message.put("images", List.of());
        Map<String, Object> ticket = new LinkedHashMap<>();
        ticket.put("ticketId", id);
        ticket.put("title", "ticket " + id);
        ticket.put("status", status);
        ticket.put("messages", new ArrayList<>(List.of(message)));
        return ticket;
    }

    private TicketsListPresenter presenter() {
        TicketsListPresenter presenter = new TicketsListPresenter();
        presenter.setView(recording(TicketListView.class));
        presenter.setProgressAnimationUi(recording(ProgressView2.class));
        presenter.setNavigator(recording(TicketChatPresenter2.class));
        presenter.setDataRepository(fake(ServiceLocator.class, null));
        presenter.setInteractor(new TicketRepository2());
        return presenter;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void firstPageShowsOpenedTicketsNewestFirstThenClosedOnesAndOpensTheChosenTicket() {
        ((Map<String, String>) server.state().get("tokens")).put("t1", CoreEndpoints.DEMO_LOGIN);
        List<Map<String, Object>> stored = new ArrayList<>(List.of(
                ticket(1, "Closed", "2026-03-01T10:00:00Z"),
                ticket(2, "Opened", "2026-01-01T10:00:00Z"),
                ticket(3, "Opened", "2026-02-01T10:00:00Z")));
        ((Map<String, List<Map<String, Object>>>) server.state().get("tickets"))
                .computeIfAbsent(CoreEndpoints.DEMO_LOGIN, k -> new ArrayList<>()).addAll(stored);
        TicketsListPresenter presenter = presenter();

        presenter.onRestoreState(null);
        assertNotNull(call("showContent"));

        // Fewer opened tickets than a page, so the closed ones are fetched in the same batch.
        assertSame(TicketsListItem.HelpItem.INSTANCE, shown.get(0));
        List<Long> ids = new ArrayList<>();
        for (TicketsListItem item : shown.subList(1, shown.size())) ids.add(((TicketsListItem.Data) item).getTicket().getTicketId());
        assertEquals(List.of(3L, 2L, 1L), ids);

        presenter.selectTicket(((TicketsListItem.Data) shown.get(2)).getTicket());
        Ticket opened = (Ticket) call("openTicketChat")[0];
        assertEquals(2L, opened.getTicketId());
    }

    @Test
    public void aRefusedListIsReportedWithRetryAndTheAddButtonStartsANewTicket() {
        // No token is known to the server: the list request is refused.
        TicketsListPresenter presenter = presenter();

        presenter.onRestoreState(null);

        Object[] message = call("showMessage");
        assertNotNull(message);
        assertNotNull(message[1]);
        assertTrue(shown.isEmpty());
        assertEquals(false, call("setLoading")[0]);

        presenter.showFilterOptions();
        assertEquals(null, call("openTicketChat")[0]);
    }
}
