package com.zenleza.mockup.navigation3;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.zenleza.mockup.navigation4.ScreenFactory;
import com.zenleza.mockup.navigation4.ScreenType;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import ru.terrakok.cicerone.Router;
import ru.terrakok.cicerone.Screen;

/** Test host for screens that navigate through their activity's router: records the screen types opened, replaced and made the root. */
public class RecordingHostActivity extends FragmentActivity implements ScreenNavigatorHolder {

    /** A screen that only carries the type the screen factory was asked for. */
    public static final class NamedScreen extends Screen {
        final ScreenType type;

        NamedScreen(ScreenType type) {
            this.type = type;
        }
    }

    /** A screen factory that hands out a {@link NamedScreen} for each type. */
    public static ScreenFactory namedScreens() {
        return (ScreenFactory) Proxy.newProxyInstance(ScreenFactory.class.getClassLoader(),
                new Class<?>[]{ScreenFactory.class}, (proxy, method, args) -> new NamedScreen((ScreenType) args[0]));
    }

    public final List<ScreenType> opened = new ArrayList<>();
    public final List<ScreenType> replaced = new ArrayList<>();
    public final List<ScreenType> roots = new ArrayList<>();
    public int exits;

    private final Router router = new Router() {
        @Override
        public void navigateTo(Screen screen) {
            opened.add(((NamedScreen) screen).type);
        }

        @Override
        public void replaceScreen(Screen screen) {
            replaced.add(((NamedScreen) screen).type);
        }

        @Override
        public void newRootScreen(Screen screen) {
            roots.add(((NamedScreen) screen).type);
        }

        @Override
        public void exit() {
            exits++;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new android.widget.FrameLayout(this));
    }

    @NonNull
    @Override
    public Router getNavigator() {
        return router;
    }
}
