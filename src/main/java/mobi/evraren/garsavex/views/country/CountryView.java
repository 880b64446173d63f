package mobi.evraren.garsavex.views.country;

import com.garsavex.sdk.internal.ExitSource;

import java.util.List;

import mobi.evraren.garsavex.data.Country;

/** What the country presenter asks of its screen. */
public interface CountryView {
    void initView();

    void showEmptyState();

    void hideContent();

    void showProgress();

    void refreshView();

    void showError(int errorId);

    void showCountries(List<Country> countries);

    void openLanguagePicker();

    void onDocumentSource(ExitSource source);

    void retryOrFinish(boolean success, int resultCode);

    void selectCountry(Country country, String sessionToken, String flowId);

    void openDocument(Country country, String sessionToken);

    void showNetworkError();

    void showServerError();

    void setSelectedCountry(Country country);

    /** The presenter's calls in the form the country screen answers them. */
    default void showSelectedCountry(Country country) {
        setSelectedCountry(country);
    }

    default void showLoading() {
        showProgress();
    }

    default void showRetry() {
        refreshView();
    }
}
