package com.zenleza.mockup.navigation3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenleza.mockup.LayoutIds;
import com.zenleza.mockup.analytics2.AnalyticsTracker;
import com.zenleza.mockup.contracts.ConfigHolder;
import com.zenleza.mockup.contracts.FragmentFactory2;
import com.zenleza.mockup.contracts.SizeProvider;
import com.zenleza.mockup.core.domain.model.common.RemoteConfig;
import com.zenleza.mockup.di.DiBootstrap;
import com.zenleza.mockup.di.Factory;
import com.zenleza.mockup.di.ModuleFactory;
import com.zenleza.mockup.dialog.ActivityHolder;
import com.zenleza.mockup.format.TaskDescriptionSetter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;

import clientapp.swiftcom.org.R;
import kotlin.Unit;
import ru.terrakok.cicerone.Router;

/** The host activities' base: its router drives the container that SizeProvider names, only while resumed. */
@RunWith(RobolectricTestRunner.class)
public class BaseNavigationActivityTest {

    public static class Host extends BaseNavigationActivity {
    }

    public static class First extends AccessControlledView {
        @Override
        public Fragment createFragment() {
            return new Fragment();
        }
    }

    public static class Second extends AccessControlledView {
        @Override
        public Fragment createFragment() {
            return new Fragment();
        }
    }

    private static final class NoDialogs implements FragmentFactory2 {
        public DialogFragment createDialogFragment(int resId) { throw new AssertionError(); }
        public Fragment createFragment(int id) { throw new AssertionError(); }
        public int getIdByName(String controlId) { return 0; }
    }

    @Test
    public void routerShowsScreensInTheContainerWhileResumedAndSurvivesRecreation() {
        RemoteConfig config = new RemoteConfig(0L, 0L, 0L, false, false, false, false, false, false);
        DiBootstrap.INSTANCE.initDi(c -> {
            c.loadModules(ModuleFactory.INSTANCE.createModule(m -> {
                m.bind(ConfigHolder.class, null, true, new Factory<>(p -> new ConfigHolder() {
                    public void reset() {
                    }

                    public RemoteConfig getConfig() {
                        return config;
                    }
                }));
                m.bind(SizeProvider.class, null, true, new Factory<>(p -> new LayoutIds()));
                m.bind(ActivityHolder.class, null, true, new Factory<>(p -> new TaskDescriptionSetter()));
                m.bind(FragmentFactory2.class, null, true, new Factory<>(p -> new NoDialogs()));
                m.bind(AnalyticsTracker.class, null, true, new Factory<>(p -> (AnalyticsTracker) Proxy.newProxyInstance(
                        AnalyticsTracker.class.getClassLoader(), new Class<?>[]{AnalyticsTracker.class}, (o, method, args) -> null)));
                return Unit.INSTANCE;
            }));
            return Unit.INSTANCE;
        });
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        Host host = controller.get();
        Router router = host.getNavigator();
        FragmentManager fm = host.getSupportFragmentManager();

        router.h(new First());
        ShadowLooper.idleMainLooper();
        assertTrue(fm.findFragmentById(R.id.container) != null);

        controller.pause();
        router.e(new Second());
        ShadowLooper.idleMainLooper();
        assertEquals(0, fm.getBackStackEntryCount());
        controller.resume();
        ShadowLooper.idleMainLooper();
        assertEquals(1, fm.getBackStackEntryCount());

        controller.recreate();
        assertSame(router, controller.get().getNavigator());
    }
}
