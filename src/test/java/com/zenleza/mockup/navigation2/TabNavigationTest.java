package com.zenleza.mockup.navigation2;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zenleza.mockup.analytics3.TicketEventAction;
import com.zenleza.mockup.contracts.FragmentFactory2;
import com.zenleza.mockup.di.DiBootstrap;
import com.zenleza.mockup.di.Factory;
import com.zenleza.mockup.di.ModuleFactory;
import com.zenleza.mockup.navigation3.AccessControlledView;
import com.zenleza.mockup.navigation4.ScreenFactory;
import com.zenleza.mockup.navigation4.ScreenType;
import com.zenleza.mockup.resources.R;
import com.zenleza.mockup.scope.Scope;
import com.zenleza.mockup.scope.ScopeRegistryKtKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import kotlin.Unit;
import ru.terrakok.cicerone.Screen;

/** The tab roots: each tab fragment opens its screens through the app's ScreenFactory and navigator. */
@RunWith(RobolectricTestRunner.class)
public class TabNavigationTest {

    /** A screen named by its ScreenType; its fragment carries that name. */
    public static class Named extends AccessControlledView {
        Named(String name) {
            screenKey = name;
        }

        @Override
        public Fragment createFragment() {
            Fragment fragment = new Fragment();
            Bundle args = new Bundle();
            args.putString("screen", screenKey);
            fragment.setArguments(args);
            return fragment;
        }
    }

    private static final class NoDialogs implements FragmentFactory2 {
        public DialogFragment createDialogFragment(int resId) { throw new AssertionError(); }
        public Fragment createFragment(int id) { throw new AssertionError(); }
        public int getIdByName(String controlId) { return 0; }
    }

    /** Hosts the tab, returns "shown screen | back stack". */
    private static String open(Fragment tab) {
        DiBootstrap.INSTANCE.initDi(c -> {
            c.loadModules(ModuleFactory.INSTANCE.createModule(b -> {
                b.bind(FragmentFactory2.class, null, true, new Factory<>(p -> new NoDialogs()));
                b.bind(ScreenFactory.class, null, true, new Factory<>(p ->
                        (ScreenFactory) (ScreenType type, Bundle bundle) -> (Screen) new Named(type.name())));
                return Unit.INSTANCE;
            }));
            return Unit.INSTANCE;
        });
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ShadowLooper.idleMainLooper();
        FragmentManager fm = tab.getChildFragmentManager();
        StringBuilder out = new StringBuilder(fm.findFragmentById(R.id.container).getArguments().getString("screen")).append(" |");
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            out.append(' ').append(fm.getBackStackEntryAt(i).getName());
        }
        return out.toString();
    }

    @Test
    public void transactionsTabOpensTransactionAsRoot() {
        assertEquals("TRANSACTION |", open(new TransactionNavFragment()));
    }

    @Test
    public void moreTabOpensSupportAboveMoreOnlyForTheTicketAction() {
        assertEquals("MORE |", open(new MoreNavFragment()));

        Scope scope = ScopeRegistryKtKt.createRootScope();
        TicketEventAction.INSTANCE.invoke(scope);
        MoreNavFragment tab = new MoreNavFragment();
        tab.setArguments(scope.getId().toBundle());
        assertEquals("SUPPORT | SUPPORT", open(tab));
    }
}
