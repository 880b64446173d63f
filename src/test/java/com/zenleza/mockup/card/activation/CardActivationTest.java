package com.zenleza.mockup.card.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.google.gson.Gson;
import com.zenleza.mockup.analytics2.AnalyticsTracker;
import com.zenleza.mockup.api.AuthService;
import com.zenleza.mockup.base.ProgressView2;
import com.zenleza.mockup.card.flow.CardBundle;
import com.zenleza.mockup.config.AppConfig;
import com.zenleza.mockup.contracts.AuthManager;
import com.zenleza.mockup.contracts.LifecycleTracker;
import com.zenleza.mockup.contracts.PurchaseFlow;
import com.zenleza.mockup.contracts.ResourceNames;
import com.zenleza.mockup.contracts.ServiceLocator;
import com.zenleza.mockup.contracts.StatusSource;
import com.zenleza.mockup.core.domain.model.common.Card;
import com.zenleza.mockup.core.domain.model.common.User;
import com.zenleza.mockup.core.utils.AppContextHolder;
import com.zenleza.mockup.di.DiBootstrap;
import com.zenleza.mockup.di.ModuleFactory;
import com.zenleza.mockup.di.SingletonProvider;
import com.zenleza.mockup.listeners.ActivityReadyListener;
import com.zenleza.mockup.listeners.PermissionRequester;
import com.zenleza.mockup.navigation.action.NavigationAction;
import com.zenleza.mockup.network.NoProxyConfig;
import com.zenleza.mockup.network.NullDnsNetwork;
import com.zenleza.mockup.network.RestClientAdapter;
import com.zenleza.mockup.network.RetrofitProvider;
import com.zenleza.mockup.network.TrustConfig;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stubs.bank.BankServer;

/** Activating a received card: a number that cannot be a card is refused on the phone and never sent to the bank. */
@RunWith(RobolectricTestRunner.class)
public class CardActivationTest {

    private BankServer server;
    private final List<String> messages = new ArrayList<>();
    private final List<Card> results = new ArrayList<>();
    private CardActivationPresenter presenter;

    @SuppressWarnings("unchecked")
    private static <T> T idle(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            Class<?> r = m.getReturnType();
            if (r == boolean.class) return Boolean.FALSE;
            if (r == int.class) return 0;
            if (r == long.class) return 0L;
            return null;
        });
    }

    @Before
    public void setUp() throws Exception {
        server = BankServer.start();
        AppContextHolder.INSTANCE.setContext(RuntimeEnvironment.getApplication());
        ResourceNames names = (ResourceNames) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ResourceNames.class}, (p, m, a) -> "device-1");
        DiBootstrap.INSTANCE.initDi(c -> {
            c.loadModules(ModuleFactory.INSTANCE.createModule(b -> {
                b.bind(ActivityReadyListener.class, null, true, new SingletonProvider<>(true, p -> idle(ActivityReadyListener.class)));
                b.bind(PermissionRequester.class, null, true, new SingletonProvider<>(true, p -> idle(PermissionRequester.class)));
                b.bind(PurchaseFlow.class, null, true, new SingletonProvider<>(true, p -> idle(PurchaseFlow.class)));
                // The app is not locked, so the request goes at once.
                b.bind(LifecycleTracker.class, null, true, new SingletonProvider<>(true, p -> idle(LifecycleTracker.class)));
                b.bind(AuthService.class, null, true, new SingletonProvider<>(true, p -> new RestClientAdapter(new RetrofitProvider(AppConfig.instance.getSupportUrl(),
                        AppConfig.instance.getFeedbackUrl(), idle(AuthManager.class), names, new NoProxyConfig(), new TrustConfig(), new NullDnsNetwork()))));
                return Unit.INSTANCE;
            }));
            return Unit.INSTANCE;
        });
        presenter = new CardActivationPresenter();
        presenter.setView((GpsScreen) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{GpsScreen.class},
                (p, m, a) -> {
                    if ("showTopSnackbar".equals(m.getName())) messages.add((String) a[0]);
                    return null;
                }));
        presenter.setNavigator((GpsView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{GpsView.class},
                (p, m, a) -> {
                    if ("showResult".equals(m.getName())) results.add((Card) a[0]);
                    return "onBackPressed".equals(m.getName()) ? Boolean.FALSE : null;
                }));
        presenter.setProgressAnimationUi(idle(ProgressView2.class));
        presenter.setAnalytics(idle(AnalyticsTracker.class));
        presenter.setDataRepository((ServiceLocator) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ServiceLocator.class}, (p, m, a) -> "provider".equals(m.getName()) ? Observable.never() : null));
        presenter.setInteractor(new CardActivationInteractorImpl((StatusSource) () -> Single.just(new User())));
        presenter.replaceScreen(NavigationAction.UNKNOWN, CardBundle.CardBundleMapper.toBundle(
                new Gson().fromJson("{\"id\":\"card-7\",\"cardIdentity\":\"ident-7\"}", Card.class)));
        presenter.onRestoreState(null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private Set<String> activated() {
        Object cards = server.state().get("activatedCards");
        return cards == null ? Set.of() : (Set<String>) cards;
    }

    @Test
    public void numbersThatCannotBeACardNeverReachTheBank() {
        presenter.showMessage("");
        presenter.showMessage("5555 5555 5555 444");
        presenter.showMessage("5555 5555 5555 4445");

        assertEquals(3, messages.size());
        assertTrue(messages.get(0) != null && !messages.get(0).equals(messages.get(1)));
        assertEquals(messages.get(1), messages.get(2));
        assertTrue(activated().isEmpty());
        assertTrue(results.isEmpty());
    }
}
