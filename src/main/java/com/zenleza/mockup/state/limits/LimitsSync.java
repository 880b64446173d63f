/*
 * A StateSource over a list of Limit values that also offers those limits as a map keyed by
 * CurrencyCode, selected by a nullable key.
 */
package com.zenleza.mockup.state.limits;

import com.zenleza.mockup.state.source.StateSource;
import com.zenleza.mockup.core.domain.model.common.Limit;
import com.zenleza.mockup.core.domain.model.common.CurrencyCode;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface LimitsSync extends StateSource<List<? extends Limit>> {

    /**
     * The result is non-null even when key is null, and it holds at most one Limit per
     * CurrencyCode, since map keys are unique.
     */
    @NotNull
    Map<CurrencyCode, Limit> getLimitsByKey(@Nullable String key);
}
