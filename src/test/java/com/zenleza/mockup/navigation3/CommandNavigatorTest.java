package com.zenleza.mockup.navigation3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zenleza.mockup.contracts.FragmentFactory2;
import com.zenleza.mockup.di.DiBootstrap;
import com.zenleza.mockup.di.Factory;
import com.zenleza.mockup.di.ModuleFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import kotlin.Unit;
import ru.terrakok.cicerone.Cicerone;
import ru.terrakok.cicerone.Router;

/** The app's navigation: a Router from CiceroneViewModel drives CommandNavigator over one container. */
@RunWith(RobolectricTestRunner.class)
public class CommandNavigatorTest {

    /** A page with a view, so that the screens' enter and exit animations are loaded. */
    public static class Page extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            return new FrameLayout(requireContext());
        }
    }

    public static class FirstScreen extends AccessControlledScreen {
        @Override
        public Fragment createFragment() {
            return new Page();
        }
    }

    public static class SecondScreen extends AccessControlledDialog {
        @Override
        public Fragment createFragment() {
            return new Page();
        }
    }

    /** No screen is mapped to an access-denied dialog (ids of 0). */
    private static final class NoDialogs implements FragmentFactory2 {
        public DialogFragment createDialogFragment(int resId) { throw new AssertionError(); }
        public Fragment createFragment(int id) { throw new AssertionError(); }
        public int getIdByName(String controlId) { return 0; }
    }

    @Test
    public void forwardBackAndNewRoot() {
        DiBootstrap.INSTANCE.initDi(c -> {
            c.loadModules(ModuleFactory.INSTANCE.createModule(b -> {
                b.bind(FragmentFactory2.class, null, true, new Factory<>(p -> new NoDialogs()));
                return Unit.INSTANCE;
            }));
            return Unit.INSTANCE;
        });
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Cicerone<Router> cicerone = new CiceroneViewModel().getCicerone();
        Router router = cicerone.d();
        FragmentManager fm = activity.getSupportFragmentManager();

        // Commands sent while no navigator is bound wait for it.
        router.e(new FirstScreen());
        cicerone.c().a(new CommandNavigator(activity, android.R.id.content));
        router.e(new SecondScreen());
        ShadowLooper.idleMainLooper();
        assertEquals(2, fm.getBackStackEntryCount());
        assertEquals(SecondScreen.class.getCanonicalName(), fm.getBackStackEntryAt(1).getName());

        router.c(new FirstScreen());
        ShadowLooper.idleMainLooper();
        assertEquals(1, fm.getBackStackEntryCount());

        router.h(new SecondScreen());
        ShadowLooper.idleMainLooper();
        assertEquals(0, fm.getBackStackEntryCount());
        assertTrue(fm.findFragmentById(android.R.id.content) != null);
        assertFalse(activity.isFinishing());

        // Back on an empty stack closes the host.
        router.d();
        assertTrue(activity.isFinishing());
    }
}
