package com.zenleza.mockup.g1.unavailable;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.zenleza.mockup.navigation3.ScreenNavigatorHolder;
import com.zenleza.mockup.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.terrakok.cicerone.Router;

/** The maintenance notice: its close button leaves through the activity's router. */
@RunWith(RobolectricTestRunner.class)
public class ServiceUnavailableFragmentTest {

    static final class CountingRouter extends Router {
        int exits;

        @Override
        public void exit() {
            exits++;
        }
    }

    public static final class HostActivity extends FragmentActivity implements ScreenNavigatorHolder {
        final CountingRouter router = new CountingRouter();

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

    @Test
    public void closeExitsThroughActivityRouter() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        ServiceUnavailableFragment fragment = new ServiceUnavailableFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();

        View close = fragment.requireView().findViewById(R.id.close);
        close.performClick();

        assertEquals(1, activity.router.exits);
    }
}
