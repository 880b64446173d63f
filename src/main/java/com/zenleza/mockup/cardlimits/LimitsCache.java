/*
 * Holds per-currency limits and commission items for one operation type, loaded from the
 * repository in the constructor; the getters return null while a map is null or lacks the
 * currency.
 */
package com.zenleza.mockup.cardlimits;

import com.zenleza.mockup.operation.mapping.RateRepository;
import com.zenleza.mockup.core.domain.model.common.CommissionItem;
import com.zenleza.mockup.core.domain.model.common.CurrencyCode;
import com.zenleza.mockup.core.domain.model.common.Limit;

import java.util.Map;

public class LimitsCache {
    private Map<CurrencyCode, CommissionItem> rates;
    private Map<CurrencyCode, Limit> limits;

    RateRepository provider;

    public LimitsCache(RateRepository provider, OperationType2 type) {
        super();
        this.provider = provider;
        load(type);
    }

    public CommissionItem getRate(CurrencyCode currency) {
        return rates == null ? null : rates.get(currency);
    }

    public Limit getLimit(CurrencyCode currency) {
        return limits == null ? null : limits.get(currency);
    }

    /**
     * Can be called again to switch operation type; both maps are replaced.
     */
    public void load(OperationType2 oper) {
        limits = provider.getLimits(oper);
        rates = provider.getRates(oper);
    }
}
