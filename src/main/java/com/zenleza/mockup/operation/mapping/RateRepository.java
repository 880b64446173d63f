package com.zenleza.mockup.operation.mapping;

import com.zenleza.mockup.core.domain.model.common.CommissionItem;
import com.zenleza.mockup.core.domain.model.common.CurrencyCode;
import com.zenleza.mockup.core.domain.model.common.Limit;
import com.zenleza.mockup.cardlimits.OperationType2;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Provides limits and rates for the given [operationType].
 */
public interface RateRepository {

    /**
     * Produces rate data according to the given type.
     * @param operationType Operation type which defines
     * returning rate data.
     */
    @NotNull
    Map<CurrencyCode, CommissionItem> getRates(
            @NotNull OperationType2 operationType
    );

    /**
     * Produces currency limits for the given [operationType].
     * @param operationType Operation type which defines
     * returning limits.
     */
    @NotNull

    Map<CurrencyCode, Limit> getLimits(
            @NotNull OperationType2 operationType
    );

}
