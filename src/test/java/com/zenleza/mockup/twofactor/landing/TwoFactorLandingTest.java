package com.zenleza.mockup.twofactor.landing;

import static org.junit.Assert.assertEquals;

import com.zenleza.mockup.contracts.PurchaseFlow;
import com.zenleza.mockup.LayoutIds;
import com.zenleza.mockup.MockupModuleProvider;
import com.zenleza.mockup.contracts.SizeProvider;
import com.zenleza.mockup.di.DiBootstrap;
import com.zenleza.mockup.di.Factory;
import com.zenleza.mockup.di.ModuleFactory;
import com.zenleza.mockup.listeners.ActivityReadyListener;
import com.zenleza.mockup.listeners.PermissionRequester;
import com.zenleza.mockup.navigation3.RecordingHostActivity;
import com.zenleza.mockup.navigation4.ScreenFactory;
import com.zenleza.mockup.navigation4.ScreenType;
import com.zenleza.mockup.resources7.ResourceIds;

import java.lang.reflect.Proxy;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The two-factor landing screen: its button replaces the landing with the two-factor manager. */
@RunWith(RobolectricTestRunner.class)
public class TwoFactorLandingTest {

    private static <T> T idle(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (o, m, a) -> null));
    }

    @Test
    public void continueOpensTheManager() {
        ScreenFactory screens = RecordingHostActivity.namedScreens();
        DiBootstrap.INSTANCE.initDi(c -> {
            c.loadModules(ModuleFactory.INSTANCE.createModule(m -> {
                m.bind(ActivityReadyListener.class, null, true, new Factory<>(p -> idle(ActivityReadyListener.class)));
                m.bind(PurchaseFlow.class, null, true, new Factory<>(p -> idle(PurchaseFlow.class)));
                m.bind(PermissionRequester.class, null, true, new Factory<>(p -> idle(PermissionRequester.class)));
                m.bind(ScreenFactory.class, null, true, new Factory<>(p -> screens));
                m.bind(SizeProvider.class, null, true, new Factory<>(p -> new LayoutIds()));
                m.bind(com.zenleza.mockup.dialog.ScreenFactory.class, null, true, new Factory<>(p -> new MockupModuleProvider()));
                return Unit.INSTANCE;
            }));
            return Unit.INSTANCE;
        });
        RecordingHostActivity activity = Robolectric.buildActivity(RecordingHostActivity.class).setup().get();
        PresenterInitializer screen = new PresenterInitializer();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();

        screen.requireView().findViewById(ResourceIds.btnOk).performClick();

        assertEquals(List.of(ScreenType.TWO_FACTOR_MANAGER), activity.replaced);
    }
}
