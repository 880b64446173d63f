/*
 * Hosts the authorization screen. It reads the authorization data from the launching intent and
 * gives its page theme to the view helper. It builds the presenter from the same data plus the UI
 * params, font, logger and a result sender. While progress is shown it ignores the back key, and
 * on request it lays a payment details fragment over the container.
 */
package com.pelvenia.psa.ui.activities.authorization;

import androidx.fragment.app.FragmentTransaction;

import com.pelvenia.psa.PsaManager;
import com.pelvenia.psa.R;
import com.pelvenia.psa.api.converters.PsaIntentUtils;
import com.pelvenia.psa.api.entities.SpaAuthorizationData;
import com.pelvenia.psa.api.events.AuthorizationResultSender;
import com.pelvenia.psa.dex.common.data.dto.AuthUIParams;
import com.pelvenia.psa.dex.common.data.dto.gui_data.PaymentInfo;
import com.pelvenia.psa.dex.common.okhttp.HttpClient;
import com.pelvenia.psa.dex.common.storage.SecureStorage;
import com.pelvenia.psa.dex.common.ui.PaymentDetailsActionListener;
import com.pelvenia.psa.dex.design.FontUtils;
import com.pelvenia.psa.dex.design.ParamsFactory;
import com.pelvenia.psa.ui.PsaActivity;
import com.pelvenia.psa.ui.fragments.paymentdetails.PaymentDetailsFragment;

public class AuthorizationActivity extends PsaActivity<AuthorizationView, AuthorizationPresenter> implements PaymentDetailsActionListener {
    /**
     * The presenter sends this result code instead of RESULT_OK when the completion message is
     * SUCCESS_CONSUMED_PUSH.
     */
    public static final int RESULT_OK_CONSUMED_PUSH = 200;

    @Override
    protected AuthorizationView createViewHelper() {
        // The intent is parsed here and again in onCreatePresenter, and the view takes only the
        // page theme from it.
        SpaAuthorizationData authorizationData = PsaIntentUtils.authorizationDataFromBundle(getIntent());
        return new AuthorizationView(authorizationData.getPageTheme());
    }

    @Override
    protected AuthorizationPresenter onCreatePresenter(SecureStorage secureStorage, HttpClient httpClient) {
        AuthUIParams authUIParams = ParamsFactory.createAuthUIParams(this, PsaManager.getInstance().getResourceProvider());
        return new AuthorizationPresenter(authUIParams, secureStorage, httpClient, PsaManager.getInstance().getLogger(),
                PsaIntentUtils.authorizationDataFromBundle(getIntent()), FontUtils.getFontFamily(this),
                new AuthorizationResultSender(getApplicationContext()));
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the progress overlay is visible, so the user cannot leave in the
        // middle of a request.
        if (!isProgressVisible()) {
            super.onBackPressed();
        }
    }

    @Override
    public String getContainerId() {
        return "activityAuthorization";
    }

    @Override
    public void showPaymentDetails(PaymentInfo[] paymentInfo) {
        PaymentDetailsFragment f = PaymentDetailsFragment.getInstance(paymentInfo);
        // The fragment is added over R.id.container and placed on the fragment back stack. The
        // inherited addToBackStack then receives popFragmentBackStack so that its back handling
        // can pop this transaction later.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.container, f);
        ft.addToBackStack(null);
        ft.commit();
        addToBackStack(this::popFragmentBackStack);
    }

    private boolean popFragmentBackStack() {
        // Pops the stack at once and returns true to the caller as handled.
        getSupportFragmentManager().popBackStackImmediate();
        return true;
    }
}
