package com.zenleza.mockup.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenleza.mockup.HomeActivity;
import com.zenleza.mockup.SignedInApp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.bank.CoreEndpoints;

/** The news alerts overview, from an alert on home, on the alerts the bank's stand-in holds. */
@RunWith(RobolectricTestRunner.class)
public class AlertsOverviewTest {

    @After
    public void tearDown() {
        SignedInApp.stop();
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

    private static String shownScreen(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(SignedInApp.id(home, "container")).getClass().getSimpleName();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void anAlertOnHomeOpensTheOverviewWhichMarksItViewedAndDeletesAlertsAtTheBankThenCloses() {
        List<Map<String, Object>> alerts = new ArrayList<>(List.of(alert(1, "ext-1"), alert(2, "ext-2")));
        HomeActivity home = SignedInApp.start(server -> {
            ((Map<String, List<Map<String, Object>>>) server.state().get("userNotifications")).put(CoreEndpoints.DEMO_LOGIN, alerts);
            return Unit.INSTANCE;
        });
        SignedInApp.clickText(home, "alert 1");
        assertEquals("WidgetSetupScreen", shownScreen(home));
        assertTrue(SignedInApp.texts(home).containsAll(List.of("alert 1", "text 1")));
        // The alert opened is marked viewed at the bank, the other one is not.
        SignedInApp.await("alert 1 viewed", () -> Boolean.TRUE.equals(alerts.get(0).get("isViewed")));
        assertEquals(Boolean.FALSE, alerts.get(1).get("isViewed"));

        SignedInApp.clickMenuItem(home, "delete");
        SignedInApp.await("the first alert deleted", () -> alerts.size() == 1 && !SignedInApp.texts(home).contains("alert 1"));
        assertEquals(2L, ((Number) alerts.get(0).get("id")).longValue());
        assertTrue(SignedInApp.texts(home).contains("alert 2"));

        SignedInApp.clickMenuItem(home, "delete");
        SignedInApp.await("the overview closed", () -> alerts.isEmpty() && !"WidgetSetupScreen".equals(shownScreen(home)));
        assertTrue(SignedInApp.texts(home).contains("Dashboard"));
        assertFalse(SignedInApp.texts(home).contains("alert 2"));
    }
}
