/*
 * Android screen that lets the user pick a document type for a country passed in its launch
 * intent. initialize builds the interactor and the presenter, connects them, and calls start; from
 * then on the presenter drives this activity through the DocumentView methods. The system back
 * button, the activity result and the DocumentScreen listener forward user actions to the
 * presenter. Each navigation method starts another activity and finishes this one, except language
 * selection, which waits for a result. Launch it through createIntent, because initialize reads
 * the country and root extras set there.
 */
package mobi.evraren.garsavex.views.document;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garsavex.sdk.internal.BaseActivity;
import com.garsavex.sdk.internal.ExitSource;
import com.garsavex.sdk.internal.FeatureFlags;
import com.garsavex.sdk.internal.ScreenType;
import com.garsavex.sdk.internal.StepConfig;
import com.garsavex.sdk.internal.ResourcesProvider;
import com.garsavex.sdk.internal.AnalyticsEvents;
import com.garsavex.sdk.internal.AppExecutors;
import com.garsavex.sdk.internal.FlowSettings;
import com.garsavex.sdk.internal.DocumentScreen;

import java.util.List;

import mobi.evraren.garsavex.data.Country;
import mobi.evraren.garsavex.data.DocumentOption;
import mobi.evraren.garsavex.data.SessionArguments;
import mobi.evraren.garsavex.util.ViewDependencies;
import mobi.evraren.garsavex.views.camera.FlowActivity;
import mobi.evraren.garsavex.views.country.CountryActivity;
import mobi.evraren.garsavex.views.error.ErrorActivity;
import mobi.evraren.garsavex.views.language.LanguageActivity;

import org.jetbrains.annotations.NotNull;

public class DocumentActivity extends BaseActivity implements DocumentView {

    private DocumentPresenter presenter;
    private DocumentScreen documentView;

    @Override
    public void confirmExit(ExitSource exitSource) {
        // When the user confirms the dialog, control goes to presenter.onExitConfirmed2, which
        // comes back here through exitWithCode.
        showExitConfirmation(new BaseActivityListener() {
            @Override
            public void exitConfirmed() {
                presenter.onExitConfirmed2();
            }
        }, ScreenType.document, exitSource, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 8 is the language selection request
        if (requestCode == 8 && resultCode == RESULT_OK) {
            // On an OK result the presenter rebuilds the screen in the new language; any other
            // result or request code is ignored apart from the super call.
            AppExecutors.mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    presenter.onLanguageChanged3();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // The system back button is reported as BACK_BUTTON, while the on-screen back button in
        // initView reports CLOSE_BUTTON.
        presenter.onBackPressed3(ExitSource.BACK_BUTTON);
    }

    private static final String EXTRA_COUNTRY = "mobi.evraren.garsavex.views.document.EXTRA_COUNTRY";
    private static final String EXTRA_IS_ROOT = "mobi.evraren.garsavex.views.document.EXTRA_IS_ROOT";

    public static Intent createIntent(Context context, SessionArguments sessionArguments, String sdkInvokeId, FeatureFlags featureFlags, Country country, boolean isRoot) {
        Intent intent = new Intent(context, DocumentActivity.class);
        // FLAG_ACTIVITY_FORWARD_RESULT passes a result set by this activity on to the activity
        // that started the caller.
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra(EXTRA_COUNTRY, country);
        // isRoot later decides whether back asks for exit confirmation or returns to the country
        // list.
        intent.putExtra(EXTRA_IS_ROOT, isRoot);
        addSessionExtras(intent, sessionArguments, sdkInvokeId, featureFlags);
        return intent;
    }

    @Override
    protected void initialize(boolean isLanding, Bundle savedInstanceState) {
        DocumentInteractor interactor = new DocumentInteractor(getSessionArguments(), getSessionServices());
        // The country must be present, because the presenter constructor reads its documents right
        // away.
        Country country = getIntent().getParcelableExtra(EXTRA_COUNTRY);
        // Defaults to false when the extra is missing, so back then goes to the country list.
        boolean isRoot = getIntent().getBooleanExtra(EXTRA_IS_ROOT, false);
        this.presenter = new DocumentPresenterImpl(this, interactor, getSessionServices().getAnalytics(), country, isRoot, getFeatureFlags(), FlowSettings.Companion.create(this, getFeatureFlags()).isFinalStep());
        // The presenter constructor already registers itself with this view; the interactor needs
        // it set explicitly.
        interactor.setPresenter(this.presenter);
        this.presenter.start();
    }

    @Override
    public void initView(boolean isRoot) {
        // Called again after a language change, so a new screen is built with the current locale
        // and branding.
        ResourcesProvider provider = new ResourcesProvider(this, getSessionArguments().getBranding());
        // The shared ViewDependencies values are filled only while DocumentScreen is constructed
        // and are cleared in the finally block, even if construction throws.
        ViewDependencies.INSTANCE.set(getSessionArguments().getBranding(), languageProvider.getLanguage().getLocale(), getFeatureFlags());
        try {
            this.documentView = new DocumentScreen(this, isRoot, languageProvider.getLanguage().getLocale(), provider, getSessionServices().getAnalytics(), new DocumentScreen.Listener() {
                @Override
                public void onBackButtonClicked() {
                    DocumentActivity.this.presenter.onBackPressed3(ExitSource.CLOSE_BUTTON);
                }

                @Override
                public void onLanguageClicked() {
                    DocumentActivity.this.presenter.onLanguageClicked3();
                }

                @Override
                public void onCloseClicked() {
                    DocumentActivity.this.presenter.onCloseButtonPressed();
                }

                @Override
                public void onDocumentClicked(DocumentOption option) {
                    DocumentActivity.this.presenter.onDocumentSelected2(option);
                }
            });
            setContentView(this.documentView);
        } finally {
            ViewDependencies.INSTANCE.clear();
        }
    }

    @Override
    public void showDocuments(DocumentOption[] options) {
        this.documentView.showDocuments(options);
    }

    @Override
    public void setPresenter(DocumentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showError(int errorId) {
        startActivity(ErrorActivity.createIntent(this, errorId, getSessionArguments(), getSdkInvokeId(), getFeatureFlags(), null, null));
        // The error screen replaces this one, and back does not return here.
        finish();
    }

    @Override
    public void openLanguageSelection() {
        // Request code 8 is the value checked in onActivityResult.
        startActivityForResult(LanguageActivity.createIntent(this, getSessionArguments(), getSdkInvokeId(), getFeatureFlags()), 8);
    }

    @Override
    public void goBackToCountries(ExitSource exitSource) {
        getSessionServices().getAnalytics().track(AnalyticsEvents.screenExited(ScreenType.document, exitSource));
        // The exit is tracked before the country screen is relaunched and this activity finishes.
        startActivity(CountryActivity.Companion.createRelaunchIntent(this, getSessionArguments(), getFeatureFlags(), getSdkInvokeId()));
        finish();
    }

    @Override
    public void exitWithCode(boolean isSuccess, int resultCode) {
        // No extra data is passed with the result.
        finishVerification(isSuccess, resultCode, null);
    }

    @Override
    public void openFlow(@NotNull String queryId, @NotNull List<StepConfig> steps) {
        startActivity(FlowActivity.createIntent(this, getSessionArguments(), getSdkInvokeId(), getFeatureFlags(), queryId, steps));
        // The flow screen replaces this one once the status change has succeeded.
        finish();
    }
}
