/*
 * Fetches the country list for the session's current language and passes the outcome to a
 * presenter, and it holds the country chosen so far. setPresenter must be called before any
 * callback of requestCountries runs, because every callback reads the presenter field. A response
 * with a body goes to onCountriesLoaded. A success without a body is sent through onFailure. An
 * error response goes to onCountriesLoadFailed, and a transport failure goes to onError.
 */
package mobi.evraren.garsavex.views.country;

import com.garsavex.sdk.internal.ApiCall;
import com.garsavex.sdk.internal.ApiCallback;
import com.garsavex.sdk.internal.ApiProvider;
import com.garsavex.sdk.internal.ApiResponse;
import com.garsavex.sdk.internal.CountriesResponse;

import mobi.evraren.garsavex.data.Country;

public class CountryInteractorImpl implements CountryModel {

    private final String sessionToken;
    private final ApiProvider apiService;
    private CountryPresenter presenter;
    /**
     * Not final: it starts as the constructor argument, is replaced by the presenter through
     * setCountry, and may be null.
     */
    private Country country;

    CountryInteractorImpl(String sessionToken, ApiProvider apiService, Country country) {
        this.sessionToken = sessionToken;
        this.apiService = apiService;
        this.country = country;
    }

    @Override
    public void requestCountries() {
        // The language code is read on every request, so a reload after a language change asks for
        // names in the new language.
        String languageCode = apiService.getLanguageSettings().getLanguageCode();

        apiService.getApi().getCountries(sessionToken, languageCode).enqueue(new ApiCallback<CountriesResponse>() {
            @Override
            public void onSuccess(ApiCall<CountriesResponse> call, ApiResponse<CountriesResponse> response) {
                if (response.body() != null) {
                    presenter.onCountriesLoaded(response.body().getCountries());
                } else {
                    // A missing body calls this callback's own onFailure, so the presenter
                    // receives onError with "Request countries" rather than onCountriesLoadFailed.
                    onFailure(call, new Throwable("Response has no body"));
                }
            }

            @Override
            public void onError(ApiCall<CountriesResponse> call, ApiResponse<CountriesResponse> response) {
                // Only the status code is carried over; for example a 500 response becomes the
                // message "Backend call failed with 500".
                presenter.onCountriesLoadFailed(new IllegalStateException("Backend call failed with " + response.code()));
            }

            @Override
            public void onFailure(ApiCall<CountriesResponse> call, Throwable throwable) {
                presenter.onError(throwable, "Request countries");
            }
        });
    }

    @Override
    public void setPresenter(CountryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Country getCountry() {
        return country;
    }

    @Override
    public void setCountry(Country country) {
        this.country = country;
    }
}
