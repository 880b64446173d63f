package com.zenleza.mockup.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zenleza.mockup.api.AuthService;
import com.zenleza.mockup.base.ProgressView2;
import com.zenleza.mockup.contracts.AuthManager;
import com.zenleza.mockup.contracts.ConfigHolder;
import com.zenleza.mockup.contracts.LifecycleTracker;
import com.zenleza.mockup.contracts.Notifier;
import com.zenleza.mockup.contracts.PurchaseFlow;
import com.zenleza.mockup.contracts.ResourceNames;
import com.zenleza.mockup.core.domain.model.common.RemoteConfig;
import com.zenleza.mockup.core.utils.GsonUtils;
import com.zenleza.mockup.di.DiBootstrap;
import com.zenleza.mockup.di.ModuleFactory;
import com.zenleza.mockup.di.SingletonProvider;
import com.zenleza.mockup.entity.notifications.SyncSettings;
import com.zenleza.mockup.listeners.ActivityReadyListener;
import com.zenleza.mockup.listeners.PermissionRequester;
import com.zenleza.mockup.lockaware.AlertConfig;
import com.zenleza.mockup.model.NotificationsResponse;
import com.zenleza.mockup.model.TokenResponse;
import com.zenleza.mockup.model.UserNotification;
import com.zenleza.mockup.network.NoProxyConfig;
import com.zenleza.mockup.network.NullDnsNetwork;
import com.zenleza.mockup.network.RestClientAdapter;
import com.zenleza.mockup.network.RetrofitProvider;
import com.zenleza.mockup.network.TrustConfig;
import com.zenleza.mockup.notifications.NotificationStore;
import com.zenleza.mockup.root.detection.RootDetector2;
import com.zenleza.mockup.screen.WidgetFactory2;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.bank.BankServer;
import stubs.bank.CoreEndpoints;

/** The news alerts overview (WidgetSetupScreen's presenter, repository and store) against the bank's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AlertsOverviewTest {

    private BankServer server;
    private final List<Object[]> calls = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = BankServer.start();
        TokenResponse session = GsonUtils.INSTANCE.getGson().fromJson("{\"access_token\":\"t1\",\"token_type\":\"Bearer\"}", TokenResponse.class);
        AuthManager auth = fake(AuthManager.class, (m, a) -> m.equals("getCurrentSession") ? session : null);
        ResourceNames names = fake(ResourceNames.class, (m, a) -> "test");
        Context context = RuntimeEnvironment.getApplication();
        RemoteConfig config = new RemoteConfig(0L, 0L, 0L, false, false, false, false, false, false);
        DiBootstrap.INSTANCE.initDi(c -> {
            c.loadModules(ModuleFactory.INSTANCE.createModule(b -> {
                b.bind(RootDetector2.class, null, true, new SingletonProvider<>(true, p -> new RootDetector2(context)));
                b.bind(ConfigHolder.class, null, true, new SingletonProvider<>(true, p -> fake(ConfigHolder.class, (m, a) -> m.equals("getConfig") ? config : null)));
                b.bind(PurchaseFlow.class, null, true, new SingletonProvider<>(true, p -> fake(PurchaseFlow.class, null)));
                b.bind(ActivityReadyListener.class, null, true, new SingletonProvider<>(true, p -> fake(ActivityReadyListener.class, null)));
                b.bind(PermissionRequester.class, null, true, new SingletonProvider<>(true, p -> fake(PermissionRequester.class, null)));
                b.bind(Notifier.class, null, true, new SingletonProvider<>(true, p -> fake(Notifier.class, null)));
                b.bind(LifecycleTracker.class, null, true, new SingletonProvider<>(true, p -> fake(LifecycleTracker.class, (m, a) -> false)));
                b.bind(WidgetFactory2.class, null, true, new SingletonProvider<>(true, p -> fake(WidgetFactory2.class, null)));
                b.bind(AuthService.class, null, true, new SingletonProvider<>(true, p -> new RestClientAdapter(new RetrofitProvider(server.baseUrl(),
                        server.baseUrl(), auth, names, new NoProxyConfig(), new TrustConfig(), new NullDnsNetwork()))));
                return Unit.INSTANCE;
            }));
            return Unit.INSTANCE;
        });
        ((Map<String, String>) server.state().get("tokens")).put("t1", CoreEndpoints.DEMO_LOGIN);
        List<Map<String, Object>> alerts = new ArrayList<>();
        alerts.add(alert(1, "ext-1"));
        alerts.add(alert(2, "ext-2"));
        ((Map<String, List<Map<String, Object>>>) server.state().get("userNotifications")).put(CoreEndpoints.DEMO_LOGIN, alerts);
        NotificationStore.INSTANCE.clearDismissedKeys();
        NotificationStore.INSTANCE.restore(GsonUtils.INSTANCE.getGson().fromJson(
                BankServer.GSON.toJson(Map.of("notifications", alerts)), NotificationsResponse.class), null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void deletingAlertsRemovesThemOnServerAndInStoreThenCloses() {
        DashboardPresenter presenter = presenter();
        presenter.replace(NotificationStore.INSTANCE.getNotifications().get(0), 0);
        Object[] shown = call("showItems");
        assertNotNull(shown);
        assertEquals(1, ((List<AlertConfig>) shown[0]).size());
        assertEquals(Long.valueOf(2), ((List<AlertConfig>) shown[0]).get(0).getExtras().getId());
        assertEquals(1, serverAlerts().size());
        assertEquals(1, NotificationStore.INSTANCE.getNotifications().size());

        presenter.replace(NotificationStore.INSTANCE.getNotifications().get(0), 0);
        assertNotNull(call("close"));
        assertTrue(serverAlerts().isEmpty());
        assertTrue(NotificationStore.INSTANCE.getNotifications().isEmpty());
    }

    @Test
    public void failedDeleteShowsServerErrorAndKeepsStore() {
        UserNotification unknown = GsonUtils.INSTANCE.getGson().fromJson(BankServer.GSON.toJson(alert(99, "ext-99")), UserNotification.class);
        presenter().replace(unknown, 0);
        Object[] snack = call("showSnackbar");
        assertNotNull(snack);
        assertEquals("Notification not found", snack[0]);
        assertEquals(2, NotificationStore.INSTANCE.getNotifications().size());
        assertEquals(2, serverAlerts().size());
    }

    @Test
    public void viewingAlertMarksItOnceOnServerAndLowersUnreadCount() {
        UserNotification first = NotificationStore.INSTANCE.getNotifications().get(0);
        assertEquals(2, NotificationStore.INSTANCE.countUnread());
        assertTrue(NotificationStore.INSTANCE.addNotification(first, () -> { calls.add(new Object[]{"confirmed@", null}); return Unit.INSTANCE; }, null));
        assertFalse(NotificationStore.INSTANCE.addNotification(first, null, null));
        assertEquals(1, NotificationStore.INSTANCE.countUnread());
        assertNotNull(call("confirmed"));
        assertEquals(Boolean.TRUE, serverAlerts().get(0).get("isViewed"));
        assertEquals(Boolean.FALSE, serverAlerts().get(1).get("isViewed"));
    }

    private DashboardPresenter presenter() {
        DashboardPresenter presenter = new DashboardPresenter();
        presenter.setView(recording(SetupListView.class));
        presenter.setProgressAnimationUi(recording(ProgressView2.class));
        presenter.setInteractor(new AlertRepository());
        presenter.setNavigator(recording(SetupView.class));
        presenter.setUserNotificationsRepository(recording(SyncSettings.class));
        return presenter;
    }

    private List<Map<String, Object>> serverAlerts() {
        return ((Map<String, List<Map<String, Object>>>) server.state().get("userNotifications")).get(CoreEndpoints.DEMO_LOGIN);
    }

    private static Map<String, Object> alert(long id, String externalId) {
        Map<String, Object> alert = new LinkedHashMap<>();
        alert.put("id", id);
        alert.put("subject", "alert " + id);
        alert.put("message", "text " + id);
        alert.put("isViewed", false);
        alert.put("externalObjectId", externalId);
        alert.put("category", "News");
        alert.put("type", "Info");
        return alert;
    }

    private interface Answer {
        Object answer(String method, Object[] args);
    }

    private static <T> T fake(Class<T> type, Answer answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> answer == null ? null : answer.answer(method.getName(), args)));
    }

    private <T> T recording(Class<T> type) {
        return fake(type, (m, a) -> {
            calls.add(new Object[]{m + "@", a});
            return null;
        });
    }

    /** The arguments of the first call to the method, waited for: requests run off the main thread and answer on it. */
    private Object[] call(String method) {
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; ) {
            for (Object[] c : calls) if (((String) c[0]).startsWith(method + "@")) return c[1] == null ? new Object[0] : (Object[]) c[1];
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return null;
    }
}
