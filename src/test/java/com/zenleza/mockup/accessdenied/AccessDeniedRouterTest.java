package com.zenleza.mockup.accessdenied;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.zenleza.mockup.bitmask.BitFlags;
import com.zenleza.mockup.core.domain.model.common.User;
import com.zenleza.mockup.entity.user.ProfileSource;
import com.zenleza.mockup.navigation3.ScreenNavigatorHolder;
import com.zenleza.mockup.navigation4.ScreenFactory;
import com.zenleza.mockup.navigation4.ScreenType;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.terrakok.cicerone.Router;
import ru.terrakok.cicerone.Screen;

/**
 * The access-denied button without a follow-up screen in its extras (with one, LaunchActionsTest): only a
 * business client refused for identification is sent to the terms page.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessDeniedRouterTest {

    static final class NamedScreen extends Screen {
        final ScreenType type;

        NamedScreen(ScreenType type) {
            this.type = type;
        }
    }

    public static final class HostActivity extends FragmentActivity implements ScreenNavigatorHolder {
        final List<Screen> opened = new ArrayList<>();
        final Router router = new Router() {
            @Override
            public void navigateTo(Screen screen) {
                opened.add(screen);
            }
        };

        @NonNull
        @Override
        public Router getNavigator() {
            return router;
        }
    }

    private static AccessDeniedRouter router(String clientsType) {
        User user = new Gson().fromJson("{\"clientsType\":\"" + clientsType + "\"}", User.class);
        ProfileSource profiles = (ProfileSource) Proxy.newProxyInstance(ProfileSource.class.getClassLoader(),
                new Class<?>[]{ProfileSource.class}, (p, m, a) -> "getProfile".equals(m.getName()) ? user : null);
        ScreenFactory screens = (ScreenFactory) Proxy.newProxyInstance(ScreenFactory.class.getClassLoader(),
                new Class<?>[]{ScreenFactory.class}, (p, m, a) -> new NamedScreen((ScreenType) a[0]));
        return new AccessDeniedRouter(profiles, screens);
    }

    @Test
    public void onlyABusinessClientRefusedForIdentificationGetsTheTerms() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();

        router("INDIVIDUAL").navigate(activity, BitFlags.FAIL_IDENTIFICATION, null);
        router("BUSINESS").navigate(activity, BitFlags.FAIL_CARDS_ORDER, null);
        assertTrue(activity.opened.isEmpty());

        router("BUSINESS").navigate(activity, BitFlags.FAIL_IDENTIFICATION, null);
        assertEquals(1, activity.opened.size());
        assertEquals(ScreenType.WEB_VIEW, ((NamedScreen) activity.opened.get(0)).type);
    }
}
