package com.zenleza.mockup.cardflow.pin;

import static com.zenleza.mockup.card.CardTestDoubles.bindIdleHost;
import static com.zenleza.mockup.card.CardTestDoubles.idle;
import static com.zenleza.mockup.card.CardTestDoubles.proxy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenleza.mockup.analytics2.AnalyticsTracker;
import com.zenleza.mockup.base.ProgressView2;
import com.zenleza.mockup.card.flow.CardPinRequest;
import com.zenleza.mockup.core.domain.model.common.Card;
import com.zenleza.mockup.entity.user.ProfileSource;
import com.zenleza.mockup.navigation.RemoteDataSource;
import com.zenleza.mockup.navigation.action.NavigationAction;
import com.zenleza.mockup.pin.set.model.PinSetResponse;
import com.zenleza.mockup.scope.CardMap;
import com.zenleza.mockup.scope.Scope;
import com.zenleza.mockup.state.source.SyncManager;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Confirming a card PIN set with the code the bank sent: the code and session reach the bank, the PIN the result screen. */
@RunWith(RobolectricTestRunner.class)
public class PinConfirmationTest {

    private final List<String> sent = new ArrayList<>();
    private final List<String> calls = new ArrayList<>();
    private final List<Bundle> results = new ArrayList<>();
    private String answer;
    private PinConfirmationPresenter presenter;

    @Before
    public void setUp() {
        bindIdleHost();
        presenter = new PinConfirmationPresenter();
        presenter.setView(proxy(PinFlowHandler.class, (p, m, a) -> {
            calls.add(m.getName() + (m.getName().equals("showTopSnackbar") ? ":" + a[0] : ""));
            return null;
        }));
        presenter.setPinInteractor(proxy(RemoteDataSource.class, (p, m, a) -> {
            sent.add(new Gson().toJson(a[0]));
            return Single.just(new Gson().fromJson(answer, PinSetResponse.class));
        }));
        presenter.setNavigator(proxy(PinScreen.class, (p, m, a) -> {
            calls.add(m.getName());
            if (m.getName().equals("restoreState")) results.add((Bundle) a[0]);
            return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
        }));
        presenter.setProgressAnimationUI(idle(ProgressView2.class));
        presenter.setFeeHelper(idle(PinRules.class));
        presenter.setUserRepository(idle(ProfileSource.class));
        presenter.setAnalytics(idle(AnalyticsTracker.class));
        presenter.setSync(idle(SyncManager.class));
    }

    private void open(String sessionId) {
        Card card = new Gson().fromJson("{\"id\":\"5100\",\"cardCurrency\":\"EUR\"}", Card.class);
        Bundle args = new CardPinRequest(card, sessionId, "1234", "1234").toBundle();
        presenter.presentScreen(NavigationAction.ACTION_CARD_PIN_SET, args, null);
        presenter.onCreate(null);
    }

    @Test
    public void aSixDigitCodeSetsThePinAndOpensTheResultWithIt() {
        open("s-7");
        assertTrue(calls.contains("handleAction"));
        presenter.showMessage("12345");
        assertTrue(sent.isEmpty());

        answer = "{\"errorCode\":0,\"pin\":\"1234\"}";
        presenter.showMessage("123456");
        assertEquals(1, sent.size());
        assertTrue(sent.get(0), sent.get(0).contains("\"cardPanCode\":\"5100\"") && sent.get(0).contains("s-7")
                && sent.get(0).contains("123456") && sent.get(0).contains("\"currency\":\"eur\""));
        assertEquals(1, results.size());
        Scope scope = CardMap.INSTANCE.get(results.get(0).getString("scope_id"));
        assertEquals("1234", scope.getValue(new TypeToken<String>() {}.toString()));
    }

    @Test
    public void aRefusedCodeResetsTheEntryAndAMissingSessionCloses() {
        open("s-8");
        answer = "{\"errorCode\":5,\"errorMsgs\":[\"Wrong code\"]}";
        presenter.showMessage("654321");
        assertTrue(calls.contains("reset"));
        assertTrue(calls.contains("showTopSnackbar:Wrong code"));
        assertTrue(results.isEmpty());

        calls.clear();
        open("");
        assertEquals(java.util.Collections.singletonList("close"), calls);
    }
}
