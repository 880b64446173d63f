package com.zenleza.mockup.signin.twofactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.zenleza.mockup.api.AuthService;
import com.zenleza.mockup.auth3.AuthRepository;
import com.zenleza.mockup.contracts.AuthManager;
import com.zenleza.mockup.contracts.LifecycleTracker;
import com.zenleza.mockup.contracts.PurchaseFlow;
import com.zenleza.mockup.contracts.ResourceNames;
import com.zenleza.mockup.contracts.ServiceLocator;
import com.zenleza.mockup.di.DiBootstrap;
import com.zenleza.mockup.di.ModuleFactory;
import com.zenleza.mockup.di.SingletonProvider;
import com.zenleza.mockup.f0.signin.Credentials;
import com.zenleza.mockup.holder.ValueHolder;
import com.zenleza.mockup.mvp.arch.state.UpdateBase;
import com.zenleza.mockup.network.NoProxyConfig;
import com.zenleza.mockup.network.NullDnsNetwork;
import com.zenleza.mockup.network.RestClientAdapter;
import com.zenleza.mockup.network.RetrofitProvider;
import com.zenleza.mockup.network.TrustConfig;
import com.zenleza.mockup.scope.Scope;
import com.zenleza.mockup.scope.ScopeRegistryKtKt;
import com.zenleza.mockup.screen.Refreshable;
import com.zenleza.mockup.signin.twofactor.ui.missedcall.offer.TwoFactorMissedCallOfferViewModel;
import com.zenleza.mockup.ui.missedcall.offer.MissedCallOfferAction;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ru.terrakok.cicerone.Router;
import stubs.bank.BankServer;
import stubs.bank.CoreEndpoints;

/**
 * The two-factor missed-call offer: "call me" signs in again asking for the missed-call factor,
 * hands the login result to the two-factor screen and goes back to it; a failed request is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class TwoFactorMissedCallOfferTest {

    private BankServer server;
    private boolean stopped;

    private static <T> T idle(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (p, m, a) -> m.getReturnType() == boolean.class ? Boolean.FALSE : null));
    }

    @After
    public void tearDown() {
        if (!stopped) server.stop();
    }

    private List<Object> callMe(boolean down, List<Object> bound, int[] exits) throws Exception {
        server = BankServer.start();
        DiBootstrap.INSTANCE.initDi(c -> {
            c.loadModules(ModuleFactory.INSTANCE.createModule(b -> {
                b.bind(PurchaseFlow.class, null, true, new SingletonProvider<>(true, p -> idle(PurchaseFlow.class)));
                b.bind(LifecycleTracker.class, null, true, new SingletonProvider<>(true, p -> idle(LifecycleTracker.class)));
                b.bind(AuthService.class, null, true, new SingletonProvider<>(true, p -> new RestClientAdapter(new RetrofitProvider(server.baseUrl(),
                        server.baseUrl(), idle(AuthManager.class), ResourceNames.class.cast(Proxy.newProxyInstance(ResourceNames.class.getClassLoader(),
                        new Class<?>[]{ResourceNames.class}, (p2, m, a) -> "test")), new NoProxyConfig(), new TrustConfig(), new NullDnsNetwork()))));
                return Unit.INSTANCE;
            }));
            return Unit.INSTANCE;
        });
        Credentials.PasswordLogin credentials = new Credentials.PasswordLogin(CoreEndpoints.DEMO_LOGIN, CoreEndpoints.DEMO_PASSWORD);
        Scope scope = ScopeRegistryKtKt.createScope("two-factor", null, s -> {
            s.setValue(new TwoFactorMissedCallOfferViewModel.OfferCredentialsType().toString(), credentials);
            return Unit.INSTANCE;
        });
        ServiceLocator locator = (ServiceLocator) Proxy.newProxyInstance(ServiceLocator.class.getClassLoader(), new Class<?>[]{ServiceLocator.class},
                (p, m, a) -> {
                    if ("bind".equals(m.getName())) bound.add(a[1]);
                    return null;
                });
        Router router = new Router() {
            @Override
            public void exit() {
                exits[0]++;
            }
        };
        TwoFactorMissedCallOfferViewModel model = new TwoFactorMissedCallOfferViewModel(
                new AuthRepository(idle(Refreshable.class), idle(AuthManager.class), idle(PurchaseFlow.class)), router, scope, locator);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Object> shown = new ArrayList<>();
        model.render(activity, null, (update, restoring) -> shown.add(update));

        if (down) {
            server.stop();
            stopped = true;
        }
        model.onAction(MissedCallOfferAction.CallMeAction.INSTANCE);
        ShadowLooper.idleMainLooper();
        return shown;
    }

    @Test
    public void callMeHandsTheLoginResultBack() throws Exception {
        List<Object> bound = new ArrayList<>();
        int[] exits = {0};
        List<Object> shown = callMe(false, bound, exits);

        assertEquals(1, exits[0]);
        assertEquals(1, bound.size());
        assertTrue(((ValueHolder<?, ?>) bound.get(0)).getEnabled());
        assertTrue(((UpdateBase.VisibilityUpdate) shown.get(0)).getVisible());
        assertTrue(!((UpdateBase.VisibilityUpdate) shown.get(shown.size() - 1)).getVisible());
    }

    @Test
    public void anUnreachableServerStaysAndIsShown() throws Exception {
        List<Object> bound = new ArrayList<>();
        int[] exits = {0};
        List<Object> shown = callMe(true, bound, exits);

        assertEquals(0, exits[0]);
        assertEquals(0, bound.size());
        assertTrue(shown.stream().anyMatch(u -> u instanceof UpdateBase.LabeledFlagDefaultUpdate));
    }
}
