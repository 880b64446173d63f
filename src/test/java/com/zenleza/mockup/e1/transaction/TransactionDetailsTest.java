package com.zenleza.mockup.e1.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenleza.mockup.base.ProgressView2;
import com.zenleza.mockup.contracts.Notifier;
import com.zenleza.mockup.contracts.PurchaseFlow;
import com.zenleza.mockup.core.utils.AppContextHolder;
import com.zenleza.mockup.core.utils.GsonUtils;
import com.zenleza.mockup.di.DiBootstrap;
import com.zenleza.mockup.di.ModuleFactory;
import com.zenleza.mockup.di.SingletonProvider;
import com.zenleza.mockup.listeners.ActivityReadyListener;
import com.zenleza.mockup.listeners.PermissionRequester;

import java.lang.reflect.Proxy;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The transaction details screen's share action: the presenter's summary handed to the system share sheet. */
@RunWith(RobolectricTestRunner.class)
public class TransactionDetailsTest {

    @Test
    public void shareSendsSummaryWithMaskedCard() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppContextHolder.INSTANCE.setContext(activity.getApplication());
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
        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "details").commitNow();

        TransactionDetailPresenter presenter = new TransactionDetailPresenter();
        presenter.setTransaction(GsonUtils.INSTANCE.getGson().fromJson("{\"transactionId\":\"T-42\",\"currency\":\"USD\","
                + "\"details\":\"Refused by issuer\",\"source\":{\"type\":\"card\",\"identity\":\"4111xxxxxxxx1111\"}}",
                com.zenleza.mockup.core.domain.model.common.Transaction.class));
        presenter.setNavigator(new LinkNavigator(fragment));
        presenter.setRouter(fake(ProgressView2.class));
        presenter.setView(fake(LinkListView.class));
        presenter.refresh();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Transaction number: T-42"));
        assertTrue(text, text.contains("Product: Card 4111 **** 1111"));
        assertTrue(text, text.endsWith("Details: Refused by issuer"));
    }

    private static <T> T fake(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> null));
    }
}
