/*
 * Declares one callback that receives a non-null list of CountryListItem values to show.
 */
package com.zenleza.mockup.countrycode;

import com.zenleza.mockup.ui.countrycode.CountryListItem;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface CountryCodeListContract {
    void showCountries(@NotNull List<? extends CountryListItem> items);
}
