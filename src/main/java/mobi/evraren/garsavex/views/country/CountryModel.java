package mobi.evraren.garsavex.views.country;

import mobi.evraren.garsavex.data.Country;

/** Loads the countries and keeps the chosen one. */
public interface CountryModel {
    void requestCountries();

    void setPresenter(CountryPresenter presenter);

    Country getCountry();

    void setCountry(Country country);
}
