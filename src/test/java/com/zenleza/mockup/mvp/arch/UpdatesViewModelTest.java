package com.zenleza.mockup.mvp.arch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.zenleza.mockup.mvp.arch.router.ReplaceStrategy;
import com.zenleza.mockup.mvp.arch.state.StateChangeListener;
import com.zenleza.mockup.mvp.arch.state.Stateful;
import com.zenleza.mockup.mvp.arch.state.UpdateBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** How the screens' view models hand updates to their views across the view's lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class UpdatesViewModelTest {

    static final class Shown implements Stateful {
        final String name;
        Shown(String name) { this.name = name; }
    }

    static final class Vm extends UpdatesViewModel<Object, Shown> {
        void show(String name) { postViewUpdate(new Shown(name), ReplaceStrategy.INSTANCE); }
        void message(String text) { postMessage(text); }
    }

    private final List<String> seen = new ArrayList<>();

    private void render(Vm vm, FragmentActivity owner) {
        vm.render(owner, new StateChangeListener<Shown>() {
                    @Override
                    public void onStateChanged(Shown s, boolean restoring) {
                        seen.add(s.name + (restoring ? "*" : ""));
                    }
                },
                (UpdateBase u, boolean restoring) -> seen.add("text:" + ((UpdateBase.TextUpdate) u).getText()
                        + (restoring ? "*" : "")));
    }

    @Test
    public void updatesWaitForStartAndAreReplayedToANewView() throws Exception {
        Vm vm = new Vm();
        ActivityController<FragmentActivity> first = Robolectric.buildActivity(FragmentActivity.class).create();
        vm.message("hi");
        vm.show("a");
        render(vm, first.get());
        assertTrue(seen.isEmpty());

        first.start();
        assertEquals(List.of("text:hi*", "a*"), seen);
        first.resume();
        vm.show("b");
        assertEquals("b", seen.get(2));

        // A new view gets the kept state again: the last of each kind.
        first.pause().stop().destroy();
        seen.clear();
        render(vm, Robolectric.buildActivity(FragmentActivity.class).create().get());
        assertEquals(List.of("text:hi*", "b*"), seen);

        AtomicReference<Throwable> offMain = new AtomicReference<>();
        Thread t = new Thread(() -> {
            try {
                vm.show("c");
            } catch (Throwable e) {
                offMain.set(e);
            }
        });
        t.start();
        t.join();
        assertTrue(offMain.get() instanceof IllegalThreadStateException);
    }
}
