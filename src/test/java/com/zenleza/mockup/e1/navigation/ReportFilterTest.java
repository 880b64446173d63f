package com.zenleza.mockup.e1.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Bundle;

import com.zenleza.mockup.contracts.Notifier;
import com.zenleza.mockup.contracts.PurchaseFlow;
import com.zenleza.mockup.contracts.ServiceLocator;
import com.zenleza.mockup.core.domain.model.common.Card;
import com.zenleza.mockup.core.domain.model.common.CurrencyCode;
import com.zenleza.mockup.core.domain.model.common.Wallet;
import com.zenleza.mockup.di.DiBootstrap;
import com.zenleza.mockup.di.ModuleFactory;
import com.zenleza.mockup.di.SingletonProvider;
import com.zenleza.mockup.entity.user.ProfileSource;
import com.zenleza.mockup.listeners.ActivityReadyListener;
import com.zenleza.mockup.listeners.PermissionRequester;
import com.zenleza.mockup.navigation.action.NavigationAction;
import com.zenleza.mockup.repository.KeyedValueStore;

import java.lang.reflect.Proxy;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The report filter: the choices made on the screen are bound for the previous screen when done is pressed. */
@RunWith(RobolectricTestRunner.class)
public class ReportFilterTest {

    private final ServiceLocator store = new KeyedValueStore();
    private final int[] backs = {0};
    private TransactionHeaderPresenter presenter;

    @Before
    public void setUp() {
        DiBootstrap.INSTANCE.initDi(c -> {
            c.loadModules(ModuleFactory.INSTANCE.createModule(b -> {
                b.bind(ActivityReadyListener.class, null, true, new SingletonProvider<>(true, p -> fake(ActivityReadyListener.class)));
                b.bind(PermissionRequester.class, null, true, new SingletonProvider<>(true, p -> fake(PermissionRequester.class)));
                b.bind(Notifier.class, null, true, new SingletonProvider<>(true, p -> fake(Notifier.class)));
                b.bind(PurchaseFlow.class, null, true, new SingletonProvider<>(true, p -> fake(PurchaseFlow.class)));
                return Unit.INSTANCE;
            }));
            return Unit.INSTANCE;
        });
        presenter = new TransactionHeaderPresenter();
        presenter.setView(fake(PaymentView.class));
        presenter.setUserRepository(fake(ProfileSource.class));
        presenter.setDataRepository(store);
        presenter.setNavigator(() -> backs[0]++);
        Bundle args = new Bundle();
        args.putString("data", "{\"currency\":\"EUR\"}");
        presenter.replaceScreen(NavigationAction.UNKNOWN, args);
        presenter.onRestoreState(null);
    }

    @Test
    public void doneBindsWalletCurrencyAndDirectionThenGoesBack() {
        Wallet wallet = new Wallet();
        presenter.showAmount(wallet);
        presenter.showState(TransferDirection.OUT);
        presenter.hideProgress();

        ReportFilterState state = store.resolveOrNull(ServiceLocator.KeyRegistry.getPaymentDataKey());
        assertSame(wallet, state.getWallet());
        assertEquals(CurrencyCode.EUR, state.getCurrency());
        assertEquals(TransferDirection.OUT, state.getDirection());
        assertEquals(1, backs[0]);
    }

    @Test
    public void pickingCardClearsWalletAndCurrency() {
        presenter.showAmount(new Wallet());
        Card card = new Card();
        presenter.showAccount(card);
        presenter.hideProgress();

        ReportFilterState state = store.resolveOrNull(ServiceLocator.KeyRegistry.getPaymentDataKey());
        assertSame(card, state.getCard());
        assertNull(state.getWallet());
        assertNull(state.getCurrency());
    }

    private static <T> T fake(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> null));
    }
}
