/*
 * Drives the country selection screen. start2 sets up the view and asks the interactor for
 * countries, which answers through onCountriesLoaded, onCountriesLoadFailed or onError. When a
 * preselected code matches a loaded country, the list is skipped and that country goes straight
 * on; otherwise the list is shown and a selection is restored. proceedWithCountry2 is the shared
 * way forward for preselection, row clicks and confirmation. The constructor registers this
 * presenter with the interactor, so it has to be built before any request is made.
 */
package mobi.evraren.garsavex.views.country;

import com.garsavex.sdk.internal.ExitSource;
import com.garsavex.sdk.internal.Analytics;
import com.garsavex.sdk.internal.AnalyticsEvents;
import com.garsavex.sdk.internal.FeatureFlags;
import com.garsavex.sdk.internal.ErrorReport;
import com.garsavex.sdk.internal.ErrorSeverity;
import com.garsavex.sdk.internal.CountriesResponse;

import java.util.List;

import mobi.evraren.garsavex.data.Country;
import mobi.evraren.garsavex.util.DataMappers;
import mobi.evraren.garsavex.util.Logger2;
import mobi.evraren.garsavex.util.TextUtils2;

public class CountryPresenterImpl implements CountryPresenter {

    private final CountryView view;
    private final CountryModel interactor;
    private final Analytics messageSink;
    private final String sessionToken;
    private final String preselectedCode;
    private final String flowId;
    private final FeatureFlags startRequest;
    /**
     * Holds the code of the backend's default country. It is updated only when a loaded list has a
     * default, and it is used only in analytics events.
     */
    private String selectedCode;

    private static final Logger2 log = Logger2.forTag(CountryPresenterImpl.class.getSimpleName());

    public CountryPresenterImpl(CountryView view, CountryModel interactor, Analytics messageSink, String sessionToken, String preselectedCode, String flowId, FeatureFlags startRequest) {
        this.view = view;
        this.interactor = interactor;
        this.messageSink = messageSink;
        this.sessionToken = sessionToken;
        this.preselectedCode = preselectedCode;
        this.flowId = flowId;
        this.startRequest = startRequest;

        interactor.setPresenter(this);
    }

    /**
     * The first entry flagged as default wins. The result is null for an empty list or when no
     * entry is flagged.
     */
    private static Country findDefaultCountry(List<CountriesResponse.CountryEntry> countries) {
        for (CountriesResponse.CountryEntry country : countries) {
            if (country.isDefault()) {
                return new Country(country);
            }
        }
        return null;
    }

    @Override
    public void onCountriesLoaded(final List<CountriesResponse.CountryEntry> countries) {
        log.debug("onRequestCountriesSuccess(), initializing countries recycler view");

        Country filteredCountry = findDefaultCountry(countries);
        if (filteredCountry != null) {
            selectedCode = filteredCountry.getCode();
        }
        // The tracked flag counts any non-null preselectedCode, including an empty one, while the
        // branch below needs a non-empty code.
        messageSink.track(AnalyticsEvents.countriesLoaded(preselectedCode != null, selectedCode, preselectedCode));

        if (!TextUtils2.isEmpty(preselectedCode)) {
            Country preselectedCountry = null;
            // The loop does not break, so if several entries match case-insensitively the last one
            // is used. For example, a preselected "de" matches an entry with code "DE".
            for (CountriesResponse.CountryEntry c : countries) {
                if (c.getCode().equalsIgnoreCase(preselectedCode)) {
                    preselectedCountry = new Country(c);
                }
            }

            if (preselectedCountry != null) {
                // Returns before showCountries, so the list is never shown for a matched
                // preselection. The countryPreselected event is tracked after the view call.
                proceedWithCountry2(preselectedCountry, true);
                messageSink.track(AnalyticsEvents.countryPreselected(true, selectedCode, preselectedCode, null));
                return;
            }
        }

        view.showCountries(DataMappers.toCountries(countries));

        // The backend default is the fallback selection and may be null.
        Country selectedCountry = filteredCountry;

        if (interactor.getCountry() != null) {
            // A country stored earlier, from a previous load or a confirmation, is looked up again
            // by exact code in the fresh list so it carries the newly loaded data. If it is not
            // found, the stored object is kept.
            selectedCountry = findCountryByCode(countries, interactor.getCountry().getCode(), interactor.getCountry());
        }
        // This can store null when the list has no default and nothing was stored before.
        interactor.setCountry(selectedCountry);

        view.showSelectedCountry(selectedCountry);
    }

    @Override
    public void onBackPressed2() {
        log.debug("onBackPressed(), showing confirm exit dialog");
        view.onDocumentSource(ExitSource.BACK_BUTTON);
    }

    @Override
    public void start2() {
        log.debug("start(), making the start session request");
        view.initView();
        reloadCountries();
        messageSink.track(AnalyticsEvents.countryScreenStarted(startRequest));
    }

    @Override
    public void onExitConfirmed() {
        log.debug("Exit confirmed, aborting verification");
        // Ends verification with isSuccess false and result code 101.
        view.retryOrFinish(false, 101);
    }

    @Override
    public void retry() {
        messageSink.track(AnalyticsEvents.retryClicked());
        // Retry adds a loading state and hides the content before the shared reload.
        view.showLoading();
        view.hideContent();
        reloadCountries();
    }

    /**
     * Shared by start2, retry and onLanguageChanged2. It shows the empty state and then waits for
     * one of the interactor's callbacks.
     */
    public void reloadCountries() {
        view.showEmptyState();
        interactor.requestCountries();
    }

    @Override
    public void onLanguageChanged2() {
        log.debug("onLanguageChanged(), reloading view");
        reloadCountries();
    }

    @Override
    public void onCountrySelected(Country country) {
        messageSink.track(AnalyticsEvents.countryClicked());
        proceedWithCountry2(country, false);
    }

    /**
     * Matching is exact and case-sensitive, unlike the equalsIgnoreCase used for preselection.
     */
    private static Country findCountryByCode(List<CountriesResponse.CountryEntry> countries, String countryCode, Country defaultCountry) {
        for (CountriesResponse.CountryEntry country : countries) {
            if (country.getCode().equals(countryCode)) {
                return new Country(country);
            }
        }
        // falls back to the passed in one
        return defaultCountry;
    }

    @Override
    public void onCountriesLoadFailed(Throwable throwable) {
        log.debug("onRequestCountriesFailed(), opening error");
        // A backend error response shows retry, error 22 and an ERROR-severity report. onError
        // below uses error 24 and NOTICE instead.
        view.showRetry();
        view.showError(22);
        messageSink.track(AnalyticsEvents.error(new ErrorReport(throwable, "onRequestCountriesFailed()", ErrorSeverity.ERROR)));
    }

    @Override
    public void onLanguageClicked2() {
        log.debug("onLanguageClicked()");
        view.openLanguagePicker();
    }

    @Override
    public void onCountryConfirmed(Country country) {
        messageSink.track(AnalyticsEvents.countryConfirmClicked());

        // The confirmed country is stored first, so a later reload restores it through the lookup
        // in onCountriesLoaded.
        interactor.setCountry(country);
        view.showSelectedCountry(country);
        view.showProgress();

        messageSink.track(AnalyticsEvents.countryConfirmed(this.preselectedCode != null, this.selectedCode, this.preselectedCode, country.getCode()));
        proceedWithCountry2(country, false);
    }

    private void proceedWithCountry2(Country country, boolean preselected) {
        log.debug("proceedWithCountry() " + country.getName());

        // A country with null or empty documents only refreshes the view; no countrySubmitted
        // event is tracked and no navigation happens.
        if (country.getDocuments() == null || country.getDocuments().isEmpty()) {
            view.refreshView();
            return;
        }

        messageSink.track(AnalyticsEvents.countrySubmitted(this.preselectedCode != null, this.selectedCode, this.preselectedCode, country.getCode()));

        // Preselection hands the country to the view together with the session token and flowId; a
        // manual choice opens the document step with the token only.
        if (preselected) {
            this.view.selectCountry(country, this.sessionToken, this.flowId);
        } else {
            this.view.openDocument(country, this.sessionToken);
        }
    }

    @Override
    public void onError(Throwable throwable, String when) {
        view.showRetry();
        view.showError(24);
        messageSink.track(AnalyticsEvents.error(new ErrorReport(throwable, when, ErrorSeverity.NOTICE)));
    }
}
