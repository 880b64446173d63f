package com.zenleza.mockup.signin.welcome;

import static org.junit.Assert.assertEquals;

import com.zenleza.mockup.analytics2.AnalyticsEvent;
import com.zenleza.mockup.analytics2.AnalyticsTracker;
import com.zenleza.mockup.di.DiBootstrap;
import com.zenleza.mockup.di.ModuleFactory;
import com.zenleza.mockup.di.SingletonProvider;
import com.zenleza.mockup.navigation3.RecordingHostActivity;
import com.zenleza.mockup.navigation4.ScreenFactory;
import com.zenleza.mockup.navigation4.ScreenType;
import com.zenleza.mockup.signin.ViewIds;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The welcome screen: its two choices open sign-up (tracked) and sign-in through the activity's router. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeFragmentTest {

    private final List<Object> tracked = new ArrayList<>();

    @Before
    public void setUp() {
        ScreenFactory screens = RecordingHostActivity.namedScreens();
        AnalyticsTracker analytics = (AnalyticsTracker) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AnalyticsTracker.class}, (proxy, method, args) -> {
                    if ("track".equals(method.getName())) tracked.add(args[0]);
                    return null;
                });
        DiBootstrap.INSTANCE.initDi(c -> {
            c.loadModules(ModuleFactory.INSTANCE.createModule(b -> {
                b.bind(ScreenFactory.class, null, true, new SingletonProvider<>(true, p -> screens));
                b.bind(AnalyticsTracker.class, null, true, new SingletonProvider<>(true, p -> analytics));
                return Unit.INSTANCE;
            }));
            return Unit.INSTANCE;
        });
    }

    @Test
    public void choicesOpenSignUpAndSignIn() {
        RecordingHostActivity activity = Robolectric.buildActivity(RecordingHostActivity.class).setup().get();
        WelcomeFragment fragment = new WelcomeFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();

        fragment.requireView().findViewById(ViewIds.button_create_account).performClick();
        fragment.requireView().findViewById(ViewIds.sign_in).performClick();

        assertEquals(List.of(ScreenType.SIGN_UP_START, ScreenType.SIGN_IN), activity.opened);
        assertEquals(List.of(AnalyticsEvent.SIGN_UP_START), tracked);
    }
}
