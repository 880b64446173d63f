package com.zenleza.mockup.card.pin;

import static com.zenleza.mockup.card.CardTestDoubles.bindIdleHost;
import static com.zenleza.mockup.card.CardTestDoubles.idle;
import static com.zenleza.mockup.card.CardTestDoubles.proxy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.zenleza.mockup.base.ProgressView2;
import com.zenleza.mockup.card.flow.CardBundle;
import com.zenleza.mockup.card.flow.CardPinRequest;
import com.zenleza.mockup.config.AppConfig;
import com.zenleza.mockup.core.domain.model.common.Card;
import com.zenleza.mockup.entity.user.ProfileSource;
import com.zenleza.mockup.navigation.RemoteDataSource;
import com.zenleza.mockup.navigation.action.NavigationAction;
import com.zenleza.mockup.pin.invoice.model.PinInvoiceResponse;
import com.zenleza.mockup.pin.set.model.PinSetResponse;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Setting and changing a card PIN: entries are checked on the phone, and only a consistent set reaches the bank. */
@RunWith(RobolectricTestRunner.class)
public class CardPinFlowTest {

    private final List<String> errors = new ArrayList<>();
    private final List<Object> sent = new ArrayList<>();
    private final List<CardPinRequest> confirmed = new ArrayList<>();
    private CardPinPresenter presenter;

    @Before
    public void setUp() {
        bindIdleHost();
        String ok = "{\"errorCode\":" + AppConfig.instance.getTimeoutSeconds() + ",\"confirmationSessionId\":\"s-1\"}";
        presenter = new CardPinPresenter();
        presenter.setView(proxy(ActivationScreen.class, (p, m, a) -> {
            if (m.getName().equals("showSnackbar")) errors.add((String) a[0]);
            return null;
        }));
        presenter.setInteractor(proxy(RemoteDataSource.class, (p, m, a) -> {
            sent.add(a[0]);
            return Single.just(new Gson().fromJson(ok, m.getName().equals("loadDetails") ? PinSetResponse.class : PinInvoiceResponse.class));
        }));
        presenter.setNavigator(proxy(ActivationFlowView.class, (p, m, a) -> {
            if (m.getName().equals("onAction") || m.getName().equals("showCard")) confirmed.add((CardPinRequest) a[0]);
            return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
        }));
        presenter.setProgressAnimationUi(idle(ProgressView2.class));
        presenter.setUserRepository(idle(ProfileSource.class));
    }

    private void open(NavigationAction action) {
        Card card = new Gson().fromJson("{\"id\":\"card-3\",\"cardIdentity\":\"ident-3\",\"cardCurrency\":\"EUR\"}", Card.class);
        presenter.presentScreen(action, CardBundle.CardBundleMapper.toBundle(card), null);
        presenter.pushScreen(action, null);
        presenter.onRestoreState(null);
    }

    @Test
    public void setPinGoesToTheBankOnlyWhenTheConfirmationMatches() {
        open(NavigationAction.ACTION_CARD_PIN_SET);
        presenter.showMessage("1234");
        presenter.showMessage("4321");
        assertEquals(1, errors.size());
        assertTrue(sent.isEmpty());

        presenter.showMessage("1234");
        presenter.showMessage("1234");
        assertEquals(1, sent.size());
        assertEquals(1, confirmed.size());
        assertEquals("1234", confirmed.get(0).getNewPin());
        assertNull(confirmed.get(0).getCurrentPin());
        assertEquals("s-1", confirmed.get(0).getSessionId());
    }

    @Test
    public void changePinRefusesAnUnchangedOrUnconfirmedPin() {
        open(NavigationAction.ACTION_CARD_PIN_CHANGE);
        for (String pin : new String[]{"1111", "1111", "1111"}) presenter.showMessage(pin);
        for (String pin : new String[]{"1111", "2222", "3333"}) presenter.showMessage(pin);
        assertEquals(2, errors.size());
        assertTrue(!errors.get(0).equals(errors.get(1)));
        assertTrue(sent.isEmpty());

        for (String pin : new String[]{"1111", "2222", "2222"}) presenter.showMessage(pin);
        assertEquals(1, sent.size());
        assertEquals("1111", confirmed.get(0).getCurrentPin());
        assertEquals("2222", confirmed.get(0).getNewPin());
    }
}
