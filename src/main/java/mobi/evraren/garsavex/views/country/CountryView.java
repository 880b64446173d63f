package mobi.evraren.garsavex.views.country;

import com.garsavex.sdk.internal.ExitSource;

import java.util.List;

import mobi.evraren.garsavex.data.Country;

/** What the country presenter asks of its screen. */
public interface CountryView {
    void initView();

    void showEmptyState();

    void showLoading();

    void hideContent();

    void showProgress();

    void showRetry();

    void refreshView();

    void showError(int errorId);

    void showCountries(List<Country> countries);

    void showSelectedCountry(Country country);

    void openLanguagePicker();

    void onDocumentSource(ExitSource source);

    void retryOrFinish(boolean success, int resultCode);

    void selectCountry(Country country, String sessionToken, String flowId);

    void openDocument(Country country, String sessionToken);
}
