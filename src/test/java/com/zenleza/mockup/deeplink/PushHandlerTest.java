package com.zenleza.mockup.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.zenleza.mockup.contracts.ActivityTracker;
import com.zenleza.mockup.contracts.ClassProvider;
import com.zenleza.mockup.deeplink.handler.DeepLinkHandler;
import com.zenleza.mockup.deeplink.handler.HandlerFactory;
import com.zenleza.mockup.deeplink.model.GcmMessage;
import com.zenleza.mockup.navigation.action.NavigationAction;
import com.zenleza.mockup.navigation4.ActivityStarter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.rxjava3.core.Completable;

/** A tapped push: its "intent.screen" picks the handler, which opens the host activity. */
@RunWith(RobolectricTestRunner.class)
public class PushHandlerTest {

    static final class Host extends Activity {
    }

    private static final ClassProvider CLASSES = new ClassProvider() {
        @Override public Class<?> getTargetClass() { return Host.class; }
        @Override public Class<?> getHostClass() { return Host.class; }
        @Override public Class<?> getReceiverClass() { return Host.class; }
    };

    /** The app's state as the handlers see it: started or not, with its current activity. */
    private static final class Tracker implements ActivityTracker {
        final Activity current;

        Tracker(Activity current) { this.current = current; }

        @Override public Activity getCurrentActivity() { return current; }
        @Override public boolean isInForeground() { return current != null; }
        @Override public boolean isStarted() { return current != null; }
        @Override public Completable observeVisibility() { return Completable.complete(); }
        @Override public void onActivityCreated(Activity a, Bundle b) { }
        @Override public void onActivityStarted(Activity a) { }
        @Override public void onActivityResumed(Activity a) { }
        @Override public void onActivityPaused(Activity a) { }
        @Override public void onActivityStopped(Activity a) { }
        @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        @Override public void onActivityDestroyed(Activity a) { }
    }

    private static DeepLinkHandler handler(String json, Activity current) {
        GcmMessage message = new Gson().fromJson(json, GcmMessage.class);
        return HandlerFactory.INSTANCE.createHandler(message, new ActivityStarter(CLASSES), new Tracker(current));
    }

    @Test
    public void supportPushOpensTicketsInNewTaskWhenAppIsNotRunning() {
        Application app = RuntimeEnvironment.getApplication();
        handler("{\"intent\":{\"screen\":\"chat-support\"}}", null).handle(app);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Host.class.getName(), started.getComponent().getClassName());
        assertEquals(NavigationAction.TICKET.getAction(), started.getAction());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());
    }

    @Test
    public void dashboardPushStartsFromTheCurrentActivityWhenAppIsRunning() {
        Activity current = Robolectric.buildActivity(Activity.class).setup().get();
        handler("{\"intent\":{\"screen\":\"dashboard\"}}", current).handle(RuntimeEnvironment.getApplication());

        Intent started = shadowOf(current).getNextStartedActivity();
        assertEquals(Host.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());
        assertNull(started.getAction());
    }

    @Test
    public void pushWithoutKnownScreenHasNoHandler() {
        assertNull(handler("{\"intent\":{\"screen\":\"unknown\"}}", null));
        assertNull(handler("{\"notification\":{\"title\":\"t\",\"body\":\"b\"}}", null));
        assertNull(HandlerFactory.INSTANCE.createHandler(null, new ActivityStarter(CLASSES), new Tracker(null)));
    }
}
