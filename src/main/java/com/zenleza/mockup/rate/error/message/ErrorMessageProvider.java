package com.zenleza.mockup.rate.error.message;

import android.content.Context;

import com.zenleza.mockup.core.domain.model.common.CurrencyCode;
import com.zenleza.mockup.cardlimits.CheckError;

/**
 * Interface for getting error messages from [CheckError] type.
 *
 */
public interface ErrorMessageProvider {

    /**
     * The implementations shown return an empty string, not null, for a null context or an
     * unhandled code.
     */
    String getErrorMessage(
            Context context,
            CheckError code,
            CurrencyCode currency
    );
}
