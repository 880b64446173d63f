/*
 * A StateSource over a list of Tariff values that adds a lookup by currency string, whose result
 * is nullable, so callers must handle a missing match.
 */
package com.zenleza.mockup.entity.tariffs;

import com.zenleza.mockup.state.source.StateSource;
import com.zenleza.mockup.core.domain.model.common.Tariff;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface LookupSync extends StateSource<List<? extends Tariff>> {

    @Nullable
    Tariff findByName(@NotNull String currency);
}
