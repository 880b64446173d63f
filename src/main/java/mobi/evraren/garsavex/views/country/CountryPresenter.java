package mobi.evraren.garsavex.views.country;

import com.garsavex.sdk.internal.CountriesResponse;

import java.util.List;

import mobi.evraren.garsavex.data.Country;

/** The country screen's actions and the answers of its model. */
public interface CountryPresenter {
    void start2();

    void onCountriesLoaded(List<CountriesResponse.CountryEntry> countries);

    void onCountriesLoadFailed(Throwable throwable);

    void onError(Throwable throwable, String when);

    void onBackPressed2();

    void onExitConfirmed();

    void retry();

    void onLanguageChanged2();

    void onLanguageClicked2();

    void onCountrySelected(Country country);

    void onCountryConfirmed(Country country);

    /** start2, onBackPressed2, onLanguageClicked2 and onLanguageChanged2 under the names the country screen calls. */
    default void start() {
        start2();
    }

    default void onBackPressed() {
        onBackPressed2();
    }

    default void onLanguageClicked() {
        onLanguageClicked2();
    }

    default void onLanguageChanged() {
        onLanguageChanged2();
    }
}
