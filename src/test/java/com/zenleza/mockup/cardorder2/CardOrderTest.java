package com.zenleza.mockup.cardorder2;

import static com.zenleza.mockup.card.CardTestDoubles.idle;
import static com.zenleza.mockup.card.CardTestDoubles.proxy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.zenleza.mockup.analytics2.AnalyticsTracker;
import com.zenleza.mockup.api.AuthService;
import com.zenleza.mockup.cardsync.SyncingCardRepository;
import com.zenleza.mockup.contracts.AuthManager;
import com.zenleza.mockup.contracts.LifecycleTracker;
import com.zenleza.mockup.contracts.PurchaseFlow;
import com.zenleza.mockup.contracts.ResourceNames;
import com.zenleza.mockup.contracts.ServiceLocator;
import com.zenleza.mockup.contracts.StatusSource;
import com.zenleza.mockup.core.domain.model.common.PaymentSystem;
import com.zenleza.mockup.core.domain.model.common.User;
import com.zenleza.mockup.core.utils.AppContextHolder;
import com.zenleza.mockup.di.DiBootstrap;
import com.zenleza.mockup.di.ModuleFactory;
import com.zenleza.mockup.di.SingletonProvider;
import com.zenleza.mockup.entity.user.ProfileSource;
import com.zenleza.mockup.listeners.ActivityReadyListener;
import com.zenleza.mockup.listeners.PermissionRequester;
import com.zenleza.mockup.model.TokenResponse;
import com.zenleza.mockup.navigation.action.NavigationAction;
import com.zenleza.mockup.navigation4.ScreenFactory;
import com.zenleza.mockup.network.NoProxyConfig;
import com.zenleza.mockup.network.NullDnsNetwork;
import com.zenleza.mockup.network.RestClientAdapter;
import com.zenleza.mockup.network.RetrofitProvider;
import com.zenleza.mockup.network.TrustConfig;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stubs.bank.BankServer;
import stubs.bank.CardsEndpoints;
import stubs.bank.CoreEndpoints;

/** Ordering a card: the fee is quoted, the order is placed at the bank and its ways to pay are offered. */
@RunWith(RobolectricTestRunner.class)
public class CardOrderTest {

    private BankServer server;
    private final List<Object[]> calls = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private ServiceLocator data;

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws Exception {
        server = BankServer.start();
        ((Map<String, String>) server.state().get("tokens")).put("t1", CoreEndpoints.DEMO_LOGIN);
        TokenResponse session = BankServer.GSON.fromJson("{\"access_token\":\"t1\",\"token_type\":\"Bearer\"}", TokenResponse.class);
        AuthManager auth = proxy(AuthManager.class, (p, m, a) -> "getCurrentSession".equals(m.getName()) ? session
                : m.getReturnType() == boolean.class ? Boolean.FALSE : null);
        AppContextHolder.INSTANCE.setContext(RuntimeEnvironment.getApplication());
        ResourceNames device = proxy(ResourceNames.class, (p, m, a) -> "device-1");
        data = proxy(ServiceLocator.class, (p, m, a) -> "provider".equals(m.getName()) ? Observable.never() : null);
        DiBootstrap.INSTANCE.initDi(c -> {
            c.loadModules(ModuleFactory.INSTANCE.createModule(b -> {
                b.bind(ActivityReadyListener.class, null, true, new SingletonProvider<>(true, p -> idle(ActivityReadyListener.class)));
                b.bind(PermissionRequester.class, null, true, new SingletonProvider<>(true, p -> idle(PermissionRequester.class)));
                b.bind(PurchaseFlow.class, null, true, new SingletonProvider<>(true, p -> idle(PurchaseFlow.class)));
                b.bind(LifecycleTracker.class, null, true, new SingletonProvider<>(true, p -> idle(LifecycleTracker.class)));
                b.bind(ServiceLocator.class, null, true, new SingletonProvider<>(true, p -> data));
                b.bind(AuthService.class, null, true, new SingletonProvider<>(true, p -> new RestClientAdapter(new RetrofitProvider(server.baseUrl(),
                        server.baseUrl(), auth, device, new NoProxyConfig(), new TrustConfig(), new NullDnsNetwork()))));
                return Unit.INSTANCE;
            }));
            return Unit.INSTANCE;
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the order screen's presenter on the order model the steps hand on, as OrderSetup wires it. */
    private CardOrderPresenter open(String currency) {
        StatusSource status = () -> Single.just(new User());
        User user = new com.google.gson.Gson().fromJson("{\"firstName\":\"Ann\",\"lastName\":\"Lee\"}", User.class);
        OrderView view = proxy(OrderView.class, (p, m, a) -> {
            names.add(m.getName());
            calls.add(a);
            return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
        });
        CardOrderPresenter presenter = new CardOrderPresenter(view, new ProtectedRequestRepository(status),
                new PaymentNavigator(new Fragment(), idle(ScreenFactory.class)), new SyncingCardRepository(status),
                proxy(ProfileSource.class, (p, m, a) -> "getProfile".equals(m.getName()) ? user : null),
                idle(AnalyticsTracker.class), data);
        Bundle args = new Bundle();
        args.putString("single_extras_key", "{\"currency\":\"" + currency + "\",\"address\":{\"addressId\":5,\"countryIsoCode\":\"GB\","
                + "\"city\":\"London\",\"postalCode\":\"N1\",\"addressLine1\":\"1 Road\",\"county\":\"-\"},"
                + "\"deliveryType\":{\"value\":\"1\"},\"pickup\":false,\"cardPan\":\"\",\"cardId\":\"\"}");
        presenter.replaceScreen(NavigationAction.UNKNOWN, args);
        presenter.onRestoreState(null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return presenter;
    }

    private Object[] last(String name) {
        return calls.get(names.lastIndexOf(name));
    }

    @Test
    public void theQuotedOrderIsPlacedAndItsWaysToPayOffered() {
        CardOrderPresenter presenter = open("USD");
        assertTrue((Boolean) last("setCardholderValid")[0]);
        assertTrue(CardsEndpoints.orders(server.state()).isEmpty());

        presenter.onDone();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        Map<Integer, String> orders = CardsEndpoints.orders(server.state());
        assertEquals("usd/1", orders.get(701));
        assertEquals(Arrays.asList(PaymentSystem.EWALLET, PaymentSystem.CARD, PaymentSystem.BANK_CARD), last("showPaymentMethods")[0]);
    }

    @Test
    public void aCurrencyTheBankRefusesShowsItsMessageAndPlacesNothing() {
        open("RUB");

        assertEquals("Cards are issued in USD or EUR", last("showTopSnackbar")[0]);
        assertTrue(names.contains("showOrderDetails"));
        assertTrue(CardsEndpoints.orders(server.state()).isEmpty());
    }
}
