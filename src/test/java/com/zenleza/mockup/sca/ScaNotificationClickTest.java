package com.zenleza.mockup.sca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.zenleza.mockup.MainActivity;
import com.zenleza.mockup.contracts.ActivityTracker;
import com.zenleza.mockup.contracts.ClassProvider;
import com.zenleza.mockup.di.DiBootstrap;
import com.zenleza.mockup.di.Factory;
import com.zenleza.mockup.di.ModuleFactory;
import com.zenleza.mockup.navigation4.ActivityStarter;
import com.zenleza.mockup.navigation4.ScreenNavigator;
import com.zenleza.mockup.sca.okay.notification.ScaNotificationClickReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

import kotlin.Unit;

/** Tapping an SCA notification opens the main activity only when the app is in the background. */
@RunWith(RobolectricTestRunner.class)
public class ScaNotificationClickTest {

    private final boolean[] foreground = {false};

    private void bindApp() {
        ActivityTracker tracker = (ActivityTracker) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ActivityTracker.class}, (p, m, a) -> m.getName().equals("isInForeground")
                        ? (Object) foreground[0] : m.getReturnType() == boolean.class ? Boolean.FALSE : null);
        ClassProvider classes = (ClassProvider) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ClassProvider.class}, (p, m, a) -> MainActivity.class);
        DiBootstrap.INSTANCE.initDi(c -> {
            c.loadModules(ModuleFactory.INSTANCE.createModule(b -> {
                b.bind(ActivityTracker.class, null, true, new Factory<>(x -> tracker));
                b.bind(ScreenNavigator.class, null, true, new Factory<>(x -> new ActivityStarter(classes)));
                return Unit.INSTANCE;
            }));
            return Unit.INSTANCE;
        });
    }

    @Test
    public void backgroundTapStartsMainActivityAsNewTaskForegroundTapIsIgnored() {
        Application app = RuntimeEnvironment.getApplication();
        bindApp();

        new ScaNotificationClickReceiver().onReceive(app, new Intent());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());

        foreground[0] = true;
        new ScaNotificationClickReceiver().onReceive(app, new Intent());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
