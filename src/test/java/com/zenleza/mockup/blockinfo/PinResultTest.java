package com.zenleza.mockup.blockinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.reflect.TypeToken;
import com.zenleza.mockup.contracts.PurchaseFlow;
import com.zenleza.mockup.di.DiBootstrap;
import com.zenleza.mockup.di.Factory;
import com.zenleza.mockup.di.ModuleFactory;
import com.zenleza.mockup.listeners.ActivityReadyListener;
import com.zenleza.mockup.listeners.PermissionRequester;
import com.zenleza.mockup.scope.Scope;
import com.zenleza.mockup.scope.ScopeRegistryKtKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/** The card PIN result screen: the result text the operation left in the scope is shown, and back closes it. */
@RunWith(RobolectricTestRunner.class)
public class PinResultTest {

    private static <T> T idle(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (o, m, a) -> null));
    }

    @Test
    public void showsTheStoredResultAndClosesOnBack() {
        DiBootstrap.INSTANCE.initDi(c -> {
            c.loadModules(ModuleFactory.INSTANCE.createModule(m -> {
                m.bind(ActivityReadyListener.class, null, true, new Factory<>(p -> idle(ActivityReadyListener.class)));
                m.bind(PurchaseFlow.class, null, true, new Factory<>(p -> idle(PurchaseFlow.class)));
                m.bind(PermissionRequester.class, null, true, new Factory<>(p -> idle(PermissionRequester.class)));
                return Unit.INSTANCE;
            }));
            return Unit.INSTANCE;
        });
        Scope scope = ScopeRegistryKtKt.createScope("pin-result", null, s -> {
            s.setValue(new TypeToken<String>() {}.toString(), "PIN changed");
            return Unit.INSTANCE;
        });
        List<String> shown = new ArrayList<>();
        int[] closed = {0};
        PinResultPresenterImpl presenter = new PinResultPresenterImpl();
        presenter.setView(shown::add);
        presenter.setNavigator(() -> closed[0]++);
        presenter.setScope(scope);

        presenter.onRestoreState(null);
        assertEquals("PIN changed", shown.get(0));

        assertTrue(presenter.onBackPressed());
        presenter.close();
        assertEquals(2, closed[0]);
    }
}
