package com.zenleza.mockup.rate.listener;

import com.zenleza.mockup.core.domain.model.common.CurrencyCode;

import org.jetbrains.annotations.NotNull;

/**
 * Interface definition for a callback that receives a currency.
 */
public interface EntryListener {

    /**
     * Called with the currency of the entry.
     * @param currency Currency of the entry.
     */
    void onEntry(@NotNull CurrencyCode currency);

}
