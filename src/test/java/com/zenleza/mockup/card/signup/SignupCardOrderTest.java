package com.zenleza.mockup.card.signup;

import static com.zenleza.mockup.card.CardTestDoubles.bindIdleHost;
import static com.zenleza.mockup.card.CardTestDoubles.proxy;
import static org.junit.Assert.assertEquals;

import com.zenleza.mockup.card.R;
import com.zenleza.mockup.contracts.ServiceLocator;
import com.zenleza.mockup.core.utils.ResourceUtils;
import com.zenleza.mockup.core.utils.SingleBundle;
import com.zenleza.mockup.model.CardInfo;
import com.zenleza.mockup.navigation.action.NavigationAction;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Ordering a card at sign-up: the number from the screen's args or from a scan fills the card, and the tariffs page opens. */
@RunWith(RobolectricTestRunner.class)
public class SignupCardOrderTest {

    @Test
    public void argsAndScanFillTheCardAndTariffsOpenWithTheirTitle() {
        bindIdleHost();
        List<String> shown = new ArrayList<>();
        SignupNpCardPresenter presenter = new SignupNpCardPresenter();
        presenter.setView(proxy(OrderView.class, (p, m, a) -> {
            shown.add(m.getName() + ":" + a[0]);
            return null;
        }));
        presenter.setNavigator(proxy(MessageView.class, (p, m, a) -> {
            shown.add(m.getName() + ":" + a[0] + (a.length > 1 ? "|" + a[1] : ""));
            return null;
        }));
        int scanKey = ServiceLocator.KeyRegistry.cardScanKey();
        presenter.setDataRepository(proxy(ServiceLocator.class, (p, m, a) ->
                m.getName().equals("provider") && a[0].equals(scanKey)
                        ? Observable.just(new CardInfo("5100000000000001", 1, 30)) : Observable.never()));

        presenter.replaceScreen(NavigationAction.UNKNOWN, new SingleBundle<>("5100000000000002").toBundle());
        presenter.onRestoreState(null);
        presenter.showMessage("5100000000000003");
        presenter.hideProgress();

        assertEquals(Arrays.asList(
                "showDetails:5100000000000001",
                "showProgress:5100000000000002",
                "showTitle:5100000000000003",
                "showDialog:" + ResourceUtils.getString(R.string.signup_npcard_tariffs) + "|"
                        + ResourceUtils.getString(R.string.navdrawer_menu_tariffs)), shown);
    }
}
