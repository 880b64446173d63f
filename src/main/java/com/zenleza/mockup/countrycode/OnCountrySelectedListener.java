/*
 * Single-method callback that receives a non-null Country, so a lambda can implement it.
 */
package com.zenleza.mockup.countrycode;

import com.zenleza.mockup.core.domain.model.common.Country;

import org.jetbrains.annotations.NotNull;

public interface OnCountrySelectedListener {
    void onCountrySelected(@NotNull Country country);
}
