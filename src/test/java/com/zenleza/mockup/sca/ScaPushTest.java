package com.zenleza.mockup.sca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.zenleza.mockup.analytics2.AnalyticsEvent;
import com.zenleza.mockup.analytics2.AnalyticsTracker;
import com.zenleza.mockup.contracts.ActivityTracker;
import com.zenleza.mockup.contracts.ClassProvider;
import com.zenleza.mockup.contracts.ErrorHandler;
import com.zenleza.mockup.contracts.LifecycleTracker;
import com.zenleza.mockup.contracts.PushTokenManager;
import com.zenleza.mockup.entity.user.ProfileSource;
import com.zenleza.mockup.exceptions2.ServiceException2;
import com.zenleza.mockup.navigation4.ScreenFactory;
import com.zenleza.mockup.sca.authorization.ScaAuthorizationPresenter;
import com.zenleza.mockup.sca.core.ScaAnalyticsReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** An SCA push is checked against the signed-in user, reported, and shown while the app is in the background. */
@RunWith(RobolectricTestRunner.class)
public class ScaPushTest {

    private final List<Bundle> pushEvents = new ArrayList<>();
    private final List<AnalyticsEvent> events = new ArrayList<>();
    private final List<Throwable> errors = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private static <T> T stub(Class<T> type, java.lang.reflect.InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(ScaPushTest.class.getClassLoader(), new Class<?>[]{type}, handler);
    }

    private static Object none(Object proxy, java.lang.reflect.Method m, Object[] a) {
        return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
    }

    private ScaAuthorizationPresenter presenter() {
        AnalyticsTracker analytics = stub(AnalyticsTracker.class, (p, m, a) -> {
            if (m.getName().equals("trackWithBundle")) {
                events.add((AnalyticsEvent) a[0]);
                if (a[0] == AnalyticsEvent.SCA_AUTH_PUSH_RECEIVED) pushEvents.add((Bundle) a[1]);
            }
            return null;
        });
        ErrorHandler errorHandler = stub(ErrorHandler.class, (p, m, a) -> {
            if (m.getName().equals("handleError")) errors.add((Throwable) a[0]);
            return null;
        });
        return new ScaAuthorizationPresenter(stub(ProfileSource.class, ScaPushTest::none),
                new ScaAnalyticsReporter(analytics, errorHandler),
                stub(ActivityTracker.class, ScaPushTest::none), stub(LifecycleTracker.class, ScaPushTest::none),
                stub(ClassProvider.class, ScaPushTest::none), stub(ScreenFactory.class, ScaPushTest::none),
                stub(PushTokenManager.class, ScaPushTest::none));
    }

    private static Bundle push(String data, String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        if (userId != null) bundle.putString("transientData", "{\"userId\":\"" + userId + "\"}");
        return bundle;
    }

    @Test
    public void pushForSignedInUserInBackgroundIsShownAndOthersAreReported() {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        ScaAuthorizationPresenter presenter = presenter();

        // No one is signed in and the push names no user: it is for this device, shown as a notification.
        presenter.restoreState(push("{\"sessionId\":42,\"tenantId\":1}", null));
        assertEquals(1, shadowOf(notifications).size());
        assertEquals("42", pushEvents.get(0).getString("session_id"));
        assertEquals(false, pushEvents.get(0).getBoolean("ignored"));

        // A push for another user is counted as ignored, reported, and not shown.
        presenter.restoreState(push("{\"sessionId\":43,\"tenantId\":1}", "someone-else"));
        assertEquals(1, shadowOf(notifications).size());
        assertEquals(true, pushEvents.get(1).getBoolean("ignored"));
        assertTrue(errors.get(0) instanceof ServiceException2.ForbiddenException);

        // An unreadable push is reported as a parse error.
        presenter.restoreState(push("[1,2]", null));
        assertEquals(AnalyticsEvent.SCA_AUTH_PARSE_PUSH_ERROR, events.get(events.size() - 1));
        assertTrue(errors.get(1) instanceof ServiceException2.NotFoundException);
    }
}
