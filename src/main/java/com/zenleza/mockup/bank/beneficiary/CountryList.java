/*
 * Carries the country ISO code strings that Gson reads from the JSON key countryIsoCodes; only a
 * getter exposes them.
 */
package com.zenleza.mockup.bank.beneficiary;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class CountryList {
    @SerializedName("countryIsoCodes")
    @Nullable
    private List<String> countryIsoCodes;

    @Nullable
    public final List<String> getCountryIsoCodes() {
        return countryIsoCodes;
    }
}
